/*
 * Holds the MainView given at construction and returns that same instance, so MainViewProvider can
 * inject it.
 */
package pl.selvario.text2park.enforcer.app.di.view.module.screen;

import kotlin.jvm.internal.Intrinsics;

import pl.selvario.text2park.enforcer.app.ui.activity.main.view.MainView;

public final class MainViewModule {
    private final MainView view;
    public MainViewModule(MainView view) {
        // Null views fail here.
        Intrinsics.checkParameterIsNotNull(view, "view");
        this.view = view;
    }

    public final MainView getView() {
        return this.view;
    }
}
