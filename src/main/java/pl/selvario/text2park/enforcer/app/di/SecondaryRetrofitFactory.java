package pl.selvario.text2park.enforcer.app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Dagger factory for a second Retrofit binding; it takes the same kinds of inputs as
 * RetrofitFactory but goes through provideMediaRetrofit.
 */
public final class SecondaryRetrofitFactory implements Factory<Retrofit> {
  private final NetworkModule module;

  private final Provider<com.google.gson.Gson> clientProvider;

  private final Provider<OkHttpClient> coreServiceProvider;

  public SecondaryRetrofitFactory(NetworkModule module, Provider<com.google.gson.Gson> p1,
      Provider<OkHttpClient> p2) {
    this.module = module;
    this.clientProvider = p1;
    this.coreServiceProvider = p2;
  }

  @Override
  public Retrofit get() {
    // Which OkHttpClient arrives here depends on the provider wired in, so the primary and secondary chains
    // stay apart only if the graph wires them that way.
    return provideSecondaryRetrofit(module, clientProvider.get(), coreServiceProvider.get());
  }

  public static Retrofit provideSecondaryRetrofit(NetworkModule instance,
      com.google.gson.Gson p1, OkHttpClient p2) {
    // A null result from provideMediaRetrofit throws here rather than being injected.
    return Preconditions.checkNotNull(instance.provideMediaRetrofit(p1, p2), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static SecondaryRetrofitFactory create(NetworkModule module,
      Provider<com.google.gson.Gson> p1, Provider<OkHttpClient> p2) {
    return new SecondaryRetrofitFactory(module, p1, p2);
  }
}
