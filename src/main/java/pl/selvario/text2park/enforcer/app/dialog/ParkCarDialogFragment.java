/*
 * Builds a confirm/decline dialog that shows a title, a plate and, when the arguments ask for it,
 * a spot-number field. Companion.newInstance stores the texts, the spot flag and an optional
 * numeric range in the arguments Bundle, and keeps the listener in a field. onCreateDialog reads
 * these back, shows and configures the field, tints both button icons and wires the buttons.
 * Confirm passes the entered spot to the listener, or null when no spot is asked for. Both buttons
 * then hide the keyboard and dismiss.
 */
package pl.selvario.text2park.enforcer.app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.text2park.enforcer.R;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;
import java.util.List;

import pl.selvario.text2park.enforcer.app.util.ClearButtonHelper;
import pl.selvario.text2park.enforcer.app.util.KeyboardHelper;
import pl.selvario.text2park.enforcer.app.util.UiUtilsKt;
import pl.selvario.text2park.enforcer.app.util.filter.InputFilterMinMax;

public final class ParkCarDialogFragment extends DialogFragment {
    private static final String TAG;
    public static final ParkCarDialogFragment.Companion companion;
    /**
     * Receives the spot text on confirm. It is held only in this field, so a fragment that the
     * system recreates without a new setListener call has nothing to notify.
     */
    private Function1<? super String, Unit> listener;
    private HashMap viewCache;

    public static final String getTAG() {
        return TAG;
    }

    static {
        companion = new Companion();
        String simpleName = ParkCarDialogFragment.class.getSimpleName();
        Intrinsics.checkExpressionValueIsNotNull(simpleName, "ParkCarDialogFragment::class.java.simpleName");
        TAG = simpleName;
    }


    /**
     * Empties the view cache when one exists. It is called from onDestroyView.
     */
    public void clearViews() {
        HashMap viewCache = this.viewCache;
        if (viewCache != null) {
            viewCache.clear();
        }

    }

    /**
     * The cast narrows the wildcard type. It holds because the function only consumes the string
     * it is given.
     */
    public final Function1<String, Unit> getListener() {
        return (Function1<String, Unit>) this.listener;
    }

