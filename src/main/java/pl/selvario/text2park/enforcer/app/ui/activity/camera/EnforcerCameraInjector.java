package pl.selvario.text2park.enforcer.app.ui.activity.camera;

import pl.selvario.text2park.enforcer.app.session.FlashPrefs;

/**
 * Sets the camera activity's cameraManager field.
 */
public final class EnforcerCameraInjector {

    public static void injectPresenter(EnforcerCameraActivity instance, FlashPrefs cameraManager) {
        instance.cameraManager = cameraManager;
    }
}
