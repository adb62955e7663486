package pl.selvario.text2park.enforcer.app.mvp.base.view;

import android.content.Context;

/**
 * Contract that presenters call on any screen type.
 */
public interface BaseView {
    Context getContext();

    void dismiss();

    void hideProgress();

    boolean canProceed();

    void showProgress(int messageResId);

    void onError();

    void showMessage(int msgResId);
}
