/*
 * Dagger factory for FlashPrefs. get resolves the Application from its provider and passes it,
 * with the AppModule, to the static provideFlashPrefs. That method calls
 * AppModule.provideFlashPrefs and turns a null result into a NullPointerException.
 */
package pl.selvario.text2park.enforcer.app.di;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import pl.selvario.text2park.enforcer.app.session.FlashPrefs;

/**
 * Supplies FlashPrefs. Each get call builds a new instance.
 */
public final class FlashPrefsFactory implements Factory<FlashPrefs> {
  private final AppModule module;

  private final Provider<Application> applicationProvider;

  public FlashPrefsFactory(AppModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public FlashPrefs get() {
    // The Application provider is asked again on every call; the static method below can be called
    // directly when an Application is already at hand.
    return provideFlashPrefs(module, applicationProvider.get());
  }

  public static FlashPrefsFactory create(AppModule module,
      Provider<Application> applicationProvider) {
    return new FlashPrefsFactory(module, applicationProvider);
  }

  public static FlashPrefs provideFlashPrefs(AppModule instance, Application application) {
    return Preconditions.checkNotNull(instance.provideFlashPrefs(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
