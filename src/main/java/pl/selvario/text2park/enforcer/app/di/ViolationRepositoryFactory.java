/*
 * Dagger factory that builds a ViolationRepository by passing the Application from its provider to
 * RepositoryModule.createViolationRepository. The static method takes the module and Application
 * directly, so it can be used without a provider. A null repository fails with the given message.
 */
package pl.selvario.text2park.enforcer.app.di;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import app.repository.ViolationRepository;

public final class ViolationRepositoryFactory implements Factory<ViolationRepository> {
  private final RepositoryModule module;
  private final Provider<Application> applicationProvider;

  public ViolationRepositoryFactory(RepositoryModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public ViolationRepository get() {
    // Each get reads the provider and calls the module again; no instance is kept in this factory.
    return provideViolationRepository(module, applicationProvider.get());
  }

  public static ViolationRepositoryFactory create(RepositoryModule module, Provider<Application> applicationProvider) {
    return new ViolationRepositoryFactory(module, applicationProvider);
  }

  public static ViolationRepository provideViolationRepository(RepositoryModule instance, Application application) {
    return Preconditions.checkNotNull(instance.createViolationRepository(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
