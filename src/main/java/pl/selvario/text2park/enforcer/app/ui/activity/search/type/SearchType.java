/*
 * Search kinds; SearchActivity matches its intent extra against their ordinals.
 */
package pl.selvario.text2park.enforcer.app.ui.activity.search.type;

public enum SearchType {
    LOCATION_SEARCH,
    ZONE_SEARCH
}
