/*
 * Dagger factory for PrinterConfigurationRepository, which
 * RepositoryModule.createPrinterConfigurationRepository builds from the Application and eight
 * other repositories: header, footer, payment instructions, state, make, colour, vehicle type and
 * body style. The constructor and create only store the providers. get resolves them all and hands
 * the instances to the static providePrinterConfigurationRepository, which calls the module and
 * rejects a null result. Nothing is cached, so each get builds through the module again.
 */
package pl.selvario.text2park.enforcer.app.di;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import app.data.repository.BodyStyleRepository;
import app.data.repository.CitationFooterRepository;
import app.data.repository.CitationHeaderRepository;
import app.data.repository.ColorRepository;
import app.data.repository.MakeRepository;
import app.data.repository.PaymentInstructionRepository;
import app.data.repository.PrinterConfigurationRepository;
import app.data.repository.StateRepository;
import app.data.repository.VehicleTypeRepository;

public final class PrinterConfigurationRepositoryFactory implements Factory<PrinterConfigurationRepository> {
  /**
   * The module instance whose create method does the building; it is passed through unchanged.
   */
  private final RepositoryModule module;
  /**
   * Each provider below is held unresolved and asked for its instance only when get runs, so
   * building this factory builds no repository.
   */
  private final Provider<Application> applicationProvider;
  private final Provider<CitationHeaderRepository> citationHeaderRepositoryProvider;
  private final Provider<CitationFooterRepository> citationFooterRepositoryProvider;
  private final Provider<PaymentInstructionRepository> paymentInstructionRepositoryProvider;
  private final Provider<StateRepository> stateRepositoryProvider;
  private final Provider<MakeRepository> makeRepositoryProvider;
  private final Provider<ColorRepository> colorRepositoryProvider;
  private final Provider<VehicleTypeRepository> vehicleTypeRepositoryProvider;
  private final Provider<BodyStyleRepository> bodyStyleRepositoryProvider;

  /**
   * The parameters come in this order: module, Application, then the eight repository providers in
   * the same order as the fields.
   */
  public PrinterConfigurationRepositoryFactory(
      RepositoryModule module,
      Provider<Application> applicationProvider,
      Provider<CitationHeaderRepository> citationHeaderRepositoryProvider,
      Provider<CitationFooterRepository> citationFooterRepositoryProvider,
      Provider<PaymentInstructionRepository> paymentInstructionRepositoryProvider,
      Provider<StateRepository> stateRepositoryProvider,
      Provider<MakeRepository> makeRepositoryProvider,
      Provider<ColorRepository> colorRepositoryProvider,
      Provider<VehicleTypeRepository> vehicleTypeRepositoryProvider,
      Provider<BodyStyleRepository> bodyStyleRepositoryProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.citationHeaderRepositoryProvider = citationHeaderRepositoryProvider;
    this.citationFooterRepositoryProvider = citationFooterRepositoryProvider;
    this.paymentInstructionRepositoryProvider = paymentInstructionRepositoryProvider;
    this.stateRepositoryProvider = stateRepositoryProvider;
    this.makeRepositoryProvider = makeRepositoryProvider;
    this.colorRepositoryProvider = colorRepositoryProvider;
    this.vehicleTypeRepositoryProvider = vehicleTypeRepositoryProvider;
    this.bodyStyleRepositoryProvider = bodyStyleRepositoryProvider;
  }

  /**
   * Every call resolves all nine providers, in argument order from the Application to the body
   * style repository, so a provider with side effects or an unscoped binding runs once per get.
   */
  @Override
  public PrinterConfigurationRepository get() {
    // The argument order must match providePrinterConfigurationRepository and
    // createPrinterConfigurationRepository exactly. Several parameters are interfaces of distinct types, so a swap would fail to compile rather than
    // silently misroute.
    return providePrinterConfigurationRepository(module, applicationProvider.get(), citationHeaderRepositoryProvider.get(), citationFooterRepositoryProvider.get(), paymentInstructionRepositoryProvider.get(), stateRepositoryProvider.get(), makeRepositoryProvider.get(), colorRepositoryProvider.get(), vehicleTypeRepositoryProvider.get(), bodyStyleRepositoryProvider.get());
  }

  /**
   * Static entry point with the same parameters as the constructor, which it calls unchanged.
   */
  public static PrinterConfigurationRepositoryFactory create(
      RepositoryModule module,
      Provider<Application> applicationProvider,
      Provider<CitationHeaderRepository> citationHeaderRepositoryProvider,
      Provider<CitationFooterRepository> citationFooterRepositoryProvider,
      Provider<PaymentInstructionRepository> paymentInstructionRepositoryProvider,
      Provider<StateRepository> stateRepositoryProvider,
      Provider<MakeRepository> makeRepositoryProvider,
      Provider<ColorRepository> colorRepositoryProvider,
      Provider<VehicleTypeRepository> vehicleTypeRepositoryProvider,
      Provider<BodyStyleRepository> bodyStyleRepositoryProvider) {
    // Returns a new factory on each call; two factories made from the same providers share those
    // providers.
    return new PrinterConfigurationRepositoryFactory(module, applicationProvider, citationHeaderRepositoryProvider, citationFooterRepositoryProvider, paymentInstructionRepositoryProvider, stateRepositoryProvider, makeRepositoryProvider, colorRepositoryProvider, vehicleTypeRepositoryProvider, bodyStyleRepositoryProvider);
  }

  /**
   * Usable without a factory instance when the Application and repositories are already resolved;
   * it only forwards them, in the same order, to the module.
   */
  public static PrinterConfigurationRepository providePrinterConfigurationRepository(
      RepositoryModule instance,
      Application application,
      CitationHeaderRepository citationHeaderRepository,
      CitationFooterRepository citationFooterRepository,
      PaymentInstructionRepository paymentInstructionRepository,
      StateRepository stateRepository,
      MakeRepository makeRepository,
      ColorRepository colorRepository,
      VehicleTypeRepository vehicleTypeRepository,
      BodyStyleRepository bodyStyleRepository) {
    // A null from createPrinterConfigurationRepository is rejected with a NullPointerException
    // carrying this message.
    return Preconditions.checkNotNull(instance.createPrinterConfigurationRepository(application, citationHeaderRepository, citationFooterRepository, paymentInstructionRepository, stateRepository, makeRepository, colorRepository, vehicleTypeRepository, bodyStyleRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
