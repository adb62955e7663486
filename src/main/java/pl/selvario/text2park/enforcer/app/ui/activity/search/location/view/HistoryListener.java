package pl.selvario.text2park.enforcer.app.ui.activity.search.location.view;

import java.util.List;

import pl.selvario.text2park.enforcer.app.mvp.base.view.BaseView;
import pl.selvario.text2park.enforcer.app.ui.activity.search.model.SearchHistoryItem;

/**
 * View which displays previously searched locations.
 */
public interface HistoryListener extends BaseView {

    /**
     * Called when previously searched locations are loaded.
     *
     * @param items List of previously searched locations
     */
    void onHistoryLoaded(final List<? extends SearchHistoryItem> items);
}
