/*
 * Adapts MainListViewModule to a Dagger Factory: create wraps a module, and each get call goes to
 * the static provideMainListView, which reads the module's view and rejects null.
 */
package pl.selvario.text2park.enforcer.app.di.view.module.screen;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import pl.selvario.text2park.enforcer.app.ui.activity.main.view.CitationsView;

public final class MainListViewProvider implements Factory<CitationsView> {
    private final MainListViewModule module;

    public MainListViewProvider(MainListViewModule mainListViewModule) {
        module = mainListViewModule;
    }

    public static MainListViewProvider create(MainListViewModule mainListViewModule){
        return new MainListViewProvider(mainListViewModule);
    }

    /**
     * Static, so it needs only the module and no provider instance; since the module's field is
     * final, repeated calls return the same CitationsView.
     */
    public static CitationsView provideMainListView(MainListViewModule mainListViewModule){
        CitationsView provideMainListView = mainListViewModule.getView();
        Preconditions.checkNotNull(provideMainListView, "Cannot return null from a non-@Nullable @Provides method");
        return provideMainListView;
    }

    @Override
    public CitationsView get() {
        return provideMainListView(module);
    }
}
