/*
 * Three static setters that fill LocationActivity's fields: the fused location client, the
 * location settings client, and a MainPresenter stored as locationPresenter. Each writes one field
 * on its own, so they can be called in any order.
 */
package pl.selvario.text2park.enforcer.app.ui.activity.main;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.SettingsClient;

import pl.selvario.text2park.enforcer.app.ui.activity.main.presenter.MainPresenter;

public final class LocationActivityInjector {

    public static void injectLocationClient(LocationActivity instance, FusedLocationProviderClient fusedLocationClient) {
        instance.fusedLocationClient = fusedLocationClient;
    }

    public static void injectSettingsClient(LocationActivity instance, SettingsClient settingsClient) {
        instance.settingsClient = settingsClient;
    }

    public static void injectPresenter(LocationActivity instance, MainPresenter locationPresenter) {
        instance.locationPresenter = locationPresenter;
    }
}
