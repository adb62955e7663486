package pl.selvario.text2park.enforcer.app.ui.activity.user;

import d.b_2;

import pl.selvario.text2park.enforcer.app.ui.activity.user.presenter.LoginPresenter;

public final class LoginActivityMembersInjector implements b_2<LoginActivity> {

  /**
   * Injects the given presenter into the {@code presenter} field of {@code instance}.
   */
  public static void injectPresenter(LoginActivity instance, LoginPresenter presenter) {
    instance.presenter = presenter;
  }
}
