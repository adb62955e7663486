/*
 * Static setter that stores a PrintPresenter in CitationsActivity's citationsPresenter field,
 * replacing whatever was there.
 */
package pl.selvario.text2park.enforcer.app.ui.activity.main;

import pl.selvario.text2park.enforcer.app.ui.activity.main.presenter.PrintPresenter;

public final class CitationsActivityInjector {

    public static void injectPresenter(CitationsActivity instance, PrintPresenter presenter) {
        instance.citationsPresenter = presenter;
    }
}
