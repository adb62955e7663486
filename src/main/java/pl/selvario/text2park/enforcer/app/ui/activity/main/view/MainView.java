package pl.selvario.text2park.enforcer.app.ui.activity.main.view;

import java.util.List;

import pl.selvario.text2park.enforcer.app.mvp.base.view.BaseView;
import pl.selvario.text2park.enforcer.model.ui.model.Citation;
import pl.selvario.text2park.enforcer.model.ui.model.item.PrinterConfiguration;

/**
 * Screen contract the main presenter drives; it can show a printer configuration summary, a
 * citation list or a loading state.
 */
public interface MainView extends BaseView {

    void showSummary(PrinterConfiguration summary);

    void showCitations(List<Citation> citations);

    void showLoading();

}
