/*
 * Adds a tap-to-clear icon to text fields. attach gives each EditText two helpers: a
 * ClearIconWatcher that shows a tinted clear icon in the right-hand compound slot while the field
 * holds text, and a ClearIconTouchListener that empties the field when a finger lifts over that
 * icon. The two work through the field itself: clearing the text fires the watcher, which removes
 * the icon again.
 */
package pl.selvario.text2park.enforcer.app.util;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.text2park.enforcer.R;

import java.util.List;

public final class ClearButtonHelper {

    public static final Companion companion = new Companion();

    private static final class ClearIconTouchListener implements View.OnTouchListener {
        private final EditText editText;
        private final Context context;

        public ClearIconTouchListener(EditText editText, Context context) {
            this.editText = editText;
            this.context = context;
        }

        @Override
        public final boolean onTouch(View view, MotionEvent motionEvent) {
            // The clear happens on finger release, not on press.
            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                // Index 2 is the right drawable in the left, top, right, bottom order of
                // getCompoundDrawables. It is null while the field is empty, so no tap counts as a
                // clear then.
                Drawable drawable = editText.getCompoundDrawables()[2];
                if (drawable != null) {
                    // The hit area is a strip at the right edge, as wide as the icon plus the
                    // margin dimension. With a 400 px field, a 48 px icon and a 16 px margin, any
                    // release at x ≥ 336 clears.
                    boolean clearButtonClicked = motionEvent.getX() >= (editText.getWidth()
                            - drawable.getBounds().width()
                            - context.getResources().getDimensionPixelSize(R.dimen.edit_text_clear_button_margin));

                    if (clearButtonClicked) {
                        editText.setText("");
                    }
                }
            }
            // Returning false leaves the event to the EditText, so focus and cursor placement
            // still work, even on the release that clears.
            return false;
        }
    }

    private static final class ClearIconWatcher implements TextWatcher {
        private final EditText editText;
        private final Context context;

        public ClearIconWatcher(EditText editText, Context context) {
            this.editText = editText;
            this.context = context;
        }

        @Override
        public void afterTextChanged(Editable s) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @SuppressWarnings("deprecation")
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s == null || s.length() == 0) {
                // Removes all four compound drawables, not only the right one.
                editText.setCompoundDrawables(null, null, null, null);

            } else {
                // setCompoundDrawables uses the drawable's bounds as they are, so the bounds must
                // be set here. If the resource yields null, the right slot is simply left empty.
                Drawable drawable = UiUtilsKt.getDrawableFromResource(context, R.drawable.ic_clear_black);
                if (drawable != null) {
                    drawable.setBounds(new Rect(0, 0, org.jetbrains.anko.DimensionsKt.dimen(context, R.dimen.edit_text_clear_icon_width), org.jetbrains.anko.DimensionsKt.dimen(context, R.dimen.edit_text_clear_icon_height)));
                    UiUtilsKt.paintDrawable(drawable, R.color.app_darkest_gray, context);
                }
                editText.setCompoundDrawables(null, null, drawable, null);
            }
        }
    }

    public static final class Companion {

        private Companion() {
        }

        /**
         * Each field gets its own listener pair. setOnTouchListener replaces any touch listener
         * already on the field. The icon first appears on a text change made after this call.
         */
        public final void attach(List<? extends EditText> editTexts, Context context) {
            for (EditText editText : editTexts) {
                editText.addTextChangedListener(new ClearIconWatcher(editText, context));
                editText.setOnTouchListener(new ClearIconTouchListener(editText, context));
            }
        }
    }

}
