/*
 * SurfaceView built in code. From construction on, its holder reports surface creation, changes
 * and destruction to the given SurfaceHolder.Callback, and both arguments must be non-null.
 */
package pl.selvario.text2park.enforcer.app.ui.activity.camera;

import android.content.Context;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import kotlin.jvm.internal.Intrinsics;

public final class PreviewSurface extends SurfaceView {

    public PreviewSurface(Context context, SurfaceHolder.Callback callback) {
        super(context);
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(callback, "callback");
        SurfaceHolder holder = getHolder();
        Intrinsics.checkExpressionValueIsNotNull(holder, "holder");
        holder.addCallback(callback);
    }
}
