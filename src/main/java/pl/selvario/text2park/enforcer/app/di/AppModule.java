/*
 * Creates the session objects FlashPrefs, ServerSettings and UserSessionManager, each from the
 * Application passed in. Every call builds a new instance, and this module keeps none of them, so
 * any sharing is up to the caller.
 */
package pl.selvario.text2park.enforcer.app.di;

import android.app.Application;

import pl.selvario.text2park.enforcer.app.session.FlashPrefs;
import pl.selvario.text2park.enforcer.app.session.ServerSettings;
import pl.selvario.text2park.enforcer.app.session.UserSessionManager;

public final class AppModule {
   public final FlashPrefs provideFlashPrefs(Application application) {
      return new FlashPrefs(application);
   }

   public final ServerSettings provideServerSettings(Application application) {
      return new ServerSettings(application);
   }

   public final UserSessionManager provideUserSessionManager(Application application) {
      return new UserSessionManager(application);
   }
}
