package pl.selvario.text2park.enforcer.app.di;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import pl.selvario.text2park.enforcer.app.session.FlashPrefs;

/**
 * Despite its name, this factory supplies FlashPrefs. Each get call builds a new instance.
 */
public final class SessionStoreFactory implements Factory<FlashPrefs> {
  private final AppModule module;

  private final Provider<Application> applicationProvider;

  public SessionStoreFactory(AppModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public FlashPrefs get() {
    return provideSettingsStore(module, applicationProvider.get());
  }

  public static SessionStoreFactory create(AppModule module,
      Provider<Application> applicationProvider) {
    return new SessionStoreFactory(module, applicationProvider);
  }

  /**
   * A null from the module throws NullPointerException.
   */
  public static FlashPrefs provideSettingsStore(AppModule instance, Application application) {
    return Preconditions.checkNotNull(instance.provideSettingsStore(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
