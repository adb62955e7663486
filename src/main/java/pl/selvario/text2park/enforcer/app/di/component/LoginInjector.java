/*
 * Contract that LoginActivityComponent implements to fill a LoginActivity's injected fields.
 */
package pl.selvario.text2park.enforcer.app.di.component;

import pl.selvario.text2park.enforcer.app.ui.activity.user.LoginActivity;

public interface LoginInjector {
    void injectMembers(LoginActivity activity);
}
