package pl.selvario.text2park.enforcer.app.ui.activity.user;


import pl.selvario.text2park.enforcer.app.ui.activity.user.presenter.LoginPresenter;

public final class LoginActivityMembersInjector {

  /**
   * Injects the given presenter into the {@code loginPresenter} field of {@code instance}.
   */
  public static void injectPresenter(LoginActivity instance, LoginPresenter presenter) {
    instance.loginPresenter = presenter;
  }
}
