package pl.selvario.text2park.enforcer.app.di.main;

import pl.selvario.text2park.enforcer.app.ui.activity.main.screen.StatisticsDialogFragment;

/**
 * Contract that is implemented by MainActivityComponent.
 */
public interface MainActivityInjector {

    /**
     * Injects the dependencies into the specified {@link StatisticsDialogFragment}, using the
     * dagger component.
     *
     * @param target The activity into which to inject the dependencies.
     */
    void injectMainActivity(StatisticsDialogFragment target);

}
