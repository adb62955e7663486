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
import pl.selvario.text2park.enforcer.app.di.AppRouterFactory;
import pl.selvario.text2park.enforcer.app.di.AppStoreFactory;
import pl.selvario.text2park.enforcer.app.di.ApplicationDependencyFactory;
import pl.selvario.text2park.enforcer.app.di.ApplicationModule;
import pl.selvario.text2park.enforcer.app.di.ApplicationProvider;
import pl.selvario.text2park.enforcer.app.di.AreaRepositoryFactory;
import pl.selvario.text2park.enforcer.app.di.BodyStyleRepositoryFactory;
import pl.selvario.text2park.enforcer.app.di.CacheFactory;
import pl.selvario.text2park.enforcer.app.di.CoreServiceFactory;
import pl.selvario.text2park.enforcer.app.di.CoreServiceFactory2;
import pl.selvario.text2park.enforcer.app.di.FusedLocationClientFactory;
import pl.selvario.text2park.enforcer.app.di.GsonFactory;
import pl.selvario.text2park.enforcer.app.di.HostUrlInterceptorFactory;
import pl.selvario.text2park.enforcer.app.di.LoggingInterceptorFactory;
import pl.selvario.text2park.enforcer.app.di.MediaInterceptorFactory;
import pl.selvario.text2park.enforcer.app.di.MediaRestApiFactory;
import pl.selvario.text2park.enforcer.app.di.NetworkModule;
import pl.selvario.text2park.enforcer.app.di.NetworkModule2;
import pl.selvario.text2park.enforcer.app.di.RepositoryFactory;
import pl.selvario.text2park.enforcer.app.di.RepositoryModule;
import pl.selvario.text2park.enforcer.app.di.ResponseConverterFactory;
import pl.selvario.text2park.enforcer.app.di.RestApiFactory;
import pl.selvario.text2park.enforcer.app.di.RetrofitFactory;
import pl.selvario.text2park.enforcer.app.di.SecondaryCoreServiceFactory;
import pl.selvario.text2park.enforcer.app.di.SecondaryRetrofitFactory;
import pl.selvario.text2park.enforcer.app.di.ServiceFactory;
import pl.selvario.text2park.enforcer.app.di.ServiceFactory2;
import pl.selvario.text2park.enforcer.app.di.ServiceFactory3;
import pl.selvario.text2park.enforcer.app.di.ServiceFactory4;
import pl.selvario.text2park.enforcer.app.di.ServiceFactory5;
import pl.selvario.text2park.enforcer.app.di.ServiceFactory6;
import pl.selvario.text2park.enforcer.app.di.ServiceFactory7;
import pl.selvario.text2park.enforcer.app.di.ServiceFactory8;
import pl.selvario.text2park.enforcer.app.di.ServiceFactory9;
import pl.selvario.text2park.enforcer.app.di.SessionStoreFactory;
import pl.selvario.text2park.enforcer.app.di.SettingsClientFactory;
import pl.selvario.text2park.enforcer.app.di.UseCaseFactory;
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
  private Provider<FlashPrefs> flashPrefsProvider;

  private Provider<ServerSettings> serverSettingsProvider;

  private Provider<UserSessionManager> userSessionManagerProvider;

  private Provider<FusedLocationProviderClient> locationClientProvider;

  private Provider<SettingsClient> settingsClientProvider;

  private Provider<IRestApi> restApiProvider;

  private Provider<Converter<ResponseBody, BasicResponse>> responseConverterProvider;

  private Provider<IMediaRestApi> mediaRestApiProvider;

  private Provider<LocationRepository> locationRepositoryProvider;

  private Provider<MessageRepository> messageRepositoryProvider;

  private Provider<PrinterConfigurationRepository> printerConfigurationRepositoryProvider;

  private AppComponentImpl(ApplicationModule applicationModuleParam, AppModule appModuleParam,
      NetworkModule networkModuleParam, NetworkModule2 networkModule2Param, RepositoryModule repositoryModuleParam) {
    initialize(applicationModuleParam, appModuleParam, networkModuleParam, networkModule2Param, repositoryModuleParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final ApplicationModule applicationModuleParam, final AppModule appModuleParam,
      final NetworkModule networkModuleParam, final NetworkModule2 networkModule2Param,
      final RepositoryModule repositoryModuleParam) {
    Provider<Application> applicationProvider = ApplicationProvider.create(applicationModuleParam);
    this.flashPrefsProvider = DoubleCheck.provider(SessionStoreFactory.create(appModuleParam, applicationProvider));
    this.serverSettingsProvider = DoubleCheck.provider(AppStoreFactory.create(appModuleParam, applicationProvider));
    this.userSessionManagerProvider = DoubleCheck.provider(AppRouterFactory.create(appModuleParam, applicationProvider));
    this.locationClientProvider = FusedLocationClientFactory.create(networkModuleParam, applicationProvider);
    this.settingsClientProvider = SettingsClientFactory.create(networkModuleParam, applicationProvider);
    Provider<Gson> gsonProvider = DoubleCheck.provider(GsonFactory.create(networkModule2Param));
    Provider<Cache> cacheProvider = DoubleCheck.provider(CacheFactory.create(networkModule2Param, applicationProvider));
    Provider<HttpLoggingInterceptor> loggingProvider = LoggingInterceptorFactory.create(networkModule2Param);
    // REST: the API host and the auth headers, on a Retrofit over ApiConfig's API URL (provideMediaRetrofit).
    Provider<OkHttpClient> authClientProvider = DoubleCheck.provider(SecondaryCoreServiceFactory.create(networkModule2Param,
        cacheProvider, HostUrlInterceptorFactory.create(networkModule2Param),
        ApplicationDependencyFactory.create(networkModule2Param, applicationProvider), loggingProvider));
    Provider<Retrofit> restRetrofitProvider = DoubleCheck.provider(SecondaryRetrofitFactory.create(networkModule2Param, gsonProvider, authClientProvider));
    this.restApiProvider = DoubleCheck.provider(RestApiFactory.create(networkModule2Param, restRetrofitProvider));
    this.responseConverterProvider = DoubleCheck.provider(ResponseConverterFactory.create(networkModule2Param, restRetrofitProvider));
    // Media: the media host, on a Retrofit over the media server address (provideRestRetrofit).
    Provider<OkHttpClient> mediaClientProvider = DoubleCheck.provider(CoreServiceFactory2.create(networkModule2Param,
        cacheProvider, MediaInterceptorFactory.create(networkModule2Param), loggingProvider));
    this.mediaRestApiProvider = DoubleCheck.provider(MediaRestApiFactory.create(networkModule2Param,
        DoubleCheck.provider(RetrofitFactory.create(networkModule2Param, gsonProvider, mediaClientProvider))));
    // The local database's repositories.
    this.locationRepositoryProvider = DoubleCheck.provider(ServiceFactory5.create(repositoryModuleParam, applicationProvider,
        AreaRepositoryFactory.create(repositoryModuleParam, applicationProvider),
        CoreServiceFactory.create(repositoryModuleParam, applicationProvider),
        ServiceFactory4.create(repositoryModuleParam, applicationProvider)));
    this.messageRepositoryProvider = DoubleCheck.provider(ServiceFactory7.create(repositoryModuleParam, applicationProvider));
    this.printerConfigurationRepositoryProvider = DoubleCheck.provider(UseCaseFactory.create(repositoryModuleParam,
        applicationProvider, ServiceFactory2.create(repositoryModuleParam, applicationProvider),
        ServiceFactory.create(repositoryModuleParam, applicationProvider),
        ServiceFactory8.create(repositoryModuleParam, applicationProvider),
        RepositoryFactory.create(repositoryModuleParam, applicationProvider),
        ServiceFactory6.create(repositoryModuleParam, applicationProvider),
        ServiceFactory3.create(repositoryModuleParam, applicationProvider),
        ServiceFactory9.create(repositoryModuleParam, applicationProvider),
        BodyStyleRepositoryFactory.create(repositoryModuleParam, applicationProvider)));
  }

  @Override
  public void inject(BaseActivity activity) {
    BaseActivityMembersInjector.injectUserSessionManager(activity, userSessionManager());
    BaseActivityMembersInjector.injectLocationRepository(activity, locationRepository());
    BaseActivityMembersInjector.injectMessageRepository(activity, messageRepository());
    BaseActivityMembersInjector.injectPrinterConfigurationRepository(activity, printerConfigurationRepository());
  }

  @Override
  public IRestApi restApi() {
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
    private ApplicationModule applicationModule;

    private Builder() {
    }

    public Builder applicationModule(ApplicationModule applicationModule) {
      this.applicationModule = Preconditions.checkNotNull(applicationModule);
      return this;
    }

    public AppComponent build() {
      Preconditions.checkBuilderRequirement(applicationModule, ApplicationModule.class);
      return new AppComponentImpl(applicationModule, new AppModule(), new NetworkModule(), new NetworkModule2(),
          new RepositoryModule());
    }
  }
}
