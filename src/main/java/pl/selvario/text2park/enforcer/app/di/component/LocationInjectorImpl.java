/*
 * Wires a LocationActivity with its base-activity fields, a MainPresenter built around a
 * CitationsView from MainListViewModule, and the Google Play services location and settings
 * clients, all drawn from an AppComponent. The builder collects the module and the component, and
 * the constructor memoizes the view provider. inject then sets the base fields, the presenter and
 * the two clients, in that order. Each lookup converts a null from the component into a
 * NullPointerException naming a non-@Nullable component method.
 */
package pl.selvario.text2park.enforcer.app.di.component;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.SettingsClient;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import okhttp3.ResponseBody;

import javax.inject.Provider;

import pl.selvario.text2park.enforcer.app.di.component.AppComponent;
import pl.selvario.text2park.enforcer.app.di.view.module.screen.MainListViewModule;
import pl.selvario.text2park.enforcer.app.di.view.module.screen.MainListViewProvider;
import pl.selvario.text2park.enforcer.app.session.UserSessionManager;
import pl.selvario.text2park.enforcer.app.ui.activity.main.LocationActivity;
import pl.selvario.text2park.enforcer.app.ui.activity.main.LocationActivityInjector;
import pl.selvario.text2park.enforcer.app.ui.activity.main.presenter.MainPresenter;
import pl.selvario.text2park.enforcer.app.ui.activity.main.view.CitationsView;
import pl.selvario.text2park.enforcer.app.mvp.base.ui.BaseActivityMembersInjector;
import pl.selvario.text2park.enforcer.domain.IRestApi;
import pl.selvario.text2park.enforcer.domain.dto.BasicResponse;
import app.repository.LocationRepository;
import app.repository.MessageRepository;
import app.data.repository.PrinterConfigurationRepository;

import retrofit2.Converter;

/**
 * The injector for the dependencies of {@code LocationActivity}
 */
public final class LocationInjectorImpl implements LocationInjector {
    /**
     * Asked for a dependency on each getter call; nothing from it is stored here.
     */
    private final AppComponent component;

    /**
     * Memoized with DoubleCheck, so the CitationsView is created on the first get() and shared by
     * every presenter this injector makes.
     */
    private Provider<CitationsView> viewProvider;

    /**
     * Private; the builder is the only caller and has already verified both arguments are
     * non-null.
     */
    private LocationInjectorImpl(MainListViewModule mainListViewModuleParam, AppComponent appComponentParam) {
        this.component = appComponentParam;
        initialize(mainListViewModuleParam, appComponentParam);
    }

    public static LocationInjectorBuilder builder() {
        return new LocationInjectorBuilder();
    }

    /**
     * Creates a separate MainPresenter each time, while the view stays the memoized one; the
     * positional arguments must match MainPresenter's constructor order.
     */
    private MainPresenter createPresenter() {
        return new MainPresenter(
                viewProvider.get(), getRestApi(),
                getResponseConverter(),
                getUserSessionManager(),
                getLocationRepository(),
                getMessageRepository(),
                getPrinterRepository());
    }

    /**
     * Must complete before any inject call, since createPresenter calls viewProvider.get() and a
     * null provider would throw.
     */
    private void initialize(final MainListViewModule mainListViewModuleParam,
                            final AppComponent appComponentParam) {
        this.viewProvider =
                DoubleCheck.provider(MainListViewProvider.create(mainListViewModuleParam));

    }

    /**
     * Order: the four base-activity fields, then the presenter, then the location and settings
     * clients; the same activity is returned.
     */
    private LocationActivity injectMembers(LocationActivity instance) {
        BaseActivityMembersInjector.injectUserSessionManager(instance, getUserSessionManager());
        BaseActivityMembersInjector.injectLocationRepository(instance, getLocationRepository());
        BaseActivityMembersInjector.injectMessageRepository(instance, getMessageRepository());
        BaseActivityMembersInjector.injectPrinterConfigurationRepository(
                instance, getPrinterRepository());
        LocationActivityInjector.injectPresenter(instance, createPresenter());
        // The two clients are injected after the presenter, so they are not yet set on the
        // activity when injectPresenter runs.
        LocationActivityInjector.injectLocationClient(instance, getLocationClient());
        LocationActivityInjector.injectSettingsClient(instance, getSettingsClient());
        return instance;
    }

    private IRestApi getRestApi() {
        return Preconditions.checkNotNull(component.restApi(),
                "Cannot return null from a non-@Nullable component method");
    }

    private Converter<ResponseBody, BasicResponse> getResponseConverter() {
        return Preconditions.checkNotNull(component.responseConverter(),
                "Cannot return null from a non-@Nullable component method");
    }

    private LocationRepository getLocationRepository() {
        return Preconditions.checkNotNull(component.locationRepository(),
                "Cannot return null from a non-@Nullable component method");
    }

    private PrinterConfigurationRepository getPrinterRepository() {
        return Preconditions.checkNotNull(component.printerConfigurationRepository(),
                "Cannot return null from a non-@Nullable component method");
    }

    private MessageRepository getMessageRepository() {
        return Preconditions.checkNotNull(component.messageRepository(),
                "Cannot return null from a non-@Nullable component method");
    }

    private UserSessionManager getUserSessionManager() {
        return Preconditions.checkNotNull(component.userSessionManager(),
                "Cannot return null from a non-@Nullable component method");
    }

    /**
     * Throws NullPointerException with this message if the component returns no
     * FusedLocationProviderClient.
     */
    private FusedLocationProviderClient getLocationClient() {
        return Preconditions.checkNotNull(component.locationClient(),
                "Cannot return null from a non-@Nullable component method");
    }

    /**
     * Same null check for the SettingsClient from the component.
     */
    private SettingsClient getSettingsClient() {
        return Preconditions.checkNotNull(component.settingsClient(),
                "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public void inject(LocationActivity locationActivity) {
        injectMembers(locationActivity);
    }

    /**
     * Accepts the module and component in either order; a second call to a setter overwrites the
     * first value.
     */
    public static final class LocationInjectorBuilder {
        private MainListViewModule mainListViewModule;

        private AppComponent component;

        private LocationInjectorBuilder() {
        }

        public LocationInjectorBuilder component(AppComponent component) {
            this.component = Preconditions.checkNotNull(component);
            return this;
        }

        public LocationInjectorBuilder module(MainListViewModule module) {
            this.mainListViewModule = Preconditions.checkNotNull(module);
            return this;
        }

        /**
         * Reports a missing module before a missing component, each as IllegalStateException
         * naming the class; a null passed to a setter is rejected there with NullPointerException
         * instead.
         */
        public LocationInjector build() {
            if (mainListViewModule == null) {
                throw new IllegalStateException(MainListViewModule.class.getCanonicalName()
                        + " must be set");
            }
            if (component == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName()
                        + " must be set");
            }
            return new LocationInjectorImpl(mainListViewModule, component);
        }
    }
}
