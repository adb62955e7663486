package pl.selvario.text2park.enforcer.app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import javax.inject.Provider;

/**
 * Dagger factory for the OkHttpClient with the auth interceptor; it takes two separate Interceptor
 * providers, unlike OkHttpClientFactory.
 */
public final class AuthOkHttpClientFactory implements Factory<OkHttpClient> {
  private final NetworkModule module;

  /**
   * Every get calls all four providers and the module method again.
   */
  private final Provider<Cache> cacheProvider;

  private final Provider<Interceptor> hostInterceptorProvider;

  private final Provider<Interceptor> authInterceptorProvider;

  private final Provider<HttpLoggingInterceptor> loggingInterceptorProvider;

  /**
   * p2 is the host interceptor and p3 the auth interceptor. Both are typed Interceptor, so only
   * their position tells them apart.
   */
  public AuthOkHttpClientFactory(NetworkModule module, Provider<Cache> p1,
      Provider<Interceptor> p2, Provider<Interceptor> p3, Provider<HttpLoggingInterceptor> p4) {
    this.module = module;
    this.cacheProvider = p1;
    this.hostInterceptorProvider = p2;
    this.authInterceptorProvider = p3;
    this.loggingInterceptorProvider = p4;
  }

  @Override
  public OkHttpClient get() {
    // The two Interceptor values come from different providers and are passed in this fixed order; swapping
    // p2 and p3 still compiles but changes which Interceptor the module sees in each slot.
    return provideOkHttpClientWithAuth(module, cacheProvider.get(), hostInterceptorProvider.get(), authInterceptorProvider.get(), loggingInterceptorProvider.get());
  }

  public static OkHttpClient provideOkHttpClientWithAuth(NetworkModule instance, Cache p1,
      Interceptor p2, Interceptor p3, HttpLoggingInterceptor p4) {
    // A null result from provideOkHttpClientWithAuth throws here rather than being injected.
    return Preconditions.checkNotNull(instance.provideOkHttpClientWithAuth(p1, p2, p3, p4), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * create passes p1 to p4 on in the constructor's order.
   */
  public static AuthOkHttpClientFactory create(NetworkModule module,
      Provider<Cache> p1, Provider<Interceptor> p2, Provider<Interceptor> p3, Provider<HttpLoggingInterceptor> p4) {
    return new AuthOkHttpClientFactory(module, p1, p2, p3, p4);
  }
}
