/*
 * Stores one ReportView passed in at construction and returns it as it is, so
 * MainSettingsViewProvider can supply it as a dependency.
 */
package pl.selvario.text2park.enforcer.app.di.view.module.screen;

import kotlin.jvm.internal.Intrinsics;

import pl.selvario.text2park.enforcer.app.ui.activity.main.view.ReportView;

public final class MainSettingsViewModule {
    private final ReportView view;

    public MainSettingsViewModule(ReportView view) {
        // Null is rejected before the field is set.
        Intrinsics.checkParameterIsNotNull(view, "view");
        this.view = view;
    }

    public final ReportView getView() {
        return this.view;
    }
}
