package pl.selvario.text2park.enforcer.app.di.component.screen.search;

import pl.selvario.text2park.enforcer.app.ui.activity.search.location.SearchLocationFragment;

/**
 * Injector contract for the location search fragment. SearchActivityComponent implements it.
 */
public interface SearchActivityInjector {

    /**
     * Injects the dependencies into the specified {@link SearchLocationFragment}, using the
     * dagger component.
     *
     * @param target The fragment into which to inject the dependencies.
     */
    void injectSearchLocationFragment(SearchLocationFragment target);

}
