/*
 * Supplies AreaRepository instances to Dagger. get() pulls the Application from its provider and
 * hands it to the static provideAreaRepository. That method delegates to
 * RepositoryModule.createAreaRepository and rejects a null result.
 */
package pl.selvario.text2park.enforcer.app.di;

import android.app.Application;

import app.repository.AreaRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AreaRepositoryFactory implements Factory<AreaRepository> {
  private final RepositoryModule module;

  private final Provider<Application> applicationProvider;

  public AreaRepositoryFactory(RepositoryModule module, Provider<Application> p1) {
    this.module = module;
    this.applicationProvider = p1;
  }

  @Override
  public AreaRepository get() {
    // The Application is fetched again on each call, and createAreaRepository builds a new object
    // every time, so each get() yields a separate AreaRepository.
    return provideAreaRepository(module, applicationProvider.get());
  }

  public static AreaRepository provideAreaRepository(RepositoryModule instance,
      Application p1) {
    return Preconditions.checkNotNull(instance.createAreaRepository(p1), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AreaRepositoryFactory create(RepositoryModule module,
      Provider<Application> p1) {
    return new AreaRepositoryFactory(module, p1);
  }
}
