/*
 * Callback with one method for confirming and one for cancelling.
 */
package pl.selvario.text2park.enforcer.app.callback;

public interface ConfirmCallback {

	void onConfirm();

	void onCancel();
}
