/*
 * Wires an IssueCitationActivity: its base-activity fields come from an AppComponent, and a
 * CitationPresenter is built around a DialogUtils view that MainMapViewModule supplies.
 * CitationPresenter also takes an IMediaRestApi from the component, unlike the presenters of the
 * other injectors here. The builder gathers the module and the component, and construction
 * memoizes the view provider. Each injectMembers call sets the base fields, then builds and hands
 * over a new presenter. Any component method returning null stops injection with a
 * NullPointerException.
 */
package pl.selvario.text2park.enforcer.app.di.component;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import okhttp3.ResponseBody;

import javax.inject.Provider;

import pl.selvario.text2park.enforcer.app.di.component.AppComponent;
import pl.selvario.text2park.enforcer.app.di.view.module.screen.MainMapViewModule;
import pl.selvario.text2park.enforcer.app.di.view.module.screen.MainMapViewProvider;
import pl.selvario.text2park.enforcer.app.session.UserSessionManager;
import pl.selvario.text2park.enforcer.app.ui.activity.main.IssueCitationActivity;
import pl.selvario.text2park.enforcer.app.ui.activity.main.IssueCitationActivityInjector;
import pl.selvario.text2park.enforcer.app.ui.activity.main.presenter.CitationPresenter;
import pl.selvario.text2park.enforcer.app.ui.activity.main.view.DialogUtils;
import pl.selvario.text2park.enforcer.app.mvp.base.ui.BaseActivityMembersInjector;
import pl.selvario.text2park.enforcer.domain.IMediaRestApi;
import pl.selvario.text2park.enforcer.domain.IRestApi;
import pl.selvario.text2park.enforcer.domain.dto.BasicResponse;
import app.repository.LocationRepository;
import app.repository.MessageRepository;
import app.data.repository.PrinterConfigurationRepository;

import retrofit2.Converter;

/**
 * The injector for the dependencies of {@code IssueCitationActivity}
 */
public final class IssueCitationInjectorImpl implements IssueCitationInjector {
    /**
     * Queried on every getter call; this class keeps none of the returned objects.
     */
    private final AppComponent component;

    /**
     * DoubleCheck makes get() create the DialogUtils once and return that same instance to every
     * later presenter from this injector.
     */
    private Provider<DialogUtils> viewProvider;

    /**
     * Called only from build(), after both arguments have been checked for null.
     */
    private IssueCitationInjectorImpl(MainMapViewModule mainMapViewModuleParam, AppComponent appComponentParam) {
        this.component = appComponentParam;
        initialize(mainMapViewModuleParam, appComponentParam);
    }

    public static IssueCitationInjectorBuilder builder() {
        return new IssueCitationInjectorBuilder();
    }

    /**
     * A new CitationPresenter per call: repeated injections share the view but not the presenter.
     * Eight arguments are passed positionally, so their order must track the constructor exactly.
     */
    private CitationPresenter createPresenter() {
        return new CitationPresenter(
                viewProvider.get(),
                getRestApi(),
                getMediaRestApi(),
                getResponseConverter(),
                getUserSessionManager(),
                getLocationRepository(),
                getMessageRepository(),
                getPrinterRepository());
    }

    /**
     * Runs once during construction; createPresenter relies on viewProvider being set here before
     * any injection happens.
     */
    private void initialize(final MainMapViewModule mainMapViewModuleParam,
                            final AppComponent appComponentParam) {
        this.viewProvider =
                DoubleCheck.provider(MainMapViewProvider.create(mainMapViewModuleParam));

    }

    /**
     * Base-activity fields are assigned before the presenter, so they are already in place when
     * the presenter is handed to the activity.
     */
    private IssueCitationActivity injectIssueCitationActivity(IssueCitationActivity instance) {
        BaseActivityMembersInjector.injectUserSessionManager(instance, getUserSessionManager());
        BaseActivityMembersInjector.injectLocationRepository(instance, getLocationRepository());
        BaseActivityMembersInjector.injectMessageRepository(instance, getMessageRepository());
        BaseActivityMembersInjector.injectPrinterConfigurationRepository(
                instance, getPrinterRepository());
        IssueCitationActivityInjector.injectPresenter(instance, createPresenter());
        return instance;
    }

    private IRestApi getRestApi() {
        return Preconditions.checkNotNull(component.restApi(),
                "Cannot return null from a non-@Nullable component method");
    }

    /**
     * Like the other getters, converts a null media API from the component into a
     * NullPointerException with this message.
     */
    private IMediaRestApi getMediaRestApi() {
        return Preconditions.checkNotNull(component.mediaRestApi(),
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

    @Override
    public void injectMembers(IssueCitationActivity issueCitationActivity) {
        injectIssueCitationActivity(issueCitationActivity);
    }

    /**
     * Holds the module and component until build(); each setter returns this for chaining, and a
     * repeated call replaces the earlier value.
     */
    public static final class IssueCitationInjectorBuilder {
        private MainMapViewModule mainMapViewModule;

        private AppComponent component;

        private IssueCitationInjectorBuilder() {
        }

        /**
         * Null is refused here with NullPointerException rather than deferred to build().
         */
        public IssueCitationInjectorBuilder component(AppComponent component) {
            this.component = Preconditions.checkNotNull(component);
            return this;
        }

        public IssueCitationInjectorBuilder module(MainMapViewModule module) {
            this.mainMapViewModule = Preconditions.checkNotNull(module);
            return this;
        }

        /**
         * Module is checked first, then component; a missing one throws IllegalStateException
         * naming that class.
         */
        public IssueCitationInjector build() {
            if (mainMapViewModule == null) {
                throw new IllegalStateException(MainMapViewModule.class.getCanonicalName()
                        + " must be set");
            }
            if (component == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName()
                        + " must be set");
            }
            return new IssueCitationInjectorImpl(mainMapViewModule, component);
        }
    }
}
