/*
 * Serves MainViewModule's MainView as a Dagger Factory; get and create are thin wrappers, and
 * provideMainView does the work of reading and null-checking the view.
 */
package pl.selvario.text2park.enforcer.app.di.view.module.screen;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import pl.selvario.text2park.enforcer.app.ui.activity.main.view.MainView;

public final class MainViewProvider implements Factory<MainView> {
    private final MainViewModule module;

    public MainViewProvider(MainViewModule mainModule) {
        module = mainModule;
    }

    public static MainViewProvider create(MainViewModule mainModule){
        return new MainViewProvider(mainModule);
    }
    /**
     * Returns the module's stored instance, not a new one, so every get call yields the same
     * MainView.
     */
    public static MainView provideMainView(MainViewModule mainModule){
        MainView provideMainView = mainModule.getView();
        Preconditions.checkNotNull(provideMainView, "Cannot return null from a non-@Nullable @Provides method");
        return provideMainView;
    }

    @Override
    public MainView get() {
        return provideMainView(module);
    }
}
