/*
 * Holds the Application given at construction and returns that same reference from getApplication,
 * since the field is final.
 */
package pl.selvario.text2park.enforcer.app.di;

import android.app.Application;

public final class ApplicationModule {
   private final Application application;

   public final Application getApplication() {
      return this.application;
   }

   public ApplicationModule(Application application) {
      super();
      this.application = application;
   }
}
