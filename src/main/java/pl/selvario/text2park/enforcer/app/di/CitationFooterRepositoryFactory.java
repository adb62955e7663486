/*
 * Supplies a CitationFooterRepository by asking RepositoryModule to build one for the current
 * Application. The constructor and create only store the module and the provider. get resolves the
 * Application and passes both to the static provideCitationFooterRepository, which turns a null
 * result from the module into a NullPointerException carrying the quoted message.
 */
package pl.selvario.text2park.enforcer.app.di;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.data.repository.CitationFooterRepository;

public final class CitationFooterRepositoryFactory implements Factory<CitationFooterRepository> {
  private final RepositoryModule module;

  private final Provider<Application> applicationProvider;

  public CitationFooterRepositoryFactory(RepositoryModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public CitationFooterRepository get() {
    // Nothing is cached here, so each get reaches the module again. Whether that yields a new
    // repository or a shared one depends on createCitationFooterRepository.
    return provideCitationFooterRepository(module, applicationProvider.get());
  }

  public static CitationFooterRepositoryFactory create(RepositoryModule module,
      Provider<Application> applicationProvider) {
    return new CitationFooterRepositoryFactory(module, applicationProvider);
  }

  public static CitationFooterRepository provideCitationFooterRepository(RepositoryModule instance,
      Application context) {
    return Preconditions.checkNotNull(instance.createCitationFooterRepository(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
