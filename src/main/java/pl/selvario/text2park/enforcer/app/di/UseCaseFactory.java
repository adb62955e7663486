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

/**
 * Dagger factory that builds the PrinterConfigurationRepository from the Application and eight
 * other repositories. Every get() pulls a fresh value from each provider before calling the
 * module.
 */
public final class UseCaseFactory implements Factory<PrinterConfigurationRepository> {
  private final RepositoryModule useCaseModule;
  private final Provider<Application> applicationProvider;
  private final Provider<CitationHeaderRepository> dataSourceProvider;
  private final Provider<CitationFooterRepository> storeProvider;
  private final Provider<PaymentInstructionRepository> sessionProvider;
  private final Provider<StateRepository> mapperProvider;
  private final Provider<MakeRepository> clockProvider;
  private final Provider<ColorRepository> loggerProvider;
  private final Provider<VehicleTypeRepository> settingsProvider;
  private final Provider<BodyStyleRepository> cacheProvider;

  public UseCaseFactory(
      RepositoryModule useCaseModule,
      Provider<Application> applicationProvider,
      Provider<CitationHeaderRepository> dataSourceProvider,
      Provider<CitationFooterRepository> storeProvider,
      Provider<PaymentInstructionRepository> sessionProvider,
      Provider<StateRepository> mapperProvider,
      Provider<MakeRepository> clockProvider,
      Provider<ColorRepository> loggerProvider,
      Provider<VehicleTypeRepository> settingsProvider,
      Provider<BodyStyleRepository> cacheProvider) {
    this.useCaseModule = useCaseModule;
    this.applicationProvider = applicationProvider;
    this.dataSourceProvider = dataSourceProvider;
    this.storeProvider = storeProvider;
    this.sessionProvider = sessionProvider;
    this.mapperProvider = mapperProvider;
    this.clockProvider = clockProvider;
    this.loggerProvider = loggerProvider;
    this.settingsProvider = settingsProvider;
    this.cacheProvider = cacheProvider;
  }

  @Override
  public PrinterConfigurationRepository get() {
    // The argument order must match provideUseCase and createCitationRepository exactly. Several
    // parameters are interfaces of distinct types, so a swap would fail to compile rather than
    // silently misroute.
    return provideUseCase(useCaseModule, applicationProvider.get(), dataSourceProvider.get(), storeProvider.get(), sessionProvider.get(), mapperProvider.get(), clockProvider.get(), loggerProvider.get(), settingsProvider.get(), cacheProvider.get());
  }

  public static UseCaseFactory create(
      RepositoryModule useCaseModule,
      Provider<Application> applicationProvider,
      Provider<CitationHeaderRepository> dataSourceProvider,
      Provider<CitationFooterRepository> storeProvider,
      Provider<PaymentInstructionRepository> sessionProvider,
      Provider<StateRepository> mapperProvider,
      Provider<MakeRepository> clockProvider,
      Provider<ColorRepository> loggerProvider,
      Provider<VehicleTypeRepository> settingsProvider,
      Provider<BodyStyleRepository> cacheProvider) {
    return new UseCaseFactory(useCaseModule, applicationProvider, dataSourceProvider, storeProvider, sessionProvider, mapperProvider, clockProvider, loggerProvider, settingsProvider, cacheProvider);
  }

  /**
   * The parameter names do not describe their types, for example "clock" is a MakeRepository. Go
   * by the declared types when wiring.
   */
  public static PrinterConfigurationRepository provideUseCase(
      RepositoryModule instance,
      Application application,
      CitationHeaderRepository dataSource,
      CitationFooterRepository store,
      PaymentInstructionRepository session,
      StateRepository mapper,
      MakeRepository clock,
      ColorRepository logger,
      VehicleTypeRepository settings,
      BodyStyleRepository cache) {
    // A null from createCitationRepository is rejected with a NullPointerException carrying this
    // message.
    return Preconditions.checkNotNull(instance.createCitationRepository(application, dataSource, store, session, mapper, clock, logger, settings, cache), "Cannot return null from a non-@Nullable @Provides method");
  }
}
