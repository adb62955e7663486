/*
 * Wraps one NetworkModule method so the Interceptor is obtained lazily. The module and the
 * Application provider are captured at construction, and nothing is resolved until get() runs.
 */
package pl.selvario.text2park.enforcer.app.di;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.Interceptor;

import javax.inject.Provider;

/**
 * Dagger factory that builds an Interceptor from the Application through
 * NetworkModule.provideAuthInterceptor.
 */
public final class AuthInterceptorFactory implements Factory<Interceptor> {
  private final NetworkModule module;

  private final Provider<Application> applicationProvider;

  public AuthInterceptorFactory(NetworkModule module, Provider<Application> p1) {
    this.module = module;
    this.applicationProvider = p1;
  }

  @Override
  public Interceptor get() {
    // Each call re-reads the Application provider and re-invokes the module, so the factory itself
    // keeps no Interceptor between calls.
    return provideAuthInterceptor(module, applicationProvider.get());
  }

  public static Interceptor provideAuthInterceptor(NetworkModule instance,
      Application p1) {
    // A null from the module becomes an immediate exception with the message below, instead of a
    // null Interceptor reaching whatever injects it.
    return Preconditions.checkNotNull(instance.provideAuthInterceptor(p1), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AuthInterceptorFactory create(NetworkModule module,
      Provider<Application> p1) {
    return new AuthInterceptorFactory(module, p1);
  }
}
