/*
 * Supplies a DueToRepository made by RepositoryModule from the Application. The constructor and
 * create only store their arguments. get resolves the Application and calls the static
 * provideDueToRepository, which rejects a null from createDueToRepository with a
 * NullPointerException carrying the quoted message.
 */
package pl.selvario.text2park.enforcer.app.di;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.repository.DueToRepository;

public final class DueToRepositoryFactory implements Factory<DueToRepository> {
  private final RepositoryModule module;

  private final Provider<Application> applicationProvider;

  public DueToRepositoryFactory(RepositoryModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public DueToRepository get() {
    // Resolved fresh on every call with no caching here, so every consumer that asks this factory
    // triggers another module call.
    return provideDueToRepository(module, applicationProvider.get());
  }

  public static DueToRepositoryFactory create(RepositoryModule module,
      Provider<Application> applicationProvider) {
    return new DueToRepositoryFactory(module, applicationProvider);
  }

  public static DueToRepository provideDueToRepository(RepositoryModule instance, Application app) {
    return Preconditions.checkNotNull(instance.createDueToRepository(app), "Cannot return null from a non-@Nullable @Provides method");
  }
}
