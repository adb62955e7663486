package pl.selvario.text2park.enforcer.app.di;

import android.app.Application;

import pl.selvario.text2park.enforcer.app.session.FlashPrefs;
import pl.selvario.text2park.enforcer.app.session.ServerSettings;
import pl.selvario.text2park.enforcer.app.session.UserSessionManager;

/**
 * Each method creates a new store on the Application context. Sharing any store depends on the
 * scope applied by the caller.
 */
public final class AppModule {
   public final FlashPrefs provideSettingsStore(Application application) {
      return new FlashPrefs(application);
   }

   public final ServerSettings provideLocationStore(Application application) {
      return new ServerSettings(application);
   }

   public final UserSessionManager provideSessionStore(Application application) {
      return new UserSessionManager(application);
   }
}
