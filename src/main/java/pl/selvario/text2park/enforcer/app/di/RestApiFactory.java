/*
 * Exposes IRestApi to Dagger. get() takes the Retrofit instance from its provider and passes it
 * through the static provideRestApi to NetworkModule.provideRestApi.
 */
package pl.selvario.text2park.enforcer.app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import pl.selvario.text2park.enforcer.domain.IRestApi;

import retrofit2.Retrofit;

public final class RestApiFactory implements Factory<IRestApi> {
  private final NetworkModule module;

  private final Provider<Retrofit> retrofitProvider;

  public RestApiFactory(NetworkModule module, Provider<Retrofit> p1) {
    this.module = module;
    this.retrofitProvider = p1;
  }

  @Override
  public IRestApi get() {
    // Retrofit is fetched on every call and the factory caches nothing, so whether IRestApi is
    // shared depends on the provider and the module.
    return provideRestApi(module, retrofitProvider.get());
  }

  /**
   * Static so it can run without a factory instance, given a module and an already-resolved
   * Retrofit.
   */
  public static IRestApi provideRestApi(NetworkModule instance, Retrofit p1) {
    // A null result from provideRestApi throws here with the message below.
    return Preconditions.checkNotNull(instance.provideRestApi(p1), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Only stores both arguments; no provider is touched until get() is called.
   */
  public static RestApiFactory create(NetworkModule module, Provider<Retrofit> p1) {
    return new RestApiFactory(module, p1);
  }
}
