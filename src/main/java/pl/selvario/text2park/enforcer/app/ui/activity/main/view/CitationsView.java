package pl.selvario.text2park.enforcer.app.ui.activity.main.view;

import java.util.List;

import pl.selvario.text2park.enforcer.app.mvp.base.view.BaseView;
import pl.selvario.text2park.enforcer.model.ui.model.RepeatOffenderCitation;
import pl.selvario.text2park.enforcer.model.ui.model.MonthlyParker;
import pl.selvario.text2park.enforcer.model.ui.model.Ticket;
import pl.selvario.text2park.enforcer.model.ui.model.UpdateAreaResult;

/**
 * Contract for the location screen (LocationActivity): the area, the ticket list, the last
 * citation, the citation count, the search result, the server connection state and the results
 * of parking, checking out and hiding a car.
 */
public interface CitationsView extends BaseView {

    void updateCitationsCount(Integer citationsCount);

    void updateLastTimeStamp(String lastTimeStamp);

    /**
     * showSpot and parker are passed through as given; this interface sets no rule on their values.
     */
    void showTickets(List<Ticket> tickets, Boolean showSpot, MonthlyParker parker);

    void showSearchResult(String plate, Ticket ticket, List<RepeatOffenderCitation> citations);

    void showArea(UpdateAreaResult updateAreaResult);

    void showLastCitation(Ticket ticket);

    void onCarHidden(Ticket ticket);

    void onSpotCheckedOut(Ticket ticket);

    void onCarParked();

    void showVersionInfo();

    void updatePrinterStatusVisibility();

    void showServerOnline();

    void onAreaCleared();

    void enableSearchButton();

    void scheduleTicketsRefresh();

    void hideLoadingAndClearTickets();

    void showServerOffline();
}
