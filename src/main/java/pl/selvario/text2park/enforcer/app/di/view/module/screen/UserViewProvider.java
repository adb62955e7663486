/*
 * Turns UserViewModule into a Dagger Factory of UserView: get calls the static provideUserView,
 * which fetches the module's view and throws NullPointerException if it is null.
 */
package pl.selvario.text2park.enforcer.app.di.view.module.screen;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import pl.selvario.text2park.enforcer.app.ui.activity.user.contract.UserView;

public final class UserViewProvider implements Factory<UserView> {
    private final UserViewModule module;

    public UserViewProvider(UserViewModule userModule) {
        module = userModule;
    }

    public static UserViewProvider create(UserViewModule userModule){
        return new UserViewProvider(userModule);
    }

    /**
     * Uses no state beyond its argument; each call returns the module's one stored UserView.
     */
    public static UserView provideUserView (UserViewModule userModule){
        UserView provideUserView = userModule.getView();
        Preconditions.checkNotNull(provideUserView, "Cannot return null from a non-@Nullable @Provides method");
        return provideUserView;
    }

    @Override
    public UserView get() {
        return provideUserView(module);
    }
}
