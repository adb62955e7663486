/*
 * Exposes IMediaRestApi to Dagger by handing the Retrofit instance from its provider to
 * NetworkModule.provideMediaApi. The static provideMediaRestApi does the work and needs no factory
 * instance.
 */
package pl.selvario.text2park.enforcer.app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import pl.selvario.text2park.enforcer.domain.IMediaRestApi;

import retrofit2.Retrofit;

public final class MediaRestApiFactory implements Factory<IMediaRestApi> {
  private final NetworkModule module;

  private final Provider<Retrofit> retrofitProvider;

  public MediaRestApiFactory(NetworkModule module, Provider<Retrofit> p1) {
    this.module = module;
    this.retrofitProvider = p1;
  }

  @Override
  public IMediaRestApi get() {
    // Retrofit is resolved on each call, so the factory holds nothing between calls.
    return provideMediaRestApi(module, retrofitProvider.get());
  }

  public static IMediaRestApi provideMediaRestApi(NetworkModule instance, Retrofit p1) {
    // The module method is named provideMediaApi, unlike this one. A null from it throws instead
    // of being injected.
    return Preconditions.checkNotNull(instance.provideMediaApi(p1), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static MediaRestApiFactory create(NetworkModule module, Provider<Retrofit> p1) {
    return new MediaRestApiFactory(module, p1);
  }
}
