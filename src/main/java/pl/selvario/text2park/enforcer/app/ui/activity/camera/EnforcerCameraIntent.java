/*
 * Intent that opens EnforcerCameraActivity. A non-null imageWidth travels as the int extra
 * KEY_INTENT_IMAGE_WIDTH, a null width adds no extra, and a null context fails the check.
 */
package pl.selvario.text2park.enforcer.app.ui.activity.camera;

import android.content.Context;
import android.content.Intent;

import kotlin.jvm.internal.Intrinsics;

public final class EnforcerCameraIntent extends Intent {

    public EnforcerCameraIntent(Context context, Integer imageWidth) {
        super(context, EnforcerCameraActivity.class);
        Intrinsics.checkParameterIsNotNull(context, "context");
        if (imageWidth != null) {
            putExtra("KEY_INTENT_IMAGE_WIDTH", imageWidth.intValue());
        }
    }
}
