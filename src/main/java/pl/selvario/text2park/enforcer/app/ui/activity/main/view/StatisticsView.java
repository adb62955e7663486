package pl.selvario.text2park.enforcer.app.ui.activity.main.view;

import pl.selvario.text2park.enforcer.app.mvp.base.view.BaseView;
import pl.selvario.text2park.enforcer.model.ui.model.Statistics;

/**
 * Contract for showing or hiding one Statistics snapshot.
 */
public interface StatisticsView extends BaseView {

    void showStatistics(Statistics statistics);

    void hideStatistics();

}
