package pl.selvario.text2park.enforcer.app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Dagger factory that builds a Retrofit from a Gson and an OkHttpClient through
 * NetworkModule.provideRestRetrofit.
 */
public final class RetrofitFactory implements Factory<Retrofit> {
  private final NetworkModule module;

  private final Provider<com.google.gson.Gson> clientProvider;

  private final Provider<OkHttpClient> coreServiceProvider;

  public RetrofitFactory(NetworkModule module, Provider<com.google.gson.Gson> p1, Provider<OkHttpClient> p2) {
    this.module = module;
    this.clientProvider = p1;
    this.coreServiceProvider = p2;
  }

  @Override
  public Retrofit get() {
    // clientProvider is resolved before coreServiceProvider, which matters only if resolving them
    // has side effects.
    return provideRetrofit(module, clientProvider.get(), coreServiceProvider.get());
  }

  public static Retrofit provideRetrofit(NetworkModule instance, com.google.gson.Gson p1, OkHttpClient p2) {
    // A null result from provideRestRetrofit throws here with the message below.
    return Preconditions.checkNotNull(instance.provideRestRetrofit(p1, p2), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RetrofitFactory create(NetworkModule module, Provider<com.google.gson.Gson> p1, Provider<OkHttpClient> p2) {
    return new RetrofitFactory(module, p1, p2);
  }
}
