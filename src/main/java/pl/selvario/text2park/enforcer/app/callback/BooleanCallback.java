package pl.selvario.text2park.enforcer.app.callback;

/**
 * Callback for reporting toggles
 */
public interface BooleanCallback {

	/**
	 * Called with the new state of the toggle.
	 */
	void onToggle(boolean isOn);
}
