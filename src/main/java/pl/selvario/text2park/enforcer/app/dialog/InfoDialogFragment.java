/*
 * Builds a one-button information dialog. Its title, body text, button label and icon flag travel
 * in the fragment's arguments Bundle, while the click callback lives only in a field.
 * Companion.newInstance writes the Bundle under fixed keys and sets the callback. onCreateDialog
 * later reads the same keys, inflates the layout and wires the button. Pressing the button runs
 * the callback, if there is one, and then dismisses the fragment. TAG holds the class's simple
 * name and is exposed through Companion.getTag.
 */
package pl.selvario.text2park.enforcer.app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.text2park.enforcer.R;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;
import pl.selvario.text2park.enforcer.app.util.UiUtilsKt;
import pl.selvario.text2park.enforcer.app.callback.ClickCallback;

public final class InfoDialogFragment extends DialogFragment {
    private static final String TAG;
    public static final InfoDialogFragment.Companion companion;
    /**
     * Not stored in the arguments, so a fragment that the system recreates through the no-argument
     * constructor has no callback unless setOnActionListener is called again; its button then only
     * dismisses.
     */
    private ClickCallback onActionListener;
    /**
     * Stays null until it is assigned, and clearViews checks for that.
     */
    private HashMap viewCache;

    public static final String getTAG() {
        return TAG;
    }

    static {
        companion = new Companion();
        String simpleName = InfoDialogFragment.class.getSimpleName();
        Intrinsics.checkExpressionValueIsNotNull(simpleName, "InfoDialogFragment::class.java.simpleName");
        TAG = simpleName;
    }


    /**
     * Empties the view cache after the view is destroyed. It does nothing while the cache is null.
     */
    public void clearViews() {
        HashMap viewCache = this.viewCache;
        if (viewCache != null) {
            viewCache.clear();
        }

    }

    public final ClickCallback getOnActionListener() {
        return this.onActionListener;
    }

    public final void setOnActionListener(ClickCallback onActionListener) {
        this.onActionListener = onActionListener;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.clearViews();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The dialog from the base class is discarded, and the AlertDialog built below is returned
        // instead.
        super.onCreateDialog(savedInstanceState);
        FragmentActivity context = getActivity();
        // Without a host activity there is no context for the builder, so the else branch throws a
        // null-pointer exception.
        if (context != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            Activity activity = this.getActivity();
            if (activity != null) {
                LayoutInflater layoutInflater = activity.getLayoutInflater();
                if (layoutInflater != null) {
                    View dialogLayout = layoutInflater.inflate(R.layout.dialog_info, null);
                    // If inflation yields null, the builder gets no view and a bare AlertDialog is
                    // returned.
                    if (dialogLayout != null) {
                        TextView dialogTitle = dialogLayout.findViewById(R.id.dialog_title);
                        Intrinsics.checkExpressionValueIsNotNull(dialogTitle, "dialog_title");
                        Bundle arguments = this.getArguments();
                        // The keys must match the ones written in newInstance. A missing Bundle
                        // passes null, which leaves the title empty.
                        dialogTitle.setText(arguments != null ? arguments.getString("Title$InfoDialogFragment") : null);
                        TextView dialogContent = dialogLayout.findViewById(R.id.dialog_content);
                        Intrinsics.checkExpressionValueIsNotNull(dialogContent, "dialog_content");
                        arguments = this.getArguments();
                        dialogContent.setText(arguments != null ? arguments.getString("Content$InfoDialogFragment") : null);
                        dialogLayout.findViewById(R.id.confirmation_button).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public final void onClick(View it) {
                                ClickCallback callback = InfoDialogFragment.this.getOnActionListener();
                                if (callback != null) {
                                    callback.onClick();
                                }

                                InfoDialogFragment.this.dismiss();
                            }
                        });
                        Bundle iconArguments = this.getArguments();
                        // getBoolean falls back to true when the key is absent, but a null Bundle
                        // gives null here, which is not equal to true, so the icon is hidden.
                        if (Intrinsics.areEqual(iconArguments != null ? iconArguments.getBoolean("ConfirmationButtonIconVisible$InfoDialogFragment", true) : null, true)) {
                            ImageView icon = dialogLayout.findViewById(R.id.confirmation_button_icon);
                            Intrinsics.checkExpressionValueIsNotNull(icon, "confirmation_button_icon");
                            icon.setVisibility(View.VISIBLE);
                            icon = dialogLayout.findViewById(R.id.confirmation_button_icon);
                            Intrinsics.checkExpressionValueIsNotNull(icon, "confirmation_button_icon");
                            Drawable iconDrawable = icon.getDrawable();
                            Intrinsics.checkExpressionValueIsNotNull(iconDrawable, "confirmation_button_icon.drawable");
                            // Tints the icon's drawable with the app's red color, resolved through
                            // the hosting activity.
                            UiUtilsKt.paintDrawable(iconDrawable, R.color.app_red, this.getActivity());
                        } else {
                            ImageView hiddenIcon = dialogLayout.findViewById(R.id.confirmation_button_icon);
                            Intrinsics.checkExpressionValueIsNotNull(hiddenIcon, "confirmation_button_icon");
                            hiddenIcon.setVisibility(View.GONE);
                        }

                        Bundle labelArguments = this.getArguments();
                        if (labelArguments != null) {
                            TextView buttonLabel = dialogLayout.findViewById(R.id.confirmation_button_label);
                            // getInt would return 0 for an absent key, but newInstance always
                            // writes this one as a string resource id.
                            int labelResId = labelArguments.getInt("ConfirmationButton$InfoDialogFragment");
                            buttonLabel.setText(labelResId);
                        }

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
            return InfoDialogFragment.getTAG();
        }

        /**
         * title and content must be non-null, or the checks throw. buttonLabel is a string
         * resource id, and onActionListener may be null.
         */
        public final InfoDialogFragment newInstance(String title, String content, int buttonLabel, boolean confirmationButtonIconVisible, ClickCallback onActionListener) {
            Intrinsics.checkParameterIsNotNull(title, "title");
            Intrinsics.checkParameterIsNotNull(content, "content");
            InfoDialogFragment fragment = new InfoDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putString("Title$InfoDialogFragment", title);
            bundle.putString("Content$InfoDialogFragment", content);
            bundle.putInt("ConfirmationButton$InfoDialogFragment", buttonLabel);
            bundle.putBoolean("ConfirmationButtonIconVisible$InfoDialogFragment", confirmationButtonIconVisible);
            fragment.setArguments(bundle);
            fragment.setOnActionListener(onActionListener);
            return fragment;
        }

        // Fills in the default values for the arguments flagged in the mask.
        public static InfoDialogFragment newInstance$default(InfoDialogFragment.Companion companion, String title, String content, int buttonLabel, boolean confirmationButtonIconVisible, ClickCallback onActionListener, int mask, Object marker) {
            // Bit 4 stands for the third parameter, 8 for the fourth and 16 for the fifth; title
            // and content have no default. For example, mask 20 sets the label to button_ok and
            // the listener to null, while the icon flag keeps the value passed in.
            if ((mask & 4) != 0) {
                buttonLabel = R.string.button_ok;
            }

            if ((mask & 8) != 0) {
                confirmationButtonIconVisible = true;
            }

            if ((mask & 16) != 0) {
                onActionListener = null;
            }

            // The marker argument is never read.
            return companion.newInstance(title, content, buttonLabel, confirmationButtonIconVisible, onActionListener);
        }
    }
}
