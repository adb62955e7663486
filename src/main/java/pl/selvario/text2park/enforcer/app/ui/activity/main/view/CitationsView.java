package pl.selvario.text2park.enforcer.app.ui.activity.main.view;

import java.util.List;

import pl.selvario.text2park.enforcer.app.mvp.base.view.BaseView;
import pl.selvario.text2park.enforcer.model.ui.model.RepeatOffenderCitation;
import pl.selvario.text2park.enforcer.model.ui.model.MonthlyParker;
import pl.selvario.text2park.enforcer.model.ui.model.Ticket;
import pl.selvario.text2park.enforcer.model.ui.model.UpdateAreaResult;

/**
 * Contract for the citations screen, covering list, detail, count and timestamp updates plus the
 * loading, empty, retry, offline and success states.
 */
public interface CitationsView extends BaseView {

    void updateCitationsCount(Integer carCount);

    void updateLastTimeStamp(String lastTimeStamp);

    /**
     * showAll and parker are passed through as given; this interface sets no rule on their values.
     */
    void showCitationList(List<Ticket> tickets, Boolean showAll, MonthlyParker parker);

    void showCitationDetails(String licenseHash, Ticket ticket, List<RepeatOffenderCitation> citations);

    void showError(UpdateAreaResult updateAreaResult);

    /**
     * Single-ticket calls let the view add, change or drop one row without rebuilding the whole
     * list.
     */
    void showCitation(Ticket ticket);

    void showCitationUpdate(Ticket ticket);

    void showCitationRemoved(Ticket ticket);

    void hideLoading();

    void showEmpty();

    void showRetry();

    void showOffline();

    void clearCitations();

    void showProgress();

    void hideProgress3();

    void showSuccess();

    void hideEmpty();
}
