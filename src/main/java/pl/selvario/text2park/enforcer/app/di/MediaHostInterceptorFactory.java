/*
 * Dagger factory that gets an OkHttp interceptor from NetworkModule.provideMediaHostInterceptor
 * and hands it out typed only as Interceptor. A null result fails with the given message; no other
 * dependency is involved.
 */
package pl.selvario.text2park.enforcer.app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.Interceptor;

/**
 * Provides MediaHostInterceptor.INSTANCE, which rewrites requests to the getMediaServerAddress host.
 */
public final class MediaHostInterceptorFactory implements Factory<Interceptor> {
  private final NetworkModule module;

  public MediaHostInterceptorFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public Interceptor get() {
    // Each call goes to the module again; whether callers get the same object depends only on what
    // the module returns.
    return provideMediaHostInterceptor(module);
  }

  public static MediaHostInterceptorFactory create(NetworkModule module) {
    return new MediaHostInterceptorFactory(module);
  }

  public static Interceptor provideMediaHostInterceptor(NetworkModule instance) {
    return Preconditions.checkNotNull(instance.provideMediaHostInterceptor(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
