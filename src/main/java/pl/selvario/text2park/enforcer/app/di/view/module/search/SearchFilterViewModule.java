/*
 * Holds a SuggestionListener given at construction and returns it unchanged, so
 * SearchFilterViewProvider can supply it wherever a SuggestionListener is injected.
 */
package pl.selvario.text2park.enforcer.app.di.view.module.search;

import kotlin.jvm.internal.Intrinsics;

import pl.selvario.text2park.enforcer.app.ui.activity.search.location.view.SuggestionListener;

public final class SearchFilterViewModule {
    private final SuggestionListener view;

    public SearchFilterViewModule(SuggestionListener view) {
        // A null listener is rejected here.
        Intrinsics.checkParameterIsNotNull(view, "view");
        this.view = view;
    }

    public final SuggestionListener getView() {
        return this.view;
    }
}
