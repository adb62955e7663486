package pl.selvario.text2park.enforcer.app.ui.activity.main.screen;

import pl.selvario.text2park.enforcer.app.ui.activity.main.presenter.StatisticsPresenter;

public final class PrintPresenterInjector {

  /**
   * Assigns the given StatisticsPresenter straight to the activity's field, replacing any earlier
   * value.
   */
  public static void injectRouter (StatisticsDialogFragment activity, StatisticsPresenter statisticsPresenter) {
    activity.statisticsPresenter = statisticsPresenter;
  }

}
