/*
 * Supplies an EnforcerCameraActivity with its FlashPrefs, taken from an AppComponent; no module,
 * view or presenter is involved. The builder must receive a component before build(), and
 * injectMembers then looks up FlashPrefs and sets it on the activity.
 */
package pl.selvario.text2park.enforcer.app.di.component;

import dagger.internal.Preconditions;

import pl.selvario.text2park.enforcer.app.di.component.AppComponent;
import pl.selvario.text2park.enforcer.app.session.FlashPrefs;
import pl.selvario.text2park.enforcer.app.ui.activity.camera.EnforcerCameraActivity;

public final class EnforcerCameraInjectorImpl implements EnforcerCameraInjector {
    private final AppComponent component;

    private EnforcerCameraInjectorImpl(AppComponent appComponentParam) {
        this.component = appComponentParam;
    }

    public static EnforcerCameraInjectorBuilder builder() {
        return new EnforcerCameraInjectorBuilder();
    }

    /**
     * Looks up FlashPrefs on every call, so each injection uses whatever the component returns at
     * that moment.
     */
    private EnforcerCameraActivity injectEnforcerCameraActivity(EnforcerCameraActivity instance) {
        pl.selvario.text2park.enforcer.app.ui.activity.camera.EnforcerCameraInjector.injectFlashPrefs(instance, getFlashPrefs());
        return instance;
    }

    /**
     * Throws NullPointerException with this message if the component yields null.
     */
    private FlashPrefs getFlashPrefs() {
        return Preconditions.checkNotNull(component.flashPrefs(),
                "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public void injectMembers(EnforcerCameraActivity enforcerCameraActivity) {
        injectEnforcerCameraActivity(enforcerCameraActivity);
    }

    public static final class EnforcerCameraInjectorBuilder {
        private AppComponent component;

        private EnforcerCameraInjectorBuilder() {
        }

        /**
         * Throws IllegalStateException if component(...) was never called; a null passed to
         * component(...) is rejected earlier with NullPointerException.
         */
        public EnforcerCameraInjector build() {
            if (component == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName()
                        + " must be set");
            }
            return new EnforcerCameraInjectorImpl(component);
        }

        public EnforcerCameraInjectorBuilder component(AppComponent component) {
            this.component = Preconditions.checkNotNull(component);
            return this;
        }
    }
}
