package pl.selvario.text2park.enforcer.app.ui.activity.user.contract;

import pl.selvario.text2park.enforcer.app.mvp.base.view.BaseView;

/**
 * Contract for the user screen, adding the version info and the move on to the location screen.
 */
public interface UserView extends BaseView {

    void showVersionInfo();

    void showVersionFooter();

    void showLocationScreen();

}
