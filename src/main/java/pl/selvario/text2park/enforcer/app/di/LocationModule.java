/*
 * Gets the Play services location clients: each method asks LocationServices for a fused location
 * client or a settings client bound to the given Application, and nothing is kept between calls.
 */
package pl.selvario.text2park.enforcer.app.di;

import android.app.Application;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.SettingsClient;

public final class LocationModule {
   public final FusedLocationProviderClient provideFusedLocationClient(Application application) {
      return LocationServices.getFusedLocationProviderClient(application);
   }

   public final SettingsClient provideSettingsClient(Application application) {
      return LocationServices.getSettingsClient(application);
   }
}
