/*
 * Keeps the UserView passed in at construction and hands back that instance, so UserViewProvider
 * can inject it.
 */
package pl.selvario.text2park.enforcer.app.di.view.module.screen;

import kotlin.jvm.internal.Intrinsics;

import pl.selvario.text2park.enforcer.app.ui.activity.user.contract.UserView;

public final class UserViewModule {

    private final UserView view;

    public UserViewModule(UserView view) {
        // Null is refused here.
        Intrinsics.checkParameterIsNotNull(view, "view");
        this.view = view;
    }

    public final UserView getView() {
        return this.view;
    }

}
