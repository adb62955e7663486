/*
 * Keeps the StatisticsView given at construction and returns it unchanged, so
 * MainStatusViewProvider can inject it.
 */
package pl.selvario.text2park.enforcer.app.di.view.module.status;

import kotlin.jvm.internal.Intrinsics;

import pl.selvario.text2park.enforcer.app.ui.activity.main.view.StatisticsView;

public final class MainStatusViewModule {
    private final StatisticsView view;

    public MainStatusViewModule(StatisticsView view) {
        // The view must not be null; null is rejected before it is assigned.
        Intrinsics.checkParameterIsNotNull(view, "view");
        this.view = view;
    }

    public final StatisticsView getView() {
        return this.view;
    }
}
