/*
 * Exposes SearchResultsViewModule's HistoryListener through a Dagger Factory: create builds a
 * provider over a module, and get calls the static provideSearchResultsView, which reads the
 * listener and rejects null.
 */
package pl.selvario.text2park.enforcer.app.di.view.module.search;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import pl.selvario.text2park.enforcer.app.ui.activity.search.location.view.HistoryListener;

public final class SearchResultsViewProvider implements Factory<HistoryListener> {
    private final SearchResultsViewModule module;

    public SearchResultsViewProvider(SearchResultsViewModule searchResultsViewModule) {
        module = searchResultsViewModule;
    }

    public static SearchResultsViewProvider create(SearchResultsViewModule module){
        return new SearchResultsViewProvider(module);
    }

    /**
     * Every call returns the module's one stored HistoryListener; a null from the module throws
     * NullPointerException with the message below.
     */
    public static HistoryListener provideSearchResultsView(SearchResultsViewModule searchResultsViewModule){
        HistoryListener searchResultsFromProvider = searchResultsViewModule.getView();
        Preconditions.checkNotNull(searchResultsFromProvider, "Cannot return null from a non-@Nullable @Provides method");
        return searchResultsFromProvider;
    }

    @Override
    public HistoryListener get() {
        return provideSearchResultsView(module);
    }
}
