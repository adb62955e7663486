/*
 * Sets the enabled state of a view, and for a ViewGroup the state of all its descendants, depth
 * first.
 */
package pl.selvario.text2park.enforcer.app.util;

import android.view.View;
import android.view.ViewGroup;

public final class ViewEnabler {

    public static final Companion companion = new Companion();

    public static final class Companion {

        private Companion() {
        }

        public final void setEnabledRecursive(View view, boolean isEnabled) {
            if (view instanceof ViewGroup) {
                view.setEnabled(isEnabled);
                int i = 0;
                // endIndex is the last child index, and an empty group returns after setting its
                // own state. The do-while visits indices 0 to endIndex, for example 0, 1 and 2 for
                // three children.
                int endIndex = ((ViewGroup) view).getChildCount() - 1;
                if (0 > endIndex) return;
                do {
                    setEnabledRecursive(((ViewGroup) view).getChildAt(i), isEnabled);
                } while (i++ != endIndex);
            } else if (view != null) view.setEnabled(isEnabled);
        }
    }
}
