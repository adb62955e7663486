/*
 * Supplies a MessageRepository from RepositoryModule for the current Application. The constructor
 * and create store the module and the Application provider without resolving anything. get
 * performs the lookup and delegates to the static provideMessageRepository, which is also usable
 * directly when a caller already holds the module and the Application.
 */
package pl.selvario.text2park.enforcer.app.di;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.repository.MessageRepository;

public final class MessageRepositoryFactory implements Factory<MessageRepository> {
  private final RepositoryModule module;

  private final Provider<Application> applicationProvider;

  public MessageRepositoryFactory(RepositoryModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public MessageRepository get() {
    // Resolves the Application and calls the module anew each time; this factory does not cache
    // the repository.
    return provideMessageRepository(module, applicationProvider.get());
  }

  public static MessageRepositoryFactory create(RepositoryModule module,
      Provider<Application> applicationProvider) {
    return new MessageRepositoryFactory(module, applicationProvider);
  }

  /**
   * A null from createMessageRepository throws NullPointerException.
   */
  public static MessageRepository provideMessageRepository(RepositoryModule instance,
      Application app) {
    return Preconditions.checkNotNull(instance.createMessageRepository(app), "Cannot return null from a non-@Nullable @Provides method");
  }
}
