package pl.selvario.text2park.enforcer.app.di;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import pl.selvario.text2park.enforcer.app.session.UserSessionManager;

/**
 * Dagger factory for the UserSessionManager binding, built by AppModule.provideSessionStore. No
 * instance is cached here, so any scoping must come from the component.
 */
public final class AppRouterFactory implements Factory<UserSessionManager> {
  private final AppModule module;
  private final Provider<Application> applicationProvider;

  public AppRouterFactory(AppModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public UserSessionManager get() {
    return provideAppRouter(module, applicationProvider.get());
  }

  public static AppRouterFactory create(AppModule module, Provider<Application> applicationProvider) {
    return new AppRouterFactory(module, applicationProvider);
  }

  /**
   * A null from provideSessionStore fails here instead of reaching injection sites.
   */
  public static UserSessionManager provideAppRouter(AppModule instance, Application application) {
    return Preconditions.checkNotNull(instance.provideSessionStore(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
