/*
 * Supplies a MakeRepository that RepositoryModule builds from the Application. get resolves the
 * Application on each call and passes it to the static provideMakeRepository. That method calls
 * createMakeRepository and throws NullPointerException with the quoted message when the result is
 * null.
 */
package pl.selvario.text2park.enforcer.app.di;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.data.repository.MakeRepository;

public final class MakeRepositoryFactory implements Factory<MakeRepository> {
  private final RepositoryModule module;

  private final Provider<Application> applicationProvider;

  public MakeRepositoryFactory(RepositoryModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public MakeRepository get() {
    // No instance is kept between calls, so each get asks the module again.
    return provideMakeRepository(module, applicationProvider.get());
  }

  public static MakeRepositoryFactory create(RepositoryModule module,
      Provider<Application> applicationProvider) {
    return new MakeRepositoryFactory(module, applicationProvider);
  }

  public static MakeRepository provideMakeRepository(RepositoryModule instance, Application app) {
    return Preconditions.checkNotNull(instance.createMakeRepository(app), "Cannot return null from a non-@Nullable @Provides method");
  }
}
