/*
 * Wires the zone search screen. It creates a SearchZonePresenter from a SuggestionListener,
 * supplied once by SearchFilterViewModule, and a LocationRepository looked up on AppComponent for
 * each injection, then stores the presenter on SearchZoneFragment via ZoneFragmentInjector. The
 * Builder must be given both the filter view module and the app component before build. Every
 * fragment injected by the same component receives a fresh presenter but the same listener.
 */
package pl.selvario.text2park.enforcer.app.di.component.screen.search;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.repository.LocationRepository;
import pl.selvario.text2park.enforcer.app.di.component.AppComponent;
import pl.selvario.text2park.enforcer.app.di.view.module.search.SearchFilterViewModule;
import pl.selvario.text2park.enforcer.app.di.view.module.search.SearchFilterViewProvider;
import pl.selvario.text2park.enforcer.app.ui.activity.search.location.SearchZoneFragment;
import pl.selvario.text2park.enforcer.app.ui.activity.search.location.ZoneFragmentInjector;
import pl.selvario.text2park.enforcer.app.ui.activity.search.location.presenter.SearchZonePresenter;
import pl.selvario.text2park.enforcer.app.ui.activity.search.location.view.SuggestionListener;

public final class SearchFragmentComponent implements SearchFragmentInjector {
    /**
     * Wrapped by DoubleCheck, so the module is asked for a listener at most once per component
     * instance and that object is reused by every later presenter.
     */
    private Provider<SuggestionListener> suggestionListenerProvider;
    private final AppComponent appComponent;

    private SearchFragmentComponent(SearchFilterViewModule searchFilterViewModule, AppComponent appComponent) {
        this.appComponent = appComponent;
        initialize(searchFilterViewModule, appComponent);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(SearchFilterViewModule searchFilterViewModule, AppComponent appComponent) {
        // Called from the constructor so the field is ready before injectSearchZoneFragment can
        // use it.
        suggestionListenerProvider = DoubleCheck.provider(SearchFilterViewProvider.create(searchFilterViewModule));
    }

    private SearchZoneFragment injectMembers(SearchZoneFragment instance) {
        // The presenter is built during injection, so a failure in building it leaves the fragment
        // untouched.
        ZoneFragmentInjector.injectPresenter(instance, getZoneSearchPresenter());
        return instance;
    }

    private SearchZonePresenter getZoneSearchPresenter() {
        SuggestionListener listener = suggestionListenerProvider.get();
        // Looked up on every injection rather than stored. A null from AppComponent ends the
        // injection with NullPointerException carrying the quoted message.
        LocationRepository repository = Preconditions.checkNotNull(appComponent.locationRepository(), "Cannot return null from a non-@Nullable component method");
        return new SearchZonePresenter(listener, repository);
    }

    @Override
    public void injectSearchZoneFragment(SearchZoneFragment target) {
        injectMembers(target);
    }

    public static final class Builder {
        private SearchFilterViewModule searchFilterViewModule;
        private AppComponent appComponent;

        private Builder() {}

        public SearchFragmentInjector build() {
            // Checked in this order, so when both are missing the exception names
            // SearchFilterViewModule. Either gap throws IllegalStateException instead of building
            // a component with a null dependency.
            Preconditions.checkBuilderRequirement(searchFilterViewModule, SearchFilterViewModule.class);
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            return new SearchFragmentComponent(searchFilterViewModule, appComponent);
        }

        public Builder setAppComponent(AppComponent component) {
            // Rejects null immediately with NullPointerException. A later call replaces the
            // earlier value, and build uses whatever is set at that moment.
            Preconditions.checkNotNull(component);
            appComponent = component;
            return this;
        }

        public Builder setSearchFilterViewModule(SearchFilterViewModule module) {
            Preconditions.checkNotNull(module);
            searchFilterViewModule = module;
            return this;
        }

    }

}
