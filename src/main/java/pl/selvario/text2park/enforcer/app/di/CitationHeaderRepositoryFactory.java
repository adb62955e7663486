/*
 * Supplies a CitationHeaderRepository built by RepositoryModule from the Application. Construction
 * only records the module and the Application provider. Work happens in get, which hands the
 * resolved Application to the static provideCitationHeaderRepository, and that method refuses a
 * null repository by throwing NullPointerException with the quoted message.
 */
package pl.selvario.text2park.enforcer.app.di;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.data.repository.CitationHeaderRepository;

public final class CitationHeaderRepositoryFactory implements Factory<CitationHeaderRepository> {
  private final RepositoryModule module;

  private final Provider<Application> applicationProvider;

  public CitationHeaderRepositoryFactory(RepositoryModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public CitationHeaderRepository get() {
    // The Application is fetched from its provider on every call rather than stored, and the
    // module is asked again each time, so this factory adds no caching of its own.
    return provideCitationHeaderRepository(module, applicationProvider.get());
  }

  public static CitationHeaderRepositoryFactory create(RepositoryModule module,
      Provider<Application> applicationProvider) {
    return new CitationHeaderRepositoryFactory(module, applicationProvider);
  }

  public static CitationHeaderRepository provideCitationHeaderRepository(RepositoryModule instance,
      Application context) {
    return Preconditions.checkNotNull(instance.createCitationHeaderRepository(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
