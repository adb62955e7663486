package pl.selvario.text2park.enforcer.app.ui.activity.main.view;

import java.util.List;

import pl.selvario.text2park.enforcer.app.mvp.base.view.BaseView;
import pl.selvario.text2park.enforcer.model.ui.model.Area;
import pl.selvario.text2park.enforcer.model.ui.model.Message;
import pl.selvario.text2park.enforcer.model.ui.model.MonthlyParker;
import pl.selvario.text2park.enforcer.model.ui.model.RepeatOffenderCitation;
import pl.selvario.text2park.enforcer.model.ui.model.Ticket;

/**
 * Contract for the send-text-message screen, which shows a ticket or a car that was not found,
 * with its repeat offender citations, the area's quick messages and the results of sending a
 * message and parking the car.
 */
public interface ReportView extends BaseView {

    void showTicket(Ticket ticket, List<RepeatOffenderCitation> citations);

    void showMessages(List<Message> messages);

    void onCarParked();

    void onMessageSent();

    void onAreaLoaded(Area area);

    void showCarNotFound(String plate, List<RepeatOffenderCitation> citations, MonthlyParker parker);

}