    public final void setListener(Function1<? super String, Unit> listener) {
        this.listener = listener;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.clearViews();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The dialog from the base class is discarded in favor of the AlertDialog built here.
        super.onCreateDialog(savedInstanceState);
        FragmentActivity context = this.getActivity();
        // No host activity means no context for the builder, so the else branch throws a
        // null-pointer exception.
        if (context != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            Activity activity = this.getActivity();
            if (activity != null) {
                LayoutInflater layoutInflater = activity.getLayoutInflater();
                if (layoutInflater != null) {
                    final View dialogLayout = layoutInflater.inflate(R.layout.dialog_park_car, null);
                    // A null layout leaves the builder without a view, and a bare dialog results.
                    if (dialogLayout != null) {
                        TextView dialogTitle = dialogLayout.findViewById(R.id.dialog_title);
                        Intrinsics.checkExpressionValueIsNotNull(dialogTitle, "dialog_title");
                        Bundle arguments = this.getArguments();
                        dialogTitle.setText(arguments != null ? arguments.getString("Title$ParkCarDialogFragment") : null);
                        TextView plateValue = dialogLayout.findViewById(R.id.plate_value);
                        Intrinsics.checkExpressionValueIsNotNull(plateValue, "plate_value");
                        arguments = this.getArguments();
                        plateValue.setText(arguments != null ? arguments.getString("Plate$ParkCarDialogFragment") : null);
                        Bundle spotArguments = this.getArguments();
                        // Declared final so both click handlers see the value read at creation. It
                        // is null when there are no arguments and false when the key is absent,
                        // and both cases count as not required.
                        final Boolean isSpotRequired = spotArguments != null ? spotArguments.getBoolean("IsSpotRequired$ParkCarDialogFragment") : null;
                        if (Intrinsics.areEqual(isSpotRequired, true)) {
                            TextView spotLabel = dialogLayout.findViewById(R.id.spot_label);
                            Intrinsics.checkExpressionValueIsNotNull(spotLabel, "spot_label");
                            spotLabel.setVisibility(View.VISIBLE);
                            final EditText spotInput = dialogLayout.findViewById(R.id.spot_value);
                            spotInput.setVisibility(View.VISIBLE);
                            spotInput.requestFocus();
                            // Showing the keyboard in a posted runnable delays it until the view's
                            // message queue runs, after the field is visible and has requested
                            // focus, instead of doing it during dialog construction.
                            spotInput.post(new Runnable() {
                                @Override
                                public final void run() {
                                    KeyboardHelper.Companion keyboardHelper = KeyboardHelper.companion;
                                    Context inputContext = spotInput.getContext();
                                    keyboardHelper.showKeyboard(inputContext, spotInput);
                                }
                            });
                            InputFilterMinMax[] filters = new InputFilterMinMax[1];
                            Bundle rangeArguments = this.getArguments();
                            // With no arguments, or when newInstance got no range, both bounds
                            // come out as 0, so the filter is built for 0 to 0.
                            int spotRangeMin = rangeArguments != null ? rangeArguments.getInt("SpotRangeMin$ParkCarDialogFragment") : 0;
                            rangeArguments = this.getArguments();
                            int spotRangeMax = rangeArguments != null ? rangeArguments.getInt("SpotRangeMax$ParkCarDialogFragment") : 0;
                            filters[0] = new InputFilterMinMax(spotRangeMin, spotRangeMax);
                            // setFilters replaces every filter already on the field, including any
                            // declared in the layout.
                            spotInput.setFilters(filters);
                            ClearButtonHelper.Companion clearButtonHelper = ClearButtonHelper.companion;
                            List inputs = CollectionsKt.listOf(spotInput);
                            Context inputContext = spotInput.getContext();
                            Intrinsics.checkExpressionValueIsNotNull(inputContext, "context");
                            // Attaches the clear-button behavior to this single field.
                            clearButtonHelper.attach(inputs, inputContext);
                        }

                        ImageView confirmIcon = dialogLayout.findViewById(R.id.confirm_button_icon);
                        Intrinsics.checkExpressionValueIsNotNull(confirmIcon, "confirm_button_icon");
                        Drawable confirmDrawable = confirmIcon.getDrawable();
                        Intrinsics.checkExpressionValueIsNotNull(confirmDrawable, "confirm_button_icon.drawable");
                        // The confirm icon is tinted red and the decline icon gray, both through
                        // the hosting activity.
                        UiUtilsKt.paintDrawable(confirmDrawable, R.color.app_red, this.getActivity());
                        ImageView declineIcon = dialogLayout.findViewById(R.id.decline_button_icon);
                        Intrinsics.checkExpressionValueIsNotNull(declineIcon, "decline_button_icon");
                        Drawable declineDrawable = declineIcon.getDrawable();
                        Intrinsics.checkExpressionValueIsNotNull(declineDrawable, "decline_button_icon.drawable");
                        UiUtilsKt.paintDrawable(declineDrawable, R.color.app_gray, this.getActivity());
                        dialogLayout.findViewById(R.id.confirm_button).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public final void onClick(View it) {
                                Function1<String, Unit> listener = ParkCarDialogFragment.this.getListener();
                                if (listener != null) {
                                    // The field is looked up again at click time. When no spot is
                                    // required the listener gets null rather than the hidden
                                    // field's text, and an empty field gives an empty string.
                                    String spot = Intrinsics.areEqual(isSpotRequired, true) ? ((EditText) dialogLayout.findViewById(R.id.spot_value)).getText().toString() : null;
                                    listener.invoke(spot);
                                }

                                // The keyboard is hidden even when the spot field was never shown.
                                KeyboardHelper.Companion keyboardHelper = KeyboardHelper.companion;
                                Context layoutContext = dialogLayout.getContext();
                                EditText spotField = dialogLayout.findViewById(R.id.spot_value);
                                Intrinsics.checkExpressionValueIsNotNull(spotField, "spot_value");
                                keyboardHelper.hideKeyboard(layoutContext, spotField);
                                // Dismissal comes after the listener call, so an exception thrown
                                // by the listener leaves the dialog open.
                                ParkCarDialogFragment.this.dismiss();
                            }
                        });
                        // Declining never calls the listener; it only hides the keyboard and
                        // dismisses.
                        dialogLayout.findViewById(R.id.decline_button).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public final void onClick(View it) {
                                KeyboardHelper.Companion keyboardHelper = KeyboardHelper.companion;
                                Context layoutContext = dialogLayout.getContext();
                                EditText spotField = dialogLayout.findViewById(R.id.spot_value);
                                Intrinsics.checkExpressionValueIsNotNull(spotField, "spot_value");
                                keyboardHelper.hideKeyboard(layoutContext, spotField);
                                ParkCarDialogFragment.this.dismiss();
                            }
                        });
                        builder.setView(dialogLayout);
                    }
                }
            }

            AlertDialog dialog = builder.create();
            Intrinsics.checkExpressionValueIsNotNull(dialog, "builder.create()");
            return dialog;
        } else {
            Intrinsics.throwNpe();
            throw null;
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public final String getTag() {
            return ParkCarDialogFragment.getTAG();
        }

        /**
         * title, plate and listener must be non-null, or the checks throw. spotRange may be null.
         */
        public final ParkCarDialogFragment newInstance(String title, String plate, boolean isSpotRequired, Pair<Integer, Integer> spotRange, Function1<? super String, Unit> listener) {
            Intrinsics.checkParameterIsNotNull(title, "title");
            Intrinsics.checkParameterIsNotNull(plate, "plate");
            Intrinsics.checkParameterIsNotNull(listener, "listener");
            ParkCarDialogFragment fragment = new ParkCarDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putString("Title$ParkCarDialogFragment", title);
            bundle.putString("Plate$ParkCarDialogFragment", plate);
            bundle.putBoolean("IsSpotRequired$ParkCarDialogFragment", isSpotRequired);
            // For example, a range of (1, 50) stores 1 and 50 for the field's filter. A null range
            // stores neither key, and onCreateDialog then reads 0 for both.
            if (spotRange != null) {
                bundle.putInt("SpotRangeMin$ParkCarDialogFragment", spotRange.getFirst().intValue());
                bundle.putInt("SpotRangeMax$ParkCarDialogFragment", spotRange.getSecond().intValue());
            }

            fragment.setArguments(bundle);
            fragment.setListener(listener);
            return fragment;
        }
    }
}
