package pl.selvario.text2park.enforcer.app.ui.activity.main.view;

import java.util.List;

import pl.selvario.text2park.enforcer.app.mvp.base.view.BaseView;
import pl.selvario.text2park.enforcer.model.ui.model.Area;
import pl.selvario.text2park.enforcer.model.ui.model.Message;
import pl.selvario.text2park.enforcer.model.ui.model.MonthlyParker;
import pl.selvario.text2park.enforcer.model.ui.model.RepeatOffenderCitation;
import pl.selvario.text2park.enforcer.model.ui.model.Ticket;

/**
 * Contract for the report screen, which shows repeat offender citations for a ticket and the area
 * messages.
 */
public interface ReportView extends BaseView {

    void showCitationsFor(Ticket ticket, List<RepeatOffenderCitation> citations);

    void showMessages(List<Message> body);

    void showNoMessages();

    void hideMessages();

    void showMessage(Area area);

    void showMessageDetails(String title, List<RepeatOffenderCitation> citations, MonthlyParker parker);

}
