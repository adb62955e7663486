/*
 * Keeps one DialogUtils given at construction and returns it unchanged, so MainMapViewProvider can
 * serve it through a Dagger Factory.
 */
package pl.selvario.text2park.enforcer.app.di.view.module.screen;

import kotlin.jvm.internal.Intrinsics;

import pl.selvario.text2park.enforcer.app.ui.activity.main.view.DialogUtils;

public final class MainMapViewModule {
    private final DialogUtils view;

    public MainMapViewModule(DialogUtils view) {
        // A null view is rejected at construction.
        Intrinsics.checkParameterIsNotNull(view, "view");
        this.view = view;
    }

    public final DialogUtils getView() {
        return this.view;
    }
}
