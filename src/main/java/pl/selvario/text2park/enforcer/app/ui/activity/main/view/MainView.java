package pl.selvario.text2park.enforcer.app.ui.activity.main.view;

import java.util.List;

import pl.selvario.text2park.enforcer.app.mvp.base.view.BaseView;
import pl.selvario.text2park.enforcer.model.ui.model.Citation;
import pl.selvario.text2park.enforcer.model.ui.model.item.PrinterConfiguration;

/**
 * Screen contract the print presenter drives (the citations screen); it can show the printer
 * configuration, a citation list or the printing progress.
 */
public interface MainView extends BaseView {

    void showPrinterConfiguration(PrinterConfiguration printerConfiguration);

    void showCitations(List<Citation> citations);

    void showPrintingProgress();

}
