package pl.selvario.text2park.enforcer.app.ui.activity.camera;

import android.content.Context;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import g.s.c.f_2;

/**
 * Surface view that hands its holder's lifecycle events to the given callback from construction
 * on.
 */
public final class PreviewSurface extends SurfaceView {

    public PreviewSurface(Context context, SurfaceHolder.Callback callback) {
        super(context);
        f_2.d(context, "context");
        f_2.d(callback, "callback");
        SurfaceHolder holder = getHolder();
        f_2.a(holder, "holder");
        holder.addCallback(callback);
    }
}
