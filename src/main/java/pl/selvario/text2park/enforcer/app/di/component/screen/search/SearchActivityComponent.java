/*
 * Wires the location search screen. It builds SearchLocationPresenter instances from a
 * HistoryListener supplied by SearchResultsViewModule and a LocationRepository taken from
 * AppComponent, then sets them on SearchLocationFragment through LocationFragmentInjector. The
 * Builder must receive both the view module and the app component before build. The constructor
 * wraps the listener provider once, so every injection through one component shares one listener,
 * while each injection gets a new presenter and asks AppComponent for the repository again.
 */
package pl.selvario.text2park.enforcer.app.di.component.screen.search;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.repository.LocationRepository;
import pl.selvario.text2park.enforcer.app.di.component.AppComponent;
import pl.selvario.text2park.enforcer.app.di.view.module.search.SearchResultsViewModule;
import pl.selvario.text2park.enforcer.app.di.view.module.search.SearchResultsViewProvider;
import pl.selvario.text2park.enforcer.app.ui.activity.search.location.LocationFragmentInjector;
import pl.selvario.text2park.enforcer.app.ui.activity.search.location.SearchLocationFragment;
import pl.selvario.text2park.enforcer.app.ui.activity.search.location.presenter.SearchLocationPresenter;
import pl.selvario.text2park.enforcer.app.ui.activity.search.location.view.HistoryListener;

public final class SearchActivityComponent implements SearchActivityInjector {
    /**
     * Set once in initialize and wrapped by DoubleCheck. The first get asks the view module for
     * the listener, and later calls return that same object for as long as this component lives.
     */
    private Provider<HistoryListener> historyListenerProvider;
    private final AppComponent appComponent;

    private SearchActivityComponent(SearchResultsViewModule searchResultsViewModule, AppComponent appComponent) {
        this.appComponent = appComponent;
        initialize(searchResultsViewModule, appComponent);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(SearchResultsViewModule searchResultsViewModule, AppComponent appComponent) {
        // Must run in the constructor before any injection, because getLocationSearchPresenter
        // dereferences this field.
        historyListenerProvider = DoubleCheck.provider(SearchResultsViewProvider.create(searchResultsViewModule));
    }

    /**
     * Returns the same fragment it received, after its presenter has been set.
     */
    private SearchLocationFragment injectMembers(SearchLocationFragment instance) {
        LocationFragmentInjector.injectPresenter(instance, getLocationSearchPresenter());
        return instance;
    }

    private SearchLocationPresenter getLocationSearchPresenter() {
        HistoryListener listener = historyListenerProvider.get();
        // A null repository from AppComponent throws NullPointerException here, before the
        // presenter exists, so injection fails and the fragment gets no presenter.
        LocationRepository repository = Preconditions.checkNotNull(appComponent.locationRepository(), "Cannot return null from a non-@Nullable component method");
        return new SearchLocationPresenter(listener, repository);
    }

    @Override
    public void injectSearchLocationFragment(SearchLocationFragment target) {
        injectMembers(target);
    }

    public static final class Builder {
        private SearchResultsViewModule searchResultsViewModule;
        private AppComponent appComponent;

        private Builder() {}

        public SearchActivityInjector build() {
            // Both requirements are checked before construction. A missing one throws
            // IllegalStateException naming the module class, so a half-wired component is never
            // created.
            Preconditions.checkBuilderRequirement(searchResultsViewModule, SearchResultsViewModule.class);
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            return new SearchActivityComponent(searchResultsViewModule, appComponent);
        }

        public Builder setAppComponent(AppComponent component) {
            // Null is rejected here with NullPointerException rather than at build. Calling a
            // setter twice keeps the last value.
            Preconditions.checkNotNull(component);
            appComponent = component;
            return this;
        }

        public Builder setSearchResultsViewModule(SearchResultsViewModule module) {
            Preconditions.checkNotNull(module);
            searchResultsViewModule = module;
            return this;
        }

    }


}
