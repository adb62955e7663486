/*
 * Static setter that stores a SendTextMessagePresenter in SendTextMessageActivity's
 * sendTextMessagePresenter field.
 */
package pl.selvario.text2park.enforcer.app.ui.activity.main;

import pl.selvario.text2park.enforcer.app.ui.activity.main.presenter.SendTextMessagePresenter;

public final class SendTextMessageActivityInjector {

    public static void injectPresenter(SendTextMessageActivity instance, SendTextMessagePresenter presenter) {
        instance.sendTextMessagePresenter = presenter;
    }
}
