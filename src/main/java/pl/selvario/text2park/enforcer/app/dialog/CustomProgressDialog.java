/*
 * Shows a dialog that the user cannot cancel, with an indeterminate spinner on a transparent,
 * dimmed window and the spinner tinted with the accent color. The constructor sets these flags.
 * onCreate styles the window, sets the custom layout and tints the progress bar that layout
 * provides.
 */
package pl.selvario.text2park.enforcer.app.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;

import com.text2park.enforcer.R;

import kotlin.jvm.internal.Intrinsics;
import pl.selvario.text2park.enforcer.app.util.UiUtilsKt;

public final class CustomProgressDialog extends ProgressDialog {
    public CustomProgressDialog(Context context) {
        super(context);
        Intrinsics.checkParameterIsNotNull(context, "context");
        // Back presses and outside taps cannot close it, so the code that shows it must dismiss
        // it.
        setCancelable(false);
        setIndeterminate(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            // The transparent background lets the custom layout draw its own shape in place of the
            // default dialog frame.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            if (params != null) {
                // Dim strength runs from 0, which leaves the screen behind undimmed, to 1.
                params.dimAmount = 0.75f;
            }
        }
        setContentView(R.layout.dialog_custom_progress);
        ProgressBar progressBar = findViewById(R.id.progress_bar);
        Intrinsics.checkExpressionValueIsNotNull(progressBar, "progress_bar");
        Drawable indeterminateDrawable = progressBar.getIndeterminateDrawable();
        Context context = getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "context");
        // SRC_IN keeps the drawable's shape and replaces its colors with the accent color.
        indeterminateDrawable.setColorFilter(UiUtilsKt.getColorFromResource(context, R.color.colorAccent), PorterDuff.Mode.SRC_IN);
    }
}
