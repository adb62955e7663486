/*
 * Assembles one object graph from five modules: the builder supplies the application module and
 * build creates the other four fresh. The constructor runs initialize once, and it stores one
 * provider per exposed type. The DoubleCheck-wrapped providers build nothing until their first
 * get, and after that every accessor, and inject, hands out that same instance for the component's
 * life. Both HTTP clients take the same cache and logging providers, and both Retrofits take the
 * same Gson provider.
 */
package pl.selvario.text2park.enforcer.app.di.component;

import android.app.Application;
import app.data.repository.PrinterConfigurationRepository;
import app.repository.LocationRepository;
import app.repository.MessageRepository;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.SettingsClient;
import com.google.gson.Gson;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;
import pl.selvario.text2park.enforcer.app.activity.BaseActivity;
import pl.selvario.text2park.enforcer.app.di.AppModule;
import pl.selvario.text2park.enforcer.app.di.UserSessionManagerFactory;
import pl.selvario.text2park.enforcer.app.di.ServerSettingsFactory;
import pl.selvario.text2park.enforcer.app.di.AuthInterceptorFactory;
import pl.selvario.text2park.enforcer.app.di.ApplicationModule;
import pl.selvario.text2park.enforcer.app.di.ApplicationProvider;
import pl.selvario.text2park.enforcer.app.di.AreaRepositoryFactory;
import pl.selvario.text2park.enforcer.app.di.BodyStyleRepositoryFactory;
import pl.selvario.text2park.enforcer.app.di.CacheFactory;
import pl.selvario.text2park.enforcer.app.di.ViolationRepositoryFactory;
import pl.selvario.text2park.enforcer.app.di.OkHttpClientFactory;
import pl.selvario.text2park.enforcer.app.di.FusedLocationClientFactory;
import pl.selvario.text2park.enforcer.app.di.GsonFactory;
import pl.selvario.text2park.enforcer.app.di.ApiHostInterceptorFactory;
import pl.selvario.text2park.enforcer.app.di.LoggingInterceptorFactory;
import pl.selvario.text2park.enforcer.app.di.MediaHostInterceptorFactory;
import pl.selvario.text2park.enforcer.app.di.MediaRestApiFactory;
import pl.selvario.text2park.enforcer.app.di.LocationModule;
import pl.selvario.text2park.enforcer.app.di.NetworkModule;
import pl.selvario.text2park.enforcer.app.di.StateRepositoryFactory;
import pl.selvario.text2park.enforcer.app.di.RepositoryModule;
import pl.selvario.text2park.enforcer.app.di.ResponseConverterFactory;
import pl.selvario.text2park.enforcer.app.di.RestApiFactory;
import pl.selvario.text2park.enforcer.app.di.MediaRetrofitFactory;
import pl.selvario.text2park.enforcer.app.di.AuthOkHttpClientFactory;
import pl.selvario.text2park.enforcer.app.di.RestRetrofitFactory;
import pl.selvario.text2park.enforcer.app.di.CitationFooterRepositoryFactory;
import pl.selvario.text2park.enforcer.app.di.CitationHeaderRepositoryFactory;
import pl.selvario.text2park.enforcer.app.di.ColorRepositoryFactory;
import pl.selvario.text2park.enforcer.app.di.DueToRepositoryFactory;
import pl.selvario.text2park.enforcer.app.di.LocationRepositoryFactory;
import pl.selvario.text2park.enforcer.app.di.MakeRepositoryFactory;
import pl.selvario.text2park.enforcer.app.di.MessageRepositoryFactory;
import pl.selvario.text2park.enforcer.app.di.PaymentInstructionRepositoryFactory;
import pl.selvario.text2park.enforcer.app.di.VehicleTypeRepositoryFactory;
import pl.selvario.text2park.enforcer.app.di.FlashPrefsFactory;
import pl.selvario.text2park.enforcer.app.di.SettingsClientFactory;
import pl.selvario.text2park.enforcer.app.di.PrinterConfigurationRepositoryFactory;
import pl.selvario.text2park.enforcer.app.mvp.base.ui.BaseActivityMembersInjector;
import pl.selvario.text2park.enforcer.app.session.FlashPrefs;
import pl.selvario.text2park.enforcer.app.session.ServerSettings;
import pl.selvario.text2park.enforcer.app.session.UserSessionManager;
import pl.selvario.text2park.enforcer.domain.IMediaRestApi;
import pl.selvario.text2park.enforcer.domain.IRestApi;
import pl.selvario.text2park.enforcer.domain.dto.BasicResponse;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Builds the app-wide objects over the modules; the stores, the cache, the HTTP clients, the Retrofits and the APIs
 * are made once.
 */
