/*
 * Supplies ServerSettings. get resolves the Application from its provider and passes it, with the
 * AppModule, to the static provideServerSettings. That method calls
 * AppModule.provideServerSettings and turns a null result into a NullPointerException with the
 * message shown.
 */
package pl.selvario.text2park.enforcer.app.di;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import pl.selvario.text2park.enforcer.app.session.ServerSettings;

/**
 * Dagger factory for the ServerSettings binding, built by AppModule.provideServerSettings from the
 * Application. Each get() call delegates to the module again and caches nothing.
 */
public final class ServerSettingsFactory implements Factory<ServerSettings> {
  private final AppModule module;
  private final Provider<Application> applicationProvider;

  public ServerSettingsFactory(AppModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public ServerSettings get() {
    return provideServerSettings(module, applicationProvider.get());
  }

  public static ServerSettingsFactory create(AppModule module, Provider<Application> applicationProvider) {
    return new ServerSettingsFactory(module, applicationProvider);
  }

  /**
   * Static, so a caller already holding the module and an Application can build ServerSettings
   * without a factory or a provider.
   */
  public static ServerSettings provideServerSettings(AppModule instance, Application application) {
    return Preconditions.checkNotNull(instance.provideServerSettings(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
