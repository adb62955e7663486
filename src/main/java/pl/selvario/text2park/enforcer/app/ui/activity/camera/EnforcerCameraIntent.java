package pl.selvario.text2park.enforcer.app.ui.activity.camera;

import android.content.Context;
import android.content.Intent;

import g.s.c.f_2;

public final class EnforcerCameraIntent extends Intent {

    public static final class Companion {

        private Companion() {

        }

        public /* synthetic */ Companion(g.s.c.d_2 marker) {
            this();
        }
    }

    /**
     * The width extra is added only when a width is given.
     */
    public EnforcerCameraIntent(Context context, Integer imageWidth) {
        super(context, EnforcerCameraActivity.class);
        f_2.d(context, "context");
        if (imageWidth != null) {
            putExtra("KEY_INTENT_IMAGE_WIDTH", imageWidth.intValue());
        }
    }

    static {
        new Companion(null);
    }
}
