/*
 * Dagger factory that builds a VehicleTypeRepository by passing the Application from its provider
 * to RepositoryModule.createVehicleTypeRepository. The static method takes the module and
 * Application directly, so it can be used without a provider. A null repository fails with the
 * given message.
 */
package pl.selvario.text2park.enforcer.app.di;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import app.data.repository.VehicleTypeRepository;

public final class VehicleTypeRepositoryFactory implements Factory<VehicleTypeRepository> {
  private final RepositoryModule module;
  private final Provider<Application> applicationProvider;

  public VehicleTypeRepositoryFactory(RepositoryModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public VehicleTypeRepository get() {
    // Each get reads the provider and calls the module again; no instance is kept in this factory.
    return provideVehicleTypeRepository(module, applicationProvider.get());
  }

  public static VehicleTypeRepositoryFactory create(RepositoryModule module, Provider<Application> applicationProvider) {
    return new VehicleTypeRepositoryFactory(module, applicationProvider);
  }

  public static VehicleTypeRepository provideVehicleTypeRepository(RepositoryModule instance, Application application) {
    return Preconditions.checkNotNull(instance.createVehicleTypeRepository(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
