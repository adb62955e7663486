/*
 * Static setter that writes the given FlashPrefs straight into the camera activity's
 * package-visible flashPrefs field.
 */
package pl.selvario.text2park.enforcer.app.ui.activity.camera;

import pl.selvario.text2park.enforcer.app.session.FlashPrefs;

/**
 * Sets the camera activity's flashPrefs field.
 */
public final class EnforcerCameraInjector {

    public static void injectFlashPrefs(EnforcerCameraActivity instance, FlashPrefs flashPrefs) {
        instance.flashPrefs = flashPrefs;
    }
}
