/*
 * Exposes the Application stored in an ApplicationModule as a Dagger Factory. get delegates to the
 * static provideApplication, which reads the module's field on every call. If the module was built
 * with null, it throws NullPointerException with the quoted message.
 */
package pl.selvario.text2park.enforcer.app.di;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationProvider implements Factory<Application> {
  private final ApplicationModule module;

  public ApplicationProvider(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public Application get() {
    return provideApplication(module);
  }

  public static ApplicationProvider create(ApplicationModule module) {
    return new ApplicationProvider(module);
  }

  public static Application provideApplication(ApplicationModule instance) {
    return Preconditions.checkNotNull(instance.getApplication(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
