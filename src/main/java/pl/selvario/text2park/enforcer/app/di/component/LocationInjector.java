/*
 * Declares the single call that fills a LocationActivity's injected dependencies.
 */
package pl.selvario.text2park.enforcer.app.di.component;

import pl.selvario.text2park.enforcer.app.ui.activity.main.LocationActivity;

public interface LocationInjector {
    void inject(LocationActivity fragment);
}
