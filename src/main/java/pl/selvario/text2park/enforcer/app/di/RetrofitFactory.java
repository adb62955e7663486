package pl.selvario.text2park.enforcer.app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import h.x;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Dagger factory that builds a Retrofit from a c.b.c.f_2 and an x through
 * NetworkModule2.createRetrofit.
 */
public final class RetrofitFactory implements Factory<Retrofit> {
  private final NetworkModule2 module;

  private final Provider<c.b.c.f_2> clientProvider;

  private final Provider<x> coreServiceProvider;

  public RetrofitFactory(NetworkModule2 module, Provider<c.b.c.f_2> p1, Provider<x> p2) {
    this.module = module;
    this.clientProvider = p1;
    this.coreServiceProvider = p2;
  }

  @Override
  public Retrofit get() {
    // clientProvider is resolved before coreServiceProvider, which matters only if resolving them
    // has side effects.
    return provideRetrofit(module, clientProvider.get(), coreServiceProvider.get());
  }

  public static Retrofit provideRetrofit(NetworkModule2 instance, c.b.c.f_2 p1, x p2) {
    // A null result from createRetrofit throws here with the message below.
    return Preconditions.checkNotNull(instance.createRetrofit(p1, p2), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RetrofitFactory create(NetworkModule2 module, Provider<c.b.c.f_2> p1, Provider<x> p2) {
    return new RetrofitFactory(module, p1, p2);
  }
}
