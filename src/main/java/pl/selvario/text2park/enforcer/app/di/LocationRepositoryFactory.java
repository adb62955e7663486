/*
 * Supplies a LocationRepository whose construction needs the Application and three other
 * repositories: area, violation and due-to. The constructor and create only store the providers.
 * get resolves all four in argument order and passes them, with the module, to the static
 * provideLocationRepository, which calls createLocationRepository and turns a null result into a
 * NullPointerException. Because each dependency comes from its own provider, those providers, not
 * this class, decide whether the dependencies are shared or fresh.
 */
package pl.selvario.text2park.enforcer.app.di;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.repository.AreaRepository;
import app.repository.DueToRepository;
import app.repository.LocationRepository;
import app.repository.ViolationRepository;

public final class LocationRepositoryFactory implements Factory<LocationRepository> {
  private final RepositoryModule module;

  private final Provider<Application> applicationProvider;

  private final Provider<AreaRepository> areaRepositoryProvider;

  private final Provider<ViolationRepository> violationRepositoryProvider;

  private final Provider<DueToRepository> dueToRepositoryProvider;

  /**
   * All five arguments are stored as given. A null provider is not caught here; it only surfaces
   * later, as a NullPointerException when get dereferences it.
   */
  public LocationRepositoryFactory(RepositoryModule module, Provider<Application> applicationProvider,
      Provider<AreaRepository> areaRepositoryProvider,
      Provider<ViolationRepository> violationRepositoryProvider,
      Provider<DueToRepository> dueToRepositoryProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.areaRepositoryProvider = areaRepositoryProvider;
    this.violationRepositoryProvider = violationRepositoryProvider;
    this.dueToRepositoryProvider = dueToRepositoryProvider;
  }

  @Override
  public LocationRepository get() {
    // Java evaluates arguments left to right, so the Application is resolved first and the due-to
    // repository last. An exception from any provider stops the call before
    // createLocationRepository runs.
    return provideLocationRepository(module, applicationProvider.get(), areaRepositoryProvider.get(), violationRepositoryProvider.get(), dueToRepositoryProvider.get());
  }

  public static LocationRepositoryFactory create(RepositoryModule module,
      Provider<Application> applicationProvider,
      Provider<AreaRepository> areaRepositoryProvider,
      Provider<ViolationRepository> violationRepositoryProvider,
      Provider<DueToRepository> dueToRepositoryProvider) {
    return new LocationRepositoryFactory(module, applicationProvider, areaRepositoryProvider, violationRepositoryProvider, dueToRepositoryProvider);
  }

  public static LocationRepository provideLocationRepository(RepositoryModule instance,
      Application app, AreaRepository areaRepository, ViolationRepository violationRepository,
      DueToRepository dueToRepository) {
    // The module receives the four dependencies already resolved, so it cannot defer or skip
    // resolving any of them.
    return Preconditions.checkNotNull(instance.createLocationRepository(app, areaRepository, violationRepository, dueToRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
