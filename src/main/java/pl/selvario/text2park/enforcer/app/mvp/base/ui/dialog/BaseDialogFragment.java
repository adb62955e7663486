/*
 * Base dialog fragment that reports whether its view may proceed and makes subclasses release view
 * references through clearViews.
 */
package pl.selvario.text2park.enforcer.app.mvp.base.ui.dialog;

import androidx.fragment.app.DialogFragment;

import pl.selvario.text2park.enforcer.app.mvp.base.view.BaseView;

public abstract class BaseDialogFragment extends DialogFragment implements BaseView {
    @Override
    public boolean canProceed() {
        // Returns false once the fragment is being removed or has been detached.
        return !isRemoving() && !isDetached();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        clearViews();
    }

    public abstract void clearViews();
}
