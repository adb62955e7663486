package pl.selvario.text2park.enforcer.app.ui.activity.main;

import pl.selvario.text2park.enforcer.app.ui.activity.main.presenter.MainPresenter2;

public final class SendTextMessageActivityInjector {

    /**
     * Sets the activity's presenter field.
     */
    public static void injectPresenter(SendTextMessageActivity instance, MainPresenter2 presenter) {
        instance.sendTextMessagePresenter = presenter;
    }
}
