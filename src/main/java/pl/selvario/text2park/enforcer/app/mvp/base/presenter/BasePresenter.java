package pl.selvario.text2park.enforcer.app.mvp.base.presenter;

/**
 * Marker base type for presenters; it holds no state.
 */
public abstract class BasePresenter {
}
