/*
 * Writes the given presenter straight into the SearchLocationFragment's presenter field and does
 * nothing else.
 */
package pl.selvario.text2park.enforcer.app.ui.activity.search.location;

import pl.selvario.text2park.enforcer.app.ui.activity.search.location.presenter.SearchLocationPresenter;

public final class LocationFragmentInjector {
    public static void injectPresenter(SearchLocationFragment searchLocationFragment, SearchLocationPresenter searchLocationPresenter) {
        searchLocationFragment.searchLocationPresenter = searchLocationPresenter;
    }
}
