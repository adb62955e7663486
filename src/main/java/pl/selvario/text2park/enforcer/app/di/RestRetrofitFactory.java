package pl.selvario.text2park.enforcer.app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Dagger factory for the REST Retrofit; it takes the same kinds of inputs as
 * MediaRetrofitFactory but goes through provideRestRetrofit.
 */
public final class RestRetrofitFactory implements Factory<Retrofit> {
  private final NetworkModule module;

  private final Provider<com.google.gson.Gson> gsonProvider;

  private final Provider<OkHttpClient> clientProvider;

  /**
   * Only stores the providers, so neither Gson nor the client is built until get runs.
   */
  public RestRetrofitFactory(NetworkModule module, Provider<com.google.gson.Gson> p1,
      Provider<OkHttpClient> p2) {
    this.module = module;
    this.gsonProvider = p1;
    this.clientProvider = p2;
  }

  @Override
  public Retrofit get() {
    // Which OkHttpClient arrives here depends on the provider wired in, so the REST and media chains
    // stay apart only if the graph wires them that way.
    return provideRestRetrofit(module, gsonProvider.get(), clientProvider.get());
  }

  public static Retrofit provideRestRetrofit(NetworkModule instance,
      com.google.gson.Gson p1, OkHttpClient p2) {
    // A null result from provideRestRetrofit throws here rather than being injected.
    return Preconditions.checkNotNull(instance.provideRestRetrofit(p1, p2), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * AppComponentImpl passes the auth client here, built with the API host and auth interceptors,
   * and shares one Retrofit between the REST API and the response converter.
   */
  public static RestRetrofitFactory create(NetworkModule module,
      Provider<com.google.gson.Gson> p1, Provider<OkHttpClient> p2) {
    return new RestRetrofitFactory(module, p1, p2);
  }
}
