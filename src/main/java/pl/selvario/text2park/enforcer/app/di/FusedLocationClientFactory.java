/*
 * Supplies a FusedLocationProviderClient from LocationModule, built for the Application resolved
 * through the provider. create and the constructor only store the module and the provider. Nothing
 * happens until get, which fetches the Application and hands both to the static
 * provideFusedLocationClient.
 */
package pl.selvario.text2park.enforcer.app.di;

import android.app.Application;

import com.google.android.gms.location.FusedLocationProviderClient;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class FusedLocationClientFactory implements Factory<FusedLocationProviderClient> {
  private final LocationModule module;

  private final Provider<Application> applicationProvider;

  public FusedLocationClientFactory(LocationModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public FusedLocationProviderClient get() {
    // The Application is looked up and the module is asked again on every call. Nothing in this
    // class caches the client, so reuse depends on the module or on a scoping provider around this
    // factory.
    return provideFusedLocationClient(module, applicationProvider.get());
  }

  public static FusedLocationClientFactory create(LocationModule module,
      Provider<Application> applicationProvider) {
    return new FusedLocationClientFactory(module, applicationProvider);
  }

  /**
   * A null client from LocationModule throws NullPointerException with the message below.
   */
  public static FusedLocationProviderClient provideFusedLocationClient(LocationModule instance,
      Application application) {
    return Preconditions.checkNotNull(instance.provideFusedLocationClient(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
