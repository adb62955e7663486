package pl.selvario.text2park.enforcer.app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Dagger factory that builds a Retrofit from a Gson and an OkHttpClient through
 * NetworkModule.provideMediaRetrofit.
 */
public final class MediaRetrofitFactory implements Factory<Retrofit> {
  private final NetworkModule module;

  private final Provider<com.google.gson.Gson> gsonProvider;

  private final Provider<OkHttpClient> clientProvider;

  /**
   * p1 and p2 have different generic types, so passing them swapped fails to compile.
   */
  public MediaRetrofitFactory(NetworkModule module, Provider<com.google.gson.Gson> p1, Provider<OkHttpClient> p2) {
    this.module = module;
    this.gsonProvider = p1;
    this.clientProvider = p2;
  }

  @Override
  public Retrofit get() {
    // gsonProvider is resolved before clientProvider, which matters only if resolving them
    // has side effects.
    return provideMediaRetrofit(module, gsonProvider.get(), clientProvider.get());
  }

  public static Retrofit provideMediaRetrofit(NetworkModule instance, com.google.gson.Gson p1, OkHttpClient p2) {
    // A null result from provideMediaRetrofit throws here with the message below.
    return Preconditions.checkNotNull(instance.provideMediaRetrofit(p1, p2), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * In AppComponentImpl the client given here is the one built with the media host interceptor,
   * and the resulting factory is wrapped in DoubleCheck.
   */
  public static MediaRetrofitFactory create(NetworkModule module, Provider<com.google.gson.Gson> p1, Provider<OkHttpClient> p2) {
    return new MediaRetrofitFactory(module, p1, p2);
  }
}
