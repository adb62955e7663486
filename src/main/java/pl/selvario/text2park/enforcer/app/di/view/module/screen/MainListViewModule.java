/*
 * Holds one CitationsView given at construction and returns it unchanged, so MainListViewProvider
 * can serve it as a dependency.
 */
package pl.selvario.text2park.enforcer.app.di.view.module.screen;

import kotlin.jvm.internal.Intrinsics;

import pl.selvario.text2park.enforcer.app.ui.activity.main.view.CitationsView;

public final class MainListViewModule {
    private final CitationsView view;

    public MainListViewModule(CitationsView view) {
        // A null view fails here, before the field is set.
        Intrinsics.checkParameterIsNotNull(view, "view");
        this.view = view;
    }

    public final CitationsView getView() {
        return this.view;
    }
}
