package pl.selvario.text2park.enforcer.app.di;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import app.data.repository.StateRepository;

/**
 * Dagger factory for StateRepository, created by RepositoryModule.createStateRepository from the
 * Application. Each get() call asks the module again.
 */
public final class RepositoryFactory implements Factory<StateRepository> {
  private final RepositoryModule useCaseModule;
  private final Provider<Application> applicationProvider;

  public RepositoryFactory(RepositoryModule useCaseModule, Provider<Application> applicationProvider) {
    this.useCaseModule = useCaseModule;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public StateRepository get() {
    return provideRepository(useCaseModule, applicationProvider.get());
  }

  public static RepositoryFactory create(RepositoryModule useCaseModule, Provider<Application> applicationProvider) {
    return new RepositoryFactory(useCaseModule, applicationProvider);
  }

  /**
   * A null from the module is turned into a NullPointerException with this message.
   */
  public static StateRepository provideRepository(RepositoryModule instance, Application application) {
    return Preconditions.checkNotNull(instance.createStateRepository(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
