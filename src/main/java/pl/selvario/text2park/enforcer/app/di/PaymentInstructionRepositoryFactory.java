package pl.selvario.text2park.enforcer.app.di;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.data.repository.PaymentInstructionRepository;

/**
 * Unscoped: each get call creates a new PaymentInstructionRepository through the module.
 */
public final class PaymentInstructionRepositoryFactory implements Factory<PaymentInstructionRepository> {
  private final RepositoryModule module;

  private final Provider<Application> applicationProvider;

  public PaymentInstructionRepositoryFactory(RepositoryModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public PaymentInstructionRepository get() {
    // The Application provider is asked before the module on each call. A null provider fails
    // here, not at construction.
    return providePaymentInstructionRepository(module, applicationProvider.get());
  }

  /**
   * In AppComponentImpl this feeds PrinterConfigurationRepositoryFactory, whose result DoubleCheck
   * holds, so on that path only one repository is built.
   */
  public static PaymentInstructionRepositoryFactory create(RepositoryModule module,
      Provider<Application> applicationProvider) {
    return new PaymentInstructionRepositoryFactory(module, applicationProvider);
  }

  /**
   * A null result is rejected with NullPointerException.
   */
  public static PaymentInstructionRepository providePaymentInstructionRepository(
      RepositoryModule instance, Application app) {
    return Preconditions.checkNotNull(instance.createPaymentInstructionRepository(app), "Cannot return null from a non-@Nullable @Provides method");
  }
}
