package pl.selvario.text2park.enforcer.app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import h.c_2;
import h.u;
import h.x;
import h.i0.a_2;

import javax.inject.Provider;

/**
 * Dagger factory for a second x binding that takes two separate u providers, unlike
 * CoreServiceFactory2.
 */
public final class SecondaryCoreServiceFactory implements Factory<x> {
  private final NetworkModule2 module;

  private final Provider<c_2> firstProvider;

  private final Provider<u> secondProvider;

  private final Provider<u> thirdProvider;

  private final Provider<a_2> fourthProvider;

  public SecondaryCoreServiceFactory(NetworkModule2 module, Provider<c_2> p1,
      Provider<u> p2, Provider<u> p3, Provider<a_2> p4) {
    this.module = module;
    this.firstProvider = p1;
    this.secondProvider = p2;
    this.thirdProvider = p3;
    this.fourthProvider = p4;
  }

  @Override
  public x get() {
    // The two u values come from different providers and are passed in this fixed order; swapping
    // p2 and p3 still compiles but changes which u the module sees in each slot.
    return provideSecondaryCoreService(module, firstProvider.get(), secondProvider.get(), thirdProvider.get(), fourthProvider.get());
  }

  public static x provideSecondaryCoreService(NetworkModule2 instance, c_2 p1,
      u p2, u p3, a_2 p4) {
    // A null result from createSecondaryCoreService throws here rather than being injected.
    return Preconditions.checkNotNull(instance.createSecondaryCoreService(p1, p2, p3, p4), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static SecondaryCoreServiceFactory create(NetworkModule2 module,
      Provider<c_2> p1, Provider<u> p2, Provider<u> p3, Provider<a_2> p4) {
    return new SecondaryCoreServiceFactory(module, p1, p2, p3, p4);
  }
}