public final class AppComponentImpl implements AppComponent {
  /**
   * Each provider field is assigned once, in initialize, and read by the accessor returning its
   * type; inject reads four of them through those accessors.
   */
  private Provider<FlashPrefs> flashPrefsProvider;

  private Provider<ServerSettings> serverSettingsProvider;

  private Provider<UserSessionManager> userSessionManagerProvider;

  /**
   * This and settingsClientProvider are the only exposed providers not wrapped in DoubleCheck, so
   * this component does not memoize repeated calls for them.
   */
  private Provider<FusedLocationProviderClient> locationClientProvider;

  private Provider<SettingsClient> settingsClientProvider;

  private Provider<IRestApi> restApiProvider;

  /**
   * Reads a response body into a BasicResponse, the converter type ResponseHandler.mapError takes
   * to pull the server's code out of an HTTP error body.
   */
  private Provider<Converter<ResponseBody, BasicResponse>> responseConverterProvider;

  private Provider<IMediaRestApi> mediaRestApiProvider;

  private Provider<LocationRepository> locationRepositoryProvider;

  private Provider<MessageRepository> messageRepositoryProvider;

  private Provider<PrinterConfigurationRepository> printerConfigurationRepositoryProvider;

  /**
   * Private, so a component comes only from Builder.build, which supplies all five modules.
   */
  private AppComponentImpl(ApplicationModule applicationModuleParam, AppModule appModuleParam,
      LocationModule locationModuleParam, NetworkModule networkModuleParam, RepositoryModule repositoryModuleParam) {
    initialize(applicationModuleParam, appModuleParam, locationModuleParam, networkModuleParam, repositoryModuleParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Local providers are declared before the providers that take them as arguments, so this order
   * cannot be shuffled without breaking compilation.
   */
  private void initialize(final ApplicationModule applicationModuleParam, final AppModule appModuleParam,
      final LocationModule locationModuleParam, final NetworkModule networkModuleParam,
      final RepositoryModule repositoryModuleParam) {
    // Passed to the three stores, both location clients, the cache, the auth interceptor and every
    // repository factory below.
    Provider<Application> applicationProvider = ApplicationProvider.create(applicationModuleParam);
    // DoubleCheck defers creation to the first get and then returns that one instance, even when
    // the first calls come from several threads at once. The same holds for every
    // DoubleCheck-wrapped provider below.
    this.flashPrefsProvider = DoubleCheck.provider(FlashPrefsFactory.create(appModuleParam, applicationProvider));
    this.serverSettingsProvider = DoubleCheck.provider(ServerSettingsFactory.create(appModuleParam, applicationProvider));
    this.userSessionManagerProvider = DoubleCheck.provider(UserSessionManagerFactory.create(appModuleParam, applicationProvider));
    this.locationClientProvider = FusedLocationClientFactory.create(locationModuleParam, applicationProvider);
    this.settingsClientProvider = SettingsClientFactory.create(locationModuleParam, applicationProvider);
    // One memoized Gson, handed to both the REST and the media Retrofit factories.
    Provider<Gson> gsonProvider = DoubleCheck.provider(GsonFactory.create(networkModuleParam));
    // One memoized cache, handed to both the auth client and the media client factories.
    Provider<Cache> cacheProvider = DoubleCheck.provider(CacheFactory.create(networkModuleParam, applicationProvider));
    // Not memoized; the auth client factory and the media client factory both take this provider.
    Provider<HttpLoggingInterceptor> loggingProvider = LoggingInterceptorFactory.create(networkModuleParam);
    // REST: the API host and the auth headers, on a Retrofit over ApiConfig's API URL (provideRestRetrofit).
    Provider<OkHttpClient> authClientProvider = DoubleCheck.provider(AuthOkHttpClientFactory.create(networkModuleParam,
        cacheProvider, ApiHostInterceptorFactory.create(networkModuleParam),
        AuthInterceptorFactory.create(networkModuleParam, applicationProvider), loggingProvider));
    // restApi and responseConverter are both built from this one memoized Retrofit, so they share
    // its authenticated client and Gson.
    Provider<Retrofit> restRetrofitProvider = DoubleCheck.provider(RestRetrofitFactory.create(networkModuleParam, gsonProvider, authClientProvider));
    this.restApiProvider = DoubleCheck.provider(RestApiFactory.create(networkModuleParam, restRetrofitProvider));
    this.responseConverterProvider = DoubleCheck.provider(ResponseConverterFactory.create(networkModuleParam, restRetrofitProvider));
    // Media: the media host, on a Retrofit over the media server address (provideMediaRetrofit).
    Provider<OkHttpClient> mediaClientProvider = DoubleCheck.provider(OkHttpClientFactory.create(networkModuleParam,
        cacheProvider, MediaHostInterceptorFactory.create(networkModuleParam), loggingProvider));
    // The media Retrofit is wrapped inline and kept in no field, so only mediaRestApi reaches it.
    // It is built on the media client, not the auth client.
    this.mediaRestApiProvider = DoubleCheck.provider(MediaRestApiFactory.create(networkModuleParam,
        DoubleCheck.provider(MediaRetrofitFactory.create(networkModuleParam, gsonProvider, mediaClientProvider))));
    // The local database's repositories.
    this.locationRepositoryProvider = DoubleCheck.provider(LocationRepositoryFactory.create(repositoryModuleParam, applicationProvider,
        AreaRepositoryFactory.create(repositoryModuleParam, applicationProvider),
        ViolationRepositoryFactory.create(repositoryModuleParam, applicationProvider),
        DueToRepositoryFactory.create(repositoryModuleParam, applicationProvider)));
    this.messageRepositoryProvider = DoubleCheck.provider(MessageRepositoryFactory.create(repositoryModuleParam, applicationProvider));
    // Eight sub-repository factories are passed unwrapped, as the area, violation and due-to
    // factories are for LocationRepository above. Only the outer repository providers are wrapped
    // in DoubleCheck.
    this.printerConfigurationRepositoryProvider = DoubleCheck.provider(PrinterConfigurationRepositoryFactory.create(repositoryModuleParam,
        applicationProvider, CitationHeaderRepositoryFactory.create(repositoryModuleParam, applicationProvider),
        CitationFooterRepositoryFactory.create(repositoryModuleParam, applicationProvider),
        PaymentInstructionRepositoryFactory.create(repositoryModuleParam, applicationProvider),
        StateRepositoryFactory.create(repositoryModuleParam, applicationProvider),
        MakeRepositoryFactory.create(repositoryModuleParam, applicationProvider),
        ColorRepositoryFactory.create(repositoryModuleParam, applicationProvider),
        VehicleTypeRepositoryFactory.create(repositoryModuleParam, applicationProvider),
        BodyStyleRepositoryFactory.create(repositoryModuleParam, applicationProvider)));
  }

  @Override
  public void inject(BaseActivity activity) {
    // Fills the four fields through the accessors, so each injected activity gets the same
    // memoized instances as any other caller of this component.
    BaseActivityMembersInjector.injectUserSessionManager(activity, userSessionManager());
    BaseActivityMembersInjector.injectLocationRepository(activity, locationRepository());
    BaseActivityMembersInjector.injectMessageRepository(activity, messageRepository());
    BaseActivityMembersInjector.injectPrinterConfigurationRepository(activity, printerConfigurationRepository());
  }

  @Override
  public IRestApi restApi() {
    // Returns the memoized instance. The first call also builds the REST Retrofit and its
    // authenticated client.
    return restApiProvider.get();
  }

  @Override
  public IMediaRestApi mediaRestApi() {
    return mediaRestApiProvider.get();
  }

  @Override
  public Converter<ResponseBody, BasicResponse> responseConverter() {
    return responseConverterProvider.get();
  }

  @Override
  public ServerSettings serverSettings() {
    return serverSettingsProvider.get();
  }

  @Override
  public UserSessionManager userSessionManager() {
    return userSessionManagerProvider.get();
  }

  @Override
  public FlashPrefs flashPrefs() {
    return flashPrefsProvider.get();
  }

  @Override
  public FusedLocationProviderClient locationClient() {
    // Not memoized here, unlike most accessors; settingsClient behaves the same way.
    return locationClientProvider.get();
  }

  @Override
  public SettingsClient settingsClient() {
    return settingsClientProvider.get();
  }

  @Override
  public LocationRepository locationRepository() {
    return locationRepositoryProvider.get();
  }

  @Override
  public MessageRepository messageRepository() {
    return messageRepositoryProvider.get();
  }

  @Override
  public PrinterConfigurationRepository printerConfigurationRepository() {
    return printerConfigurationRepositoryProvider.get();
  }

  public static final class Builder {
    /**
     * The only module the caller supplies, and it must be set before build.
     */
    private ApplicationModule applicationModule;

    private Builder() {
    }

    public Builder applicationModule(ApplicationModule applicationModule) {
      // Throws NullPointerException at once on null, rather than failing later in build.
      this.applicationModule = Preconditions.checkNotNull(applicationModule);
      return this;
    }

    public AppComponent build() {
      // Throws IllegalStateException when applicationModule was never called.
      Preconditions.checkBuilderRequirement(applicationModule, ApplicationModule.class);
      // The other four modules are new for each build, so two separately built components share
      // none of their memoized objects.
      return new AppComponentImpl(applicationModule, new AppModule(), new LocationModule(), new NetworkModule(),
          new RepositoryModule());
    }
  }
}
