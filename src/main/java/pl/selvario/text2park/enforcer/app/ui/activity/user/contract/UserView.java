package pl.selvario.text2park.enforcer.app.ui.activity.user.contract;

import pl.selvario.text2park.enforcer.app.mvp.base.view.BaseView;

/**
 * Contract for the user screen, adding loading and empty-state display to the base view.
 */
public interface UserView extends BaseView {

    void showProgress();

    void hideProgress();

    void showEmptyState();

}
