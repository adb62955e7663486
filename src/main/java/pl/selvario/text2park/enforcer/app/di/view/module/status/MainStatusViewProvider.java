/*
 * Wraps MainStatusViewModule as a Dagger Factory of StatisticsView: create makes a provider for a
 * module, and get forwards to the static provideMainStatusView, which takes the module's view and
 * null-checks it.
 */
package pl.selvario.text2park.enforcer.app.di.view.module.status;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import pl.selvario.text2park.enforcer.app.ui.activity.main.view.StatisticsView;

public final class MainStatusViewProvider implements Factory<StatisticsView> {
    private final MainStatusViewModule module;

    public MainStatusViewProvider(MainStatusViewModule mainStatusViewModule) {
        module = mainStatusViewModule;
    }

    public static MainStatusViewProvider create(MainStatusViewModule mainStatusViewModule) {
        return new MainStatusViewProvider(mainStatusViewModule);
    }

    /**
     * Needs only the module argument; because that field is final, repeated calls return the same
     * StatisticsView, and a null result throws NullPointerException.
     */
    public static StatisticsView provideMainStatusView(MainStatusViewModule mainStatusViewModule){
        StatisticsView provideMainStatusView = mainStatusViewModule.getView();
        Preconditions.checkNotNull(provideMainStatusView, "Cannot return null from a non-@Nullable @Provides method");
        return provideMainStatusView;
    }

    @Override
    public StatisticsView get() {
        return provideMainStatusView(module);
    }
}
