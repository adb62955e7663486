package pl.selvario.text2park.enforcer.app.ui.activity.main;

import pl.selvario.text2park.enforcer.app.ui.activity.main.presenter.PrintPresenter;

public final class CitationsActivityInjector implements d.b_2<CitationsActivity> {

    /**
     * Sets the activity's presenter field.
     */
    public static void injectPresenter(CitationsActivity instance, PrintPresenter presenter) {
        instance.presenter = presenter;
    }
}
