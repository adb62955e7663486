package pl.selvario.text2park.enforcer.app.callback;

/**
 * Callback for reporting a value
 */
public interface ValueCallback<T> {

	/**
	 * Called with the reported value.
	 */
	void onValue(T value);
}
