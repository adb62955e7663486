/*
 * Keeps a numeric text field inside an inclusive range by checking the text each edit would
 * produce and rejecting the inserted text when that result is out of range or not an int.
 */
package pl.selvario.text2park.enforcer.app.util.filter;

import android.text.InputFilter;
import android.text.Spanned;
import android.util.Log;

import kotlin.jvm.internal.Intrinsics;

public final class InputFilterMinMax implements InputFilter {

    private final int min;
    private final int max;

    public InputFilterMinMax(int min, int max) {
        this.min = min;
        this.max = max;
    }

    /**
     * The bounds may come in either order. With min 10 and max 1, the value 5 passes because 1 <=
     * 5 <= 10, and with equal bounds only that one value passes.
     */
    private boolean isInRange(int min, int max, int value) {
        return max > min
                ? min <= value && max >= value
                : max <= value && min >= value;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        try {
            // The field's text as it reads after the edit: the inserted text replaces dest from
            // dstart to dend.
            final int input = Integer.parseInt("" + dest.subSequence(0, dstart) + source.subSequence(start, end)
                    + dest.subSequence(dend, dest.length()));
            if (isInRange(min, max, input)) {
                return null;
            }
        } catch (NumberFormatException nfe) {
            Log.i(TAG, Log.getStackTraceString(nfe));
        }
        // Returning "" drops the inserted text; empty, non-numeric or beyond-int results end here
        // too. A pure deletion already has an empty source, so it still takes effect.
        return "";
    }

    private static final String TAG;

    static {
        String simpleName = InputFilterMinMax.class.getSimpleName();
        Intrinsics.checkExpressionValueIsNotNull(simpleName, "InputFilterMinMax::class.java.simpleName");
        TAG = simpleName;
    }
}
