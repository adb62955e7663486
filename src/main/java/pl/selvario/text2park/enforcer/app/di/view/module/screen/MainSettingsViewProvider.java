/*
 * Exposes MainSettingsViewModule's ReportView through a Dagger Factory: create builds a provider
 * around a module, and get forwards to the static provideMainSettingsView, which reads the view
 * and fails on null.
 */
package pl.selvario.text2park.enforcer.app.di.view.module.screen;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import pl.selvario.text2park.enforcer.app.ui.activity.main.view.ReportView;

public final class MainSettingsViewProvider implements Factory<ReportView> {
    private final MainSettingsViewModule module;

    public MainSettingsViewProvider(MainSettingsViewModule mainSettingsModule) {
        this.module = mainSettingsModule;
    }

    public static MainSettingsViewProvider create(MainSettingsViewModule mainSettingsViewModule){
        return new MainSettingsViewProvider(mainSettingsViewModule);
    }

    public static ReportView provideMainSettingsView(MainSettingsViewModule mainSettingsViewModule){
        ReportView provideMainSettingsView = mainSettingsViewModule.getView();
        // Throws NullPointerException with this message when the module yields null; the module's
        // constructor check already refuses null, so this is a second guard.
        Preconditions.checkNotNull(provideMainSettingsView, "Cannot return null from a non-@Nullable @Provides method");
        return provideMainSettingsView;
    }

    @Override
    public ReportView get() {
        return provideMainSettingsView(module);
    }
}
