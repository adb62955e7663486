package pl.selvario.text2park.enforcer.app.di;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.data.repository.MakeRepository;

/**
 * Unscoped factory: each get call creates a new MakeRepository through RepositoryModule.
 */
public final class ServiceFactory6 implements Factory<MakeRepository> {
  private final RepositoryModule module;

  private final Provider<Application> applicationProvider;

  public ServiceFactory6(RepositoryModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public MakeRepository get() {
    return provideMakeRepository(module, applicationProvider.get());
  }

  public static ServiceFactory6 create(RepositoryModule module,
      Provider<Application> applicationProvider) {
    return new ServiceFactory6(module, applicationProvider);
  }

  /**
   * A null from createMakeRepository throws NullPointerException.
   */
  public static MakeRepository provideMakeRepository(RepositoryModule instance, Application app) {
    return Preconditions.checkNotNull(instance.createMakeRepository(app), "Cannot return null from a non-@Nullable @Provides method");
  }
}
