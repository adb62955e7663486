package pl.selvario.text2park.enforcer.app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import h.x;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Dagger factory for a second Retrofit binding; it takes the same kinds of inputs as
 * RetrofitFactory but goes through createSecondaryRetrofit.
 */
public final class SecondaryRetrofitFactory implements Factory<Retrofit> {
  private final NetworkModule2 module;

  private final Provider<c.b.c.f_2> clientProvider;

  private final Provider<x> coreServiceProvider;

  public SecondaryRetrofitFactory(NetworkModule2 module, Provider<c.b.c.f_2> p1,
      Provider<x> p2) {
    this.module = module;
    this.clientProvider = p1;
    this.coreServiceProvider = p2;
  }

  @Override
  public Retrofit get() {
    // Which x arrives here depends on the provider wired in, so the primary and secondary chains
    // stay apart only if the graph wires them that way.
    return provideSecondaryRetrofit(module, clientProvider.get(), coreServiceProvider.get());
  }

  public static Retrofit provideSecondaryRetrofit(NetworkModule2 instance,
      c.b.c.f_2 p1, x p2) {
    // A null result from createSecondaryRetrofit throws here rather than being injected.
    return Preconditions.checkNotNull(instance.createSecondaryRetrofit(p1, p2), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static SecondaryRetrofitFactory create(NetworkModule2 module,
      Provider<c.b.c.f_2> p1, Provider<x> p2) {
    return new SecondaryRetrofitFactory(module, p1, p2);
  }
}
