/*
 * Declares the single call that fills an EnforcerCameraActivity's injected dependencies.
 */
package pl.selvario.text2park.enforcer.app.di.component;

import pl.selvario.text2park.enforcer.app.ui.activity.camera.EnforcerCameraActivity;

public interface EnforcerCameraInjector {
    void injectMembers(EnforcerCameraActivity activity);
}
