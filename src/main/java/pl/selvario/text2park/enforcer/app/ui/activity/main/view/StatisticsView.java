package pl.selvario.text2park.enforcer.app.ui.activity.main.view;

import pl.selvario.text2park.enforcer.app.mvp.base.view.BaseView;
import pl.selvario.text2park.enforcer.model.ui.model.Statistics;

/**
 * Contract for showing one Statistics snapshot, or an error when it could not be loaded.
 */
public interface StatisticsView extends BaseView {

    void showStatistics(Statistics statistics);

    void showStatisticsError();

}
