package pl.selvario.text2park.enforcer.app.di;

import android.app.Application;

import com.google.android.gms.location.SettingsClient;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Unscoped: each get call obtains a SettingsClient for the Application.
 */
public final class SettingsClientFactory implements Factory<SettingsClient> {
  private final LocationModule module;

  private final Provider<Application> applicationProvider;

  public SettingsClientFactory(LocationModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public SettingsClient get() {
    return provideSettingsClient(module, applicationProvider.get());
  }

  public static SettingsClientFactory create(LocationModule module,
      Provider<Application> applicationProvider) {
    return new SettingsClientFactory(module, applicationProvider);
  }

  /**
   * A null from LocationModule throws NullPointerException.
   */
  public static SettingsClient provideSettingsClient(LocationModule instance, Application app) {
    return Preconditions.checkNotNull(instance.provideSettingsClient(app), "Cannot return null from a non-@Nullable @Provides method");
  }
}
