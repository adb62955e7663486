/*
 * Wraps MainMapViewModule as a Dagger Factory of DialogUtils; get delegates to the static
 * provideMainMapView, which takes the module's stored view and checks that it is not null.
 */
package pl.selvario.text2park.enforcer.app.di.view.module.screen;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import pl.selvario.text2park.enforcer.app.ui.activity.main.view.DialogUtils;

public final class MainMapViewProvider implements Factory<DialogUtils> {
    private final MainMapViewModule module;

    public MainMapViewProvider(MainMapViewModule mainMapModule) {
        this.module = mainMapModule;
    }

    public static MainMapViewProvider create(MainMapViewModule mainMapModule){
        return new MainMapViewProvider(mainMapModule);
    }

    /**
     * Needs only the module, so it works without a provider instance; repeated calls return the
     * same DialogUtils because the module field is final.
     */
    public static DialogUtils provideMainMapView(MainMapViewModule mainMapModule){
        DialogUtils mainMapViewProvider = mainMapModule.getView();
        Preconditions.checkNotNull(mainMapViewProvider, "Cannot return null from a non-@Nullable @Provides method");
        return mainMapViewProvider;
    }

    @Override
    public DialogUtils get() {
        return provideMainMapView(module);
    }
}
