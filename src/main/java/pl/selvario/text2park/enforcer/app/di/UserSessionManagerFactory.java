package pl.selvario.text2park.enforcer.app.di;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import pl.selvario.text2park.enforcer.app.session.UserSessionManager;

/**
 * Dagger factory for the UserSessionManager binding, built by AppModule.provideUserSessionManager. No
 * instance is cached here, so any scoping must come from the component.
 */
public final class UserSessionManagerFactory implements Factory<UserSessionManager> {
  private final AppModule module;
  private final Provider<Application> applicationProvider;

  public UserSessionManagerFactory(AppModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public UserSessionManager get() {
    // A null Application provider fails here on first use, not when the factory is created.
    return provideUserSessionManager(module, applicationProvider.get());
  }

  /**
   * AppComponentImpl wraps this in DoubleCheck, so inject(BaseActivity) and userSessionManager()
   * hand out the same instance.
   */
  public static UserSessionManagerFactory create(AppModule module, Provider<Application> applicationProvider) {
    return new UserSessionManagerFactory(module, applicationProvider);
  }

  /**
   * A null from provideUserSessionManager fails here instead of reaching injection sites.
   */
  public static UserSessionManager provideUserSessionManager(AppModule instance, Application application) {
    return Preconditions.checkNotNull(instance.provideUserSessionManager(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
