/*
 * Supplies a ColorRepository created by RepositoryModule for the Application. get resolves the
 * Application and passes it with the module to the static provideColorRepository. That method
 * calls createColorRepository and throws NullPointerException with the quoted message if it
 * returns null.
 */
package pl.selvario.text2park.enforcer.app.di;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.data.repository.ColorRepository;

public final class ColorRepositoryFactory implements Factory<ColorRepository> {
  private final RepositoryModule module;

  private final Provider<Application> applicationProvider;

  public ColorRepositoryFactory(RepositoryModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public ColorRepository get() {
    // Each call goes back to the module; this factory keeps no instance, so any single shared
    // repository must come from the module or a wrapping provider.
    return provideColorRepository(module, applicationProvider.get());
  }

  public static ColorRepositoryFactory create(RepositoryModule module,
      Provider<Application> applicationProvider) {
    return new ColorRepositoryFactory(module, applicationProvider);
  }

  public static ColorRepository provideColorRepository(RepositoryModule instance, Application app) {
    return Preconditions.checkNotNull(instance.createColorRepository(app), "Cannot return null from a non-@Nullable @Provides method");
  }
}
