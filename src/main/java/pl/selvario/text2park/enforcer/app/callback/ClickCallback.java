package pl.selvario.text2park.enforcer.app.callback;

/**
 * Callback for some UI events
 */
public interface ClickCallback {

    /**
     * Callback for click event
     */
    void onClick();
}
