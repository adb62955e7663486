package pl.selvario.text2park.enforcer.app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import javax.inject.Provider;

/**
 * Dagger factory that builds an OkHttpClient by calling NetworkModule.provideOkHttpClient each time get() is
 * called; it adds no caching of its own.
 */
public final class OkHttpClientFactory implements Factory<OkHttpClient> {
  private final NetworkModule module;

  private final Provider<Cache> cacheProvider;

  /**
   * In the component this receives MediaHostInterceptorFactory, so clients from here go to the
   * media server. The REST client comes from AuthOkHttpClientFactory instead.
   */
  private final Provider<Interceptor> hostInterceptorProvider;

  private final Provider<HttpLoggingInterceptor> loggingInterceptorProvider;

  /**
   * The three providers have distinct generic types, so swapping any two fails to compile.
   */
  public OkHttpClientFactory(NetworkModule module, Provider<Cache> p1, Provider<Interceptor> p2, Provider<HttpLoggingInterceptor> p3) {
    this.module = module;
    this.cacheProvider = p1;
    this.hostInterceptorProvider = p2;
    this.loggingInterceptorProvider = p3;
  }

  @Override
  public OkHttpClient get() {
    // The three providers are resolved in argument order on every call, so each get() may see
    // fresh Cache, Interceptor and HttpLoggingInterceptor values.
    return provideOkHttpClient(module, cacheProvider.get(), hostInterceptorProvider.get(), loggingInterceptorProvider.get());
  }

  public static OkHttpClient provideOkHttpClient(NetworkModule instance, Cache p1, Interceptor p2, HttpLoggingInterceptor p3) {
    // A null result from the module fails here with a NullPointerException carrying the message
    // below.
    return Preconditions.checkNotNull(instance.provideOkHttpClient(p1, p2, p3), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The component wraps the result in DoubleCheck, so its per-get building happens there only
   * once.
   */
  public static OkHttpClientFactory create(NetworkModule module, Provider<Cache> p1, Provider<Interceptor> p2, Provider<HttpLoggingInterceptor> p3) {
    return new OkHttpClientFactory(module, p1, p2, p3);
  }
}
