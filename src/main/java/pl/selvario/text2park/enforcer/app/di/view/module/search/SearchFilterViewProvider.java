/*
 * Supplies SearchFilterViewModule's SuggestionListener through a Dagger Factory: create wraps the
 * module, and get delegates to the static provideSearchFilterView, which reads the stored listener
 * and null-checks it.
 */
package pl.selvario.text2park.enforcer.app.di.view.module.search;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import pl.selvario.text2park.enforcer.app.ui.activity.search.location.view.SuggestionListener;

public final class SearchFilterViewProvider implements Factory<SuggestionListener> {
    private final SearchFilterViewModule module;

    public SearchFilterViewProvider(SearchFilterViewModule module){
        this.module = module;
    }

    public static SearchFilterViewProvider create(SearchFilterViewModule module){
        return new SearchFilterViewProvider(module);
    }

    /**
     * Works from the module alone, without a provider instance; since the module's field is final,
     * every call returns the same listener.
     */
    public static SuggestionListener provideSearchFilterView(SearchFilterViewModule searchFilterViewModule){
        SuggestionListener searchResultsFromProvider = searchFilterViewModule.getView();
        Preconditions.checkNotNull(searchResultsFromProvider, "Cannot return null from a non-@Nullable @Provides method");
        return searchResultsFromProvider;
    }

    @Override
    public SuggestionListener get() {
        return provideSearchFilterView(module);
    }
}
