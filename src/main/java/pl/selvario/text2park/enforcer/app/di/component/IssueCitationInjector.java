/*
 * Declares the single call that fills an IssueCitationActivity's injected dependencies.
 */
package pl.selvario.text2park.enforcer.app.di.component;

import pl.selvario.text2park.enforcer.app.ui.activity.main.IssueCitationActivity;

public interface IssueCitationInjector {
    void injectMembers(IssueCitationActivity activity);
}
