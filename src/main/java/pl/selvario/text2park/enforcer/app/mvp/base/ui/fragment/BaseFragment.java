/*
 * Base fragment that uses its hosting activity as its context and forwards error and message
 * display to that activity as a BaseView. It also calls dismissDialog when its view is destroyed.
 */
package pl.selvario.text2park.enforcer.app.mvp.base.ui.fragment;

import android.content.Context;

import androidx.fragment.app.Fragment;

import pl.selvario.text2park.enforcer.app.mvp.base.view.BaseView;

public abstract class BaseFragment extends Fragment implements BaseView {
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        dismissDialog();
    }

    @Override
    public Context getContext() {
        return getActivity();
    }

    /**
     * Does nothing here; subclasses that show dialogs can override it.
     */
    public void dismissDialog() {
    }

    @Override
    public boolean canProceed() {
        return isAdded();
    }

    /**
     * The host activity must implement BaseView, or the cast fails. When the fragment is detached,
     * the call fails with a null-pointer exception.
     */
    @Override
    public void showErrorDialog(int messageResId) {
        ((BaseView) getActivity()).showErrorDialog(messageResId);
    }

    @Override
    public void onError() {
        ((BaseView) getActivity()).onError();
    }

    @Override
    public void showMessage(int msgResId) {
        ((BaseView) getActivity()).showMessage(msgResId);
    }
}
