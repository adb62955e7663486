package pl.selvario.text2park.enforcer.app.mvp.base.presenter;

/**
 * Marker base type for models; it holds no state.
 */
public abstract class BaseModel {
}
