/*
 * Wires a LoginActivity to its collaborators using Dagger's internal helpers. The Builder collects
 * a UserViewModule and an AppComponent and checks that both are set. It then passes them to the
 * private constructor, which memoizes the module's UserView provider. Each injectMembers call sets
 * the four base-activity fields from AppComponent. It then hands the activity a newly built
 * LoginPresenter that shares the memoized view. One component therefore serves one view, so an
 * activity that needs a different view needs a new component.
 */
package pl.selvario.text2park.enforcer.app.di.component;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import pl.selvario.text2park.enforcer.app.mvp.base.ui.BaseActivityMembersInjector;
import pl.selvario.text2park.enforcer.app.di.component.AppComponent;
import pl.selvario.text2park.enforcer.app.di.view.module.screen.UserViewModule;
import pl.selvario.text2park.enforcer.app.di.view.module.screen.UserViewProvider;
import pl.selvario.text2park.enforcer.app.ui.activity.user.LoginActivity;
import pl.selvario.text2park.enforcer.app.ui.activity.user.LoginActivityMembersInjector;
import pl.selvario.text2park.enforcer.app.ui.activity.user.presenter.LoginPresenter;
import pl.selvario.text2park.enforcer.app.ui.activity.user.contract.UserView;

/**
 * Builds a LoginActivity's dependencies: the view comes from UserViewModule, everything else is read
 * from the app-wide AppComponent on each injection.
 */
public final class LoginActivityComponent implements LoginInjector {
  /**
   * Source of every shared service. It is asked again on each injection and each presenter build,
   * and nothing it returns is cached in this class.
   */
  private final AppComponent appComponent;

  /**
   * Assigned once in initialize and wrapped in DoubleCheck. The first get() creates the UserView
   * from the module, and every later get() on this component returns that same instance.
   */
  private Provider<UserView> viewProvider;

  /**
   * Reachable only through Builder.build, which has already rejected a null module or
   * AppComponent.
   */
  private LoginActivityComponent(UserViewModule loginModuleParam, AppComponent appComponentParam) {
    this.appComponent = appComponentParam;
    initialize(loginModuleParam, appComponentParam);
}

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final UserViewModule loginModuleParam, final AppComponent appComponentParam) {
    // Must run before any injection, since injectLoginActivity reaches the view only through
    // viewProvider.
    this.viewProvider = DoubleCheck.provider(UserViewProvider.create(loginModuleParam));
  }

  private LoginActivity injectLoginActivity(LoginActivity instance) {
    // checkNotNull turns a null from AppComponent into a NullPointerException carrying this
    // message. A broken binding therefore fails here at injection time, not later inside the
    // activity.
    BaseActivityMembersInjector.injectUserSessionManager(instance,
        Preconditions.checkNotNull(appComponent.userSessionManager(), "Cannot return null from a non-@Nullable component method"));
    BaseActivityMembersInjector.injectLocationRepository(instance,
        Preconditions.checkNotNull(appComponent.locationRepository(), "Cannot return null from a non-@Nullable component method"));
    BaseActivityMembersInjector.injectMessageRepository(instance,
        Preconditions.checkNotNull(appComponent.messageRepository(), "Cannot return null from a non-@Nullable component method"));
    BaseActivityMembersInjector.injectPrinterConfigurationRepository(instance,
        Preconditions.checkNotNull(appComponent.printerConfigurationRepository(), "Cannot return null from a non-@Nullable component method"));
    // Base-activity fields are set first, then the presenter. A new LoginPresenter is built on
    // every call, so injecting the same activity twice replaces its earlier presenter.
    LoginActivityMembersInjector.injectPresenter(instance, newLoginPresenter());
    return instance;
  }

  private LoginPresenter newLoginPresenter() {
    // Arguments follow the constructor's parameter order. The view is the component's single
    // memoized UserView. AppComponent is queried again here, even for the session manager and
    // repositories just given to the activity.
    return new LoginPresenter(viewProvider.get(),
        Preconditions.checkNotNull(appComponent.restApi(), "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(appComponent.responseConverter(), "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(appComponent.serverSettings(), "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(appComponent.userSessionManager(), "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(appComponent.locationRepository(), "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(appComponent.messageRepository(), "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(appComponent.printerConfigurationRepository(), "Cannot return null from a non-@Nullable component method"));
  }

  @Override
  public void injectMembers(LoginActivity activity) {
    // The instance returned by injectLoginActivity is dropped, because the activity is filled in
    // place.
    injectLoginActivity(activity);
  }

  public static final class Builder {
    private UserViewModule loginModule;

    private AppComponent appComponent;

    private Builder() {
    }

    public Builder appComponent(AppComponent appComponent) {
      // Rejects null as soon as the setter is called, instead of storing it for build to report.
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public Builder loginModule(UserViewModule loginModule) {
      this.loginModule = Preconditions.checkNotNull(loginModule);
      return this;
    }

    public LoginInjector build() {
      // checkBuilderRequirement throws IllegalStateException naming the class when its setter was
      // never called. For example, calling only appComponent(x) fails on this line for
      // UserViewModule.
      Preconditions.checkBuilderRequirement(loginModule, UserViewModule.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new LoginActivityComponent(loginModule, appComponent);
    }
  }
}
