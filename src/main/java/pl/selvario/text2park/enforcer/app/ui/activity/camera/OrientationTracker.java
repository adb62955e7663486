/*
 * Turns raw device-tilt readings into one of four coarse orientations and reports each change to
 * an OrientationCallback. Each reading is shifted by the display's default rotation and then
 * placed into a 90-degree band. That rotation is asked from the callback once and cached. The
 * callback fires only when the band differs from the stored orientation. getSurfaceRotation turns
 * the stored orientation into degrees, mirrored for a front camera, and enable and disable start
 * and stop the readings while keeping an on flag.
 */
package pl.selvario.text2park.enforcer.app.ui.activity.camera;

import android.content.Context;
import android.view.OrientationEventListener;
import android.view.Surface;

import kotlin.jvm.internal.Intrinsics;

public final class OrientationTracker extends OrientationEventListener implements OrientationAware {

    private final OrientationCallback callback;

    private int cachedRotation;

    private boolean enabled;

    private Orientation currentOrientation;

    /**
     * The bands cover 0 to 359 with no gap, so the first known reading always leaves UNSPECIFIED
     * and fires the callback. Example: a reading of 30 on a display at ROTATION_90 gives
     * (30+90)%360 = 120, which is PORTRAIT.
     */
    @Override
    public void onOrientationChanged(int orientation) {
        if (orientation == ORIENTATION_UNKNOWN) return;
        int normalizedOrientation = adjustForRotation(orientation);

        if (normalizedOrientation >= 45 && normalizedOrientation <= 134 && currentOrientation != Orientation.PORTRAIT) {
            // The callback runs before the field changes, so it receives the previous orientation
            // as oldOrientation.
            callback.onOrientationUpdated(currentOrientation, Orientation.PORTRAIT);
            currentOrientation = Orientation.PORTRAIT;
        } else if (normalizedOrientation >= 135 && normalizedOrientation <= 224 && currentOrientation
                != Orientation.REVERSE_LANDSCAPE) {
            callback.onOrientationUpdated(currentOrientation, Orientation.REVERSE_LANDSCAPE);
            currentOrientation = Orientation.REVERSE_LANDSCAPE;
        } else if (normalizedOrientation >= 225 && normalizedOrientation <= 314 && currentOrientation
                != Orientation.REVERSE_PORTRAIT) {
            callback.onOrientationUpdated(currentOrientation, Orientation.REVERSE_PORTRAIT);
            currentOrientation = Orientation.REVERSE_PORTRAIT;
        } else if ((normalizedOrientation >= 315 || normalizedOrientation < 45) && currentOrientation != Orientation.LANDSCAPE) {
            callback.onOrientationUpdated(currentOrientation, Orientation.LANDSCAPE);
            currentOrientation = Orientation.LANDSCAPE;
        }
    }

    private int getDisplayRotation() {
        // ORIENTATION_UNKNOWN also marks the rotation as not yet fetched. The default rotation is
        // therefore read from the callback once and then reused for the tracker's lifetime.
        if (cachedRotation == ORIENTATION_UNKNOWN) {
            cachedRotation = callback.getDefaultRotation();
        }
        switch (cachedRotation) {
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
            case Surface.ROTATION_0:
            default:
                return 0;
        }
    }

    public OrientationTracker(Context context, OrientationCallback callback) {
        super(context);
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(callback, "callback");
        this.callback = callback;
        this.currentOrientation = Orientation.UNSPECIFIED;
        this.cachedRotation = ORIENTATION_UNKNOWN;
    }

    private int adjustForRotation(int orientation) {
        return (orientation + getDisplayRotation()) % 360;
    }

    /**
     * The back camera uses the orientation's degrees as they are, while the front camera mirrors
     * them. For example, PORTRAIT 90 becomes (360-90)%360 = 270, and LANDSCAPE 0 stays 0.
     */
    public int getSurfaceRotation() {
        return callback.isFrontCamera()
                ? ((360 - currentOrientation.getDegrees()) % 360)
                : currentOrientation.getDegrees();
    }

    /**
     * Reflects only the calls made through this class's enable and disable, not whether the device
     * actually delivers orientation readings.
     */
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public void disable() {
        super.disable();
        enabled = false;
    }

    @Override
    public void enable() {
        super.enable();
        enabled = true;
    }

    public enum Orientation {

        LANDSCAPE {

            @Override
            public int getDegrees() {
                return 0;
            }
        },
        REVERSE_LANDSCAPE {

            @Override
            public int getDegrees() {
                return 180;
            }
        },
        PORTRAIT {

            @Override
            public int getDegrees() {
                return 90;
            }
        },
        REVERSE_PORTRAIT {

            @Override
            public int getDegrees() {
                return 270;
            }
        },
        UNSPECIFIED {

            @Override
            public int getDegrees() {
                return 0;
            }
        };

        public abstract int getDegrees();
    }

    public interface OrientationCallback {

        boolean isFrontCamera();

        void onOrientationUpdated(Orientation oldOrientation, Orientation newOrientation);

        int getDefaultRotation();
    }

    static {
        Intrinsics.checkExpressionValueIsNotNull(OrientationTracker.class.getSimpleName(), "EnforcerOrientationEvent…er::class.java.simpleName");
    }
}
