/*
 * Contract for screens: access to a context, control of a progress dialog, a check on whether work
 * may proceed, and display of errors and messages.
 */
package pl.selvario.text2park.enforcer.app.mvp.base.view;

import android.content.Context;

public interface BaseView {
    Context getContext();

    void hideProgressDialog();

    void showProgressDialog();

    boolean canProceed();

    void showErrorDialog(int messageResId);

    void onError();

    void showMessage(int msgResId);
}
