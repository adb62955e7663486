/*
 * Shows a dialog that the user cannot cancel, with an indeterminate spinner over a transparent,
 * dimmed window. It works like CustomProgressDialog but inflates its own printing-progress layout.
 * The constructor sets the flags; onCreate styles the window, sets the layout and tints that
 * layout's spinner.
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

public final class PrintingProgressDialog extends ProgressDialog {
    public PrintingProgressDialog(Context context) {
        super(context);
        Intrinsics.checkParameterIsNotNull(context, "context");
        // The user cannot cancel it, so the code that shows it must dismiss it.
        setCancelable(false);
        setIndeterminate(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            if (params != null) {
                // Dim strength runs from 0 to 1, and 0.75 darkens most of the content behind the
                // dialog.
                params.dimAmount = 0.75f;
            }
        }
        setContentView(R.layout.dialog_printing_progress);
        ProgressBar progressBar = findViewById(R.id.progress_bar);
        Intrinsics.checkExpressionValueIsNotNull(progressBar, "progress_bar");
        Drawable indeterminateDrawable = progressBar.getIndeterminateDrawable();
        Context context = getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "context");
        // The layout must contain the progress_bar id. SRC_IN recolors the spinner to the accent
        // color while keeping its shape.
        indeterminateDrawable.setColorFilter(UiUtilsKt.getColorFromResource(context, R.color.colorAccent), PorterDuff.Mode.SRC_IN);
    }
}
