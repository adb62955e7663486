package pl.selvario.text2park.enforcer.app.ui.activity.main;

import com.google.android.gms.location.l;

import pl.selvario.text2park.enforcer.app.ui.activity.main.presenter.MainPresenter;

public final class LocationActivityInjector implements d.b_2<LocationActivity> {

    /**
     * Sets the location client field on the activity.
     */
    public static void injectLocationClient(LocationActivity instance, com.google.android.gms.location.b_2 fusedLocationClient) {
        instance.fusedLocationClient = fusedLocationClient;
    }

    /**
     * Sets the settings client field on the activity.
     */
    public static void injectSettingsClient(LocationActivity instance, l settingsClient) {
        instance.settingsClient = settingsClient;
    }

    /**
     * Sets the activity's locationPresenter field.
     */
    public static void injectPresenter(LocationActivity instance, MainPresenter locationPresenter) {
        instance.locationPresenter = locationPresenter;
    }
}
