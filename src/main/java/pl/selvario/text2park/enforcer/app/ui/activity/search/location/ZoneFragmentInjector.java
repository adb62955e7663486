/*
 * Writes the given presenter straight into the SearchZoneFragment's presenter field and does
 * nothing else.
 */
package pl.selvario.text2park.enforcer.app.ui.activity.search.location;

import pl.selvario.text2park.enforcer.app.ui.activity.search.location.presenter.SearchZonePresenter;

public final class ZoneFragmentInjector {
    public static void injectPresenter(SearchZoneFragment searchZoneFragment, SearchZonePresenter searchZonePresenter) {
        searchZoneFragment.searchZonePresenter = searchZonePresenter;
    }
}
