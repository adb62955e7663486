/*
 * Supplies BodyStyleRepository instances to Dagger by passing the Application from its provider to
 * RepositoryModule.createBodyStyleRepository. The work sits in the static
 * provideBodyStyleRepository, which can be called without a factory instance.
 */
package pl.selvario.text2park.enforcer.app.di;

import android.app.Application;

import app.data.repository.BodyStyleRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BodyStyleRepositoryFactory implements Factory<BodyStyleRepository> {
  private final RepositoryModule module;

  private final Provider<Application> applicationProvider;

  public BodyStyleRepositoryFactory(RepositoryModule module, Provider<Application> p1) {
    this.module = module;
    this.applicationProvider = p1;
  }

  @Override
  public BodyStyleRepository get() {
    // No instance is cached here; createBodyStyleRepository constructs a new repository on every
    // call, so two get() calls return different objects.
    return provideBodyStyleRepository(module, applicationProvider.get());
  }

  public static BodyStyleRepository provideBodyStyleRepository(
      RepositoryModule instance, Application p1) {
    // A null return from the module throws with this message rather than being injected.
    return Preconditions.checkNotNull(instance.createBodyStyleRepository(p1), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static BodyStyleRepositoryFactory create(RepositoryModule module,
      Provider<Application> p1) {
    return new BodyStyleRepositoryFactory(module, p1);
  }
}
