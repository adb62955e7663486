/*
 * Stores the HistoryListener passed at construction and returns that instance, so
 * SearchResultsViewProvider can supply it as the injected HistoryListener.
 */
package pl.selvario.text2park.enforcer.app.di.view.module.search;

import kotlin.jvm.internal.Intrinsics;

import pl.selvario.text2park.enforcer.app.ui.activity.search.location.view.HistoryListener;

public final class SearchResultsViewModule {

    private final HistoryListener view;

    public SearchResultsViewModule(HistoryListener view) {
        // Null fails here.
        Intrinsics.checkParameterIsNotNull(view, "view");
        this.view = view;
    }

    public final HistoryListener getView() {
        return this.view;
    }
}
