package pl.selvario.text2park.enforcer.app.ui.activity.main.screen;

import pl.selvario.text2park.enforcer.app.ui.activity.main.presenter.StatisticsPresenter;

/**
 * Writes the fragment's field directly, so that field must stay non-private and reachable from
 * this package.
 */
public final class StatisticsDialogFragmentInjector {

  /**
   * Assigns the given StatisticsPresenter straight to the fragment's field, replacing any earlier
   * value.
   */
  public static void injectPresenter(StatisticsDialogFragment fragment, StatisticsPresenter statisticsPresenter) {
    fragment.statisticsPresenter = statisticsPresenter;
  }

}
