/*
 * Marker interface with no members, implemented by OrientationTracker.
 */
package pl.selvario.text2park.enforcer.app.ui.activity.camera;

public interface OrientationAware {
}
