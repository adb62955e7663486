package pl.selvario.text2park.enforcer.app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.Interceptor;

/**
 * Provides AlternateUrlInterceptor.INSTANCE, which rewrites requests to the getMediaServerAddress host.
 */
public final class MediaInterceptorFactory implements Factory<Interceptor> {
  private final NetworkModule2 module;

  public MediaInterceptorFactory(NetworkModule2 module) {
    this.module = module;
  }

  @Override
  public Interceptor get() {
    return provideMediaHostInterceptor(module);
  }

  public static MediaInterceptorFactory create(NetworkModule2 module) {
    return new MediaInterceptorFactory(module);
  }

  /**
   * Always returns the same shared instance.
   */
  public static Interceptor provideMediaHostInterceptor(NetworkModule2 instance) {
    return Preconditions.checkNotNull(instance.provideMediaHostInterceptor(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
