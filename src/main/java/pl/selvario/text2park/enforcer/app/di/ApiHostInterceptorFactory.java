/*
 * Dagger factory for the interceptor binding. get and the static provideApiHostInterceptor both
 * call NetworkModule.provideApiHostInterceptor each time, and Preconditions.checkNotNull turns a
 * null result into a NullPointerException carrying the message shown.
 */
package pl.selvario.text2park.enforcer.app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.Interceptor;

/**
 * Provides ApiHostInterceptor.INSTANCE, which rewrites requests to the getApiUrl host.
 */
public final class ApiHostInterceptorFactory implements Factory<Interceptor> {
  /**
   * The module whose provider method get calls; it is set once in the constructor.
   */
  private final NetworkModule module;

  public ApiHostInterceptorFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public Interceptor get() {
    return provideApiHostInterceptor(module);
  }

  public static ApiHostInterceptorFactory create(NetworkModule module) {
    return new ApiHostInterceptorFactory(module);
  }

  public static Interceptor provideApiHostInterceptor(NetworkModule instance) {
    return Preconditions.checkNotNull(instance.provideApiHostInterceptor(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
