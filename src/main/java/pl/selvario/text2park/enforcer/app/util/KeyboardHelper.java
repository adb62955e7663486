/*
 * Hides and shows the soft keyboard through InputMethodManager, and walks a view tree so that taps
 * outside text fields drop focus. setupHideKeyboard and setupRootFocus recurse through every
 * ViewGroup. Each view that is neither an EditText nor a ThemedWidgetBase gets a touch listener
 * that moves focus to the root view, and setupHideKeyboard's listener also calls
 * hideKeyboard(Activity). Text fields keep their own touch listeners, such as the one
 * ClearButtonHelper attaches.
 */
package pl.selvario.text2park.enforcer.app.util;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import pl.selvario.text2park.enforcer.app.ui.widget.view.ThemedWidgetBase;

public final class KeyboardHelper {
    public static final Companion companion = new Companion();

    private static final class HideKeyboardTouchListener implements View.OnTouchListener {
        private final View target;
        private final Activity activity;

        public HideKeyboardTouchListener(View target, Activity activity) {
            this.target = target;
            this.activity = activity;
        }

        @Override
        public final boolean onTouch(View view, MotionEvent motionEvent) {
            // Focus moves to the root view first, so the field that had focus loses it. Returning
            // false lets the touched view still handle the event.
            target.getRootView().requestFocus();
            companion.hideKeyboard(activity);
            return false;
        }
    }

    private static final class RootFocusTouchListener implements View.OnTouchListener {
        private final View target;

        public RootFocusTouchListener(View target) {
            this.target = target;
        }

        @Override
        public final boolean onTouch(View view, MotionEvent motionEvent) {
            target.getRootView().requestFocus();
            return false;
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public final void hideKeyboard(Activity activity) {
            // A null activity, or a service that is not an InputMethodManager, makes the call do
            // nothing. The window token comes from whichever view currently has focus.
            Object systemService = activity != null
                    ? activity.getSystemService(Context.INPUT_METHOD_SERVICE)
                    : null;
            InputMethodManager imm = systemService instanceof InputMethodManager
                    ? (InputMethodManager) systemService
                    : null;
            View currentFocusedView = activity != null ? activity.getCurrentFocus() : null;
            if (imm != null) {
                imm.hideSoftInputFromWindow(
                        currentFocusedView != null ? currentFocusedView.getWindowToken() : null, 0);
            }
        }

        /**
         * Uses the given view's window token, so view must be non-null and attached to a window
         * for the hide to act.
         */
        public final void hideKeyboard(Context context, View view) {
            Object systemService = context != null ? context.getSystemService(Context.INPUT_METHOD_SERVICE) : null;
            InputMethodManager imm = systemService instanceof InputMethodManager
                    ? (InputMethodManager) systemService
                    : null;
            if (imm != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }

        /**
         * setOnTouchListener replaces any touch listener already set on each covered view. Call
         * this before adding other touch listeners to plain views.
         */
        public final void setupHideKeyboard(View view, Activity activity) {
            if (!(view instanceof ThemedWidgetBase) && !(view instanceof EditText)
                    && view != null) {
                view.setOnTouchListener(new HideKeyboardTouchListener(view, activity));
            }
            if (view instanceof ViewGroup){
                int i = 0;
                ViewGroup viewGroup = (ViewGroup) view;
                int endIndex = viewGroup.getChildCount();
                if (0 > endIndex) return;
                do {
                    setupHideKeyboard(viewGroup.getChildAt(i), activity);
                } while (i++ != endIndex);
            }
        }

        public final void showKeyboard(Context context, View view) {
            Object systemService = context != null
                    ? context.getSystemService(Context.INPUT_METHOD_SERVICE)
                    : null;
            InputMethodManager imm = systemService instanceof InputMethodManager
                    ? (InputMethodManager) systemService
                    : null;
            if (imm != null) {
                // SHOW_IMPLICIT marks this as an implicit request, which the system may decline.
                // The view should already hold focus.
                imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
            }
        }

        /**
         * Does the same walk as setupHideKeyboard, but the listener only moves focus to the root
         * view and leaves the keyboard alone.
         */
        public final void setupRootFocus(View view, Activity activity) {
            if (!(view instanceof ThemedWidgetBase) && !(view instanceof EditText)
                    && view != null) {
                view.setOnTouchListener(new RootFocusTouchListener(view));
            }
            if (view instanceof ViewGroup){
                int i = 0;
                ViewGroup viewGroup = (ViewGroup) view;
                int endIndex = viewGroup.getChildCount();
                if (0 > endIndex) return;
                do {
                    setupRootFocus(viewGroup.getChildAt(i), activity);
                } while (i++ != endIndex);
            }
        }
    }
}
