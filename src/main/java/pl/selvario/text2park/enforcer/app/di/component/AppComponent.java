/*
 * Lists what the app-wide component hands out: one members-injection method for BaseActivity, and
 * provision methods for the network APIs, the response converter, the session stores, the location
 * clients and three repositories. App builds its implementation in onCreate and reads
 * serverSettings there.
 */
package pl.selvario.text2park.enforcer.app.di.component;

import app.data.repository.PrinterConfigurationRepository;
import app.repository.LocationRepository;
import app.repository.MessageRepository;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.SettingsClient;
import okhttp3.ResponseBody;
import pl.selvario.text2park.enforcer.app.activity.BaseActivity;
import pl.selvario.text2park.enforcer.app.session.FlashPrefs;
import pl.selvario.text2park.enforcer.app.session.ServerSettings;
import pl.selvario.text2park.enforcer.app.session.UserSessionManager;
import pl.selvario.text2park.enforcer.domain.IMediaRestApi;
import pl.selvario.text2park.enforcer.domain.IRestApi;
import pl.selvario.text2park.enforcer.domain.dto.BasicResponse;
import retrofit2.Converter;

/**
 * The app-wide objects the screens' components read.
 */
public interface AppComponent {
  /**
   * Fills the injected members declared on BaseActivity and its supertypes; members declared only
   * in a subclass passed here are left unset.
   */
  void inject(BaseActivity activity);

  IRestApi restApi();

  IMediaRestApi mediaRestApi();

  Converter<ResponseBody, BasicResponse> responseConverter();

  ServerSettings serverSettings();

  UserSessionManager userSessionManager();

  FlashPrefs flashPrefs();

  FusedLocationProviderClient locationClient();

  SettingsClient settingsClient();

  LocationRepository locationRepository();

  MessageRepository messageRepository();

  PrinterConfigurationRepository printerConfigurationRepository();
}
