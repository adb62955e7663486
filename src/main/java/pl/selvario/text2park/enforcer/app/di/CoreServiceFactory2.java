package pl.selvario.text2park.enforcer.app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import h.c_2;
import h.u;
import h.x;
import h.i0.a_2;

import javax.inject.Provider;

/**
 * Dagger factory that builds an x by calling NetworkModule2.createCoreService each time get() is
 * called; it adds no caching of its own.
 */
public final class CoreServiceFactory2 implements Factory<x> {
  private final NetworkModule2 module;

  private final Provider<c_2> firstProvider;

  private final Provider<u> secondProvider;

  private final Provider<a_2> thirdProvider;

  public CoreServiceFactory2(NetworkModule2 module, Provider<c_2> p1, Provider<u> p2, Provider<a_2> p3) {
    this.module = module;
    this.firstProvider = p1;
    this.secondProvider = p2;
    this.thirdProvider = p3;
  }

  @Override
  public x get() {
    // The three providers are resolved in argument order on every call, so each get() may see
    // fresh c_2, u and a_2 values.
    return provideCoreService(module, firstProvider.get(), secondProvider.get(), thirdProvider.get());
  }

  public static x provideCoreService(NetworkModule2 instance, c_2 p1, u p2, a_2 p3) {
    // A null result from the module fails here with a NullPointerException carrying the message
    // below.
    return Preconditions.checkNotNull(instance.createCoreService(p1, p2, p3), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static CoreServiceFactory2 create(NetworkModule2 module, Provider<c_2> p1, Provider<u> p2, Provider<a_2> p3) {
    return new CoreServiceFactory2(module, p1, p2, p3);
  }
}
