package pl.selvario.text2park.enforcer.app.di.component.screen.search;

import pl.selvario.text2park.enforcer.app.ui.activity.search.location.SearchZoneFragment;

/**
 * Injector contract for the zone search fragment. SearchFragmentComponent implements it.
 */
public interface SearchFragmentInjector {

    /**
     * Injects the dependencies into the specified {@link SearchZoneFragment}, using the
     * dagger component.
     *
     * @param target The fragment into which to inject the dependencies.
     */
    void injectSearchZoneFragment(SearchZoneFragment target);

}
