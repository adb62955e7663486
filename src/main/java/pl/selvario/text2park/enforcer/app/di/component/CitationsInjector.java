package pl.selvario.text2park.enforcer.app.di.component;

import pl.selvario.text2park.enforcer.app.ui.activity.main.CitationsActivity;

/**
 * The injector for the dependencies of {@code CitationsActivity}
 */
public interface CitationsInjector {
    /**
     * Fills the injectable members of the given activity; call it before the activity reads any of
     * them.
     */
    void inject(CitationsActivity citationsActivity);
}
