/*
 * Wires the statistics dialog. It builds a StatisticsPresenter from a StatisticsView supplied by
 * MainStatusViewModule and the IRestApi held by AppComponent, then sets it on
 * StatisticsDialogFragment through StatisticsDialogFragmentInjector. The Builder must receive both
 * the view module and the app component before build. The view provider is memoised once at
 * construction, so all dialogs injected by one component share the same view object, while each
 * injection gets its own presenter.
 */
package pl.selvario.text2park.enforcer.app.di.main;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import pl.selvario.text2park.enforcer.app.di.component.AppComponent;
import pl.selvario.text2park.enforcer.app.di.view.module.status.MainStatusViewModule;
import pl.selvario.text2park.enforcer.app.di.view.module.status.MainStatusViewProvider;
import pl.selvario.text2park.enforcer.app.ui.activity.main.presenter.StatisticsPresenter;
import pl.selvario.text2park.enforcer.app.ui.activity.main.screen.StatisticsDialogFragment;
import pl.selvario.text2park.enforcer.app.ui.activity.main.screen.StatisticsDialogFragmentInjector;
import pl.selvario.text2park.enforcer.app.ui.activity.main.view.StatisticsView;
import pl.selvario.text2park.enforcer.domain.IRestApi;

public final class MainActivityComponent implements MainActivityInjector {
    /**
     * DoubleCheck caches the first view produced by the module, so repeated injections reuse it
     * for this component's lifetime.
     */
    private Provider<StatisticsView> statisticsViewProvider;
    private final AppComponent appComponent;

    private MainActivityComponent(MainStatusViewModule mainStatusViewModule, AppComponent appComponent) {
        this.appComponent = appComponent;
        initialize(mainStatusViewModule, appComponent);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(MainStatusViewModule mainStatusViewModule, AppComponent appComponent) {
        // Runs inside the constructor, so the provider exists before injectMainActivity can be
        // called.
        statisticsViewProvider = DoubleCheck.provider(MainStatusViewProvider.create(mainStatusViewModule));
    }

    private StatisticsDialogFragment injectMembers(StatisticsDialogFragment instance) {
        // The presenter is created per call, so injecting the same fragment twice replaces its
        // presenter with a new one.
        StatisticsDialogFragmentInjector.injectPresenter(instance, getStatisticsPresenter());
        return instance;
    }

    private StatisticsPresenter getStatisticsPresenter() {
        Object companion = StatisticsPresenter.companion;
        StatisticsView view = statisticsViewProvider.get();
        // The API is fetched from AppComponent on each injection. A null result throws
        // NullPointerException with the quoted message, and no presenter is built.
        IRestApi restApi = Preconditions.checkNotNull(appComponent.restApi(), "Cannot return null from a non-@Nullable component method");
        return new StatisticsPresenter(view, restApi);
    }

    @Override
    public void injectMainActivity(StatisticsDialogFragment target) {
        injectMembers(target);
    }

    public static final class Builder {
        private MainStatusViewModule mainStatusViewModule;
        private AppComponent appComponent;

        private Builder() {}

        public MainActivityInjector build() {
            // A missing module or component throws IllegalStateException naming the missing class,
            // so build never returns an incomplete component.
            Preconditions.checkBuilderRequirement(mainStatusViewModule, MainStatusViewModule.class);
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            return new MainActivityComponent(mainStatusViewModule, appComponent);
        }

        public Builder setAppComponent(AppComponent component) {
            // Null fails at once with NullPointerException. Setting again overwrites the previous
            // value, and only the value present at build is used.
            Preconditions.checkNotNull(component);
            appComponent = component;
            return this;
        }

        public Builder setMainStatusViewModule(MainStatusViewModule module) {
            Preconditions.checkNotNull(module);
            mainStatusViewModule = module;
            return this;
        }

    }

}
