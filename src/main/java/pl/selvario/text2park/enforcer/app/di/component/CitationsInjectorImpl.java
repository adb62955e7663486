/*
 * Fills a CitationsActivity with collaborators taken from an AppComponent, plus a PrintPresenter
 * built around a MainView that MainViewModule supplies. The nested builder gathers the module and
 * the component, and only build() creates the injector. The constructor then wraps the module's
 * view provider once. On each inject call the base-activity fields are set first; then a new
 * PrintPresenter is made from the memoized view and the same component lookups, and handed to the
 * activity. Every component lookup fails fast with a NullPointerException if the component returns
 * null.
 */
package pl.selvario.text2park.enforcer.app.di.component;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import okhttp3.ResponseBody;

import javax.inject.Provider;

import pl.selvario.text2park.enforcer.app.di.component.AppComponent;
import pl.selvario.text2park.enforcer.app.di.view.module.screen.MainViewModule;
import pl.selvario.text2park.enforcer.app.di.view.module.screen.MainViewProvider;
import pl.selvario.text2park.enforcer.app.session.UserSessionManager;
import pl.selvario.text2park.enforcer.app.ui.activity.main.CitationsActivity;
import pl.selvario.text2park.enforcer.app.ui.activity.main.CitationsActivityInjector;
import pl.selvario.text2park.enforcer.app.ui.activity.main.presenter.PrintPresenter;
import pl.selvario.text2park.enforcer.app.ui.activity.main.view.MainView;
import pl.selvario.text2park.enforcer.app.mvp.base.ui.BaseActivityMembersInjector;
import pl.selvario.text2park.enforcer.domain.IRestApi;
import pl.selvario.text2park.enforcer.domain.dto.BasicResponse;
import app.repository.LocationRepository;
import app.repository.MessageRepository;
import app.data.repository.PrinterConfigurationRepository;

import retrofit2.Converter;

/**
 * The injector for the dependencies of {@code CitationsActivity}
 */
public final class CitationsInjectorImpl implements CitationsInjector {
    /**
     * Source of every shared dependency; it is queried again on each getter call, and nothing is
     * cached in this class.
     */
    private final AppComponent component;

    /**
     * Memoized by DoubleCheck, so every presenter this injector creates receives the same MainView
     * instance, created on the first get().
     */
    private Provider<MainView> viewProvider;

    /**
     * Reachable only through the builder, which has already checked that both arguments are
     * non-null.
     */
    private CitationsInjectorImpl(MainViewModule mainViewModuleParam, AppComponent appComponentParam) {
        this.component = appComponentParam;
        initialize(mainViewModuleParam, appComponentParam);
    }

    public static CitationsInjectorBuilder builder() {
        return new CitationsInjectorBuilder();
    }

    /**
     * Builds a fresh PrintPresenter per call, so calling inject twice yields two presenters that
     * share one view; the argument order must match PrintPresenter's constructor.
     */
    private PrintPresenter createPresenter() {
        return new PrintPresenter(
                viewProvider.get(),
                getRestApi(),
                getResponseConverter(),
                getUserSessionManager(),
                getLocationRepository(),
                getMessageRepository(),
                getPrinterRepository());
    }

    /**
     * Must run in the constructor before any inject, since createPresenter dereferences
     * viewProvider and would throw NullPointerException while it is still null.
     */
    private void initialize(final MainViewModule mainViewModuleParam,
                            final AppComponent appComponentParam) {
        this.viewProvider =
                DoubleCheck.provider(MainViewProvider.create(mainViewModuleParam));

    }

    /**
     * Sets the four base-activity fields first, then the presenter, and returns the same activity
     * instance it was given.
     */
    private CitationsActivity injectMembers(CitationsActivity instance) {
        BaseActivityMembersInjector.injectUserSessionManager(instance, getUserSessionManager());
        BaseActivityMembersInjector.injectLocationRepository(instance, getLocationRepository());
        BaseActivityMembersInjector.injectMessageRepository(instance, getMessageRepository());
        BaseActivityMembersInjector.injectPrinterConfigurationRepository(
                instance, getPrinterRepository());
        CitationsActivityInjector.injectPresenter(instance, createPresenter());
        return instance;
    }

    /**
     * Each getter turns a null from the component into a NullPointerException carrying this
     * message, so a broken binding surfaces at injection time rather than later inside the
     * activity or presenter.
     */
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

    @Override
    public void inject(CitationsActivity citationsActivity) {
        injectMembers(citationsActivity);
    }

    /**
     * Collects the two inputs; the setters may be called in any order and repeated, and the last
     * value wins.
     */
    public static final class CitationsInjectorBuilder {
        private MainViewModule mainViewModule;

        private AppComponent component;

        private CitationsInjectorBuilder() {
        }

        /**
         * Checks the module before the component, so with neither set the error names
         * MainViewModule.
         */
        public CitationsInjector build() {
            if (mainViewModule == null) {
                throw new IllegalStateException(MainViewModule.class.getCanonicalName()
                        + " must be set");
            }
            if (component == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName()
                        + " must be set");
            }
            return new CitationsInjectorImpl(mainViewModule, component);
        }

        /**
         * Rejects null at once with NullPointerException; the null checks in build() cover only a
         * setter that was never called.
         */
        public CitationsInjectorBuilder component(AppComponent component) {
            this.component = Preconditions.checkNotNull(component);
            return this;
        }

        public CitationsInjectorBuilder module(MainViewModule module) {
            this.mainViewModule = Preconditions.checkNotNull(module);
            return this;
        }
    }
}
