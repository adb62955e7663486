package pl.selvario.text2park.enforcer.app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.Interceptor;

/**
 * Provides BaseUrlInterceptor.INSTANCE, which rewrites requests to the getApiUrl host, despite
 * this factory's name.
 */
public final class HostUrlInterceptorFactory implements Factory<Interceptor> {
  private final NetworkModule module;

  public HostUrlInterceptorFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public Interceptor get() {
    return provideBaseUrlInterceptor(module);
  }

  public static HostUrlInterceptorFactory create(NetworkModule module) {
    return new HostUrlInterceptorFactory(module);
  }

  /**
   * Always yields the same shared interceptor instance.
   */
  public static Interceptor provideBaseUrlInterceptor(NetworkModule instance) {
    return Preconditions.checkNotNull(instance.provideBaseUrlInterceptor(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
