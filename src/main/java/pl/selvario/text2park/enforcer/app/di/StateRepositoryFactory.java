/*
 * Dagger factory that builds a StateRepository by passing the Application from its provider to
 * RepositoryModule.createStateRepository. The static method does the same work for callers that
 * already hold both objects. A null repository fails with the given message.
 */
package pl.selvario.text2park.enforcer.app.di;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import app.data.repository.StateRepository;

public final class StateRepositoryFactory implements Factory<StateRepository> {
  private final RepositoryModule module;
  private final Provider<Application> applicationProvider;

  public StateRepositoryFactory(RepositoryModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public StateRepository get() {
    // A fresh call to the provider and the module happens on each get; this factory does not keep
    // the repository it returns.
    return provideStateRepository(module, applicationProvider.get());
  }

  public static StateRepositoryFactory create(RepositoryModule module, Provider<Application> applicationProvider) {
    return new StateRepositoryFactory(module, applicationProvider);
  }

  public static StateRepository provideStateRepository(RepositoryModule instance, Application application) {
    return Preconditions.checkNotNull(instance.createStateRepository(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
