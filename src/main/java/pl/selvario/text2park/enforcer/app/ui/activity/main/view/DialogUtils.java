/*
 * Contract the citation presenter calls to update the issue-citation screen. Each call carries the
 * citation and vehicle fields as plain strings or flags, so the screen does no lookups of its own.
 */
package pl.selvario.text2park.enforcer.app.ui.activity.main.view;

import java.util.List;

import pl.selvario.text2park.enforcer.app.mvp.base.view.BaseView;
import pl.selvario.text2park.enforcer.model.ui.model.AvailableHours;
import pl.selvario.text2park.enforcer.model.ui.model.item.PrinterConfiguration;

/**
 * Screen contract the citation presenter drives: the issue-citation screen.
 */
public interface DialogUtils extends BaseView {

    void showCarParkedStatus(boolean parked, String spot);

    /**
     * Takes the car's id, plate and spot plus the citation and vehicle fields as display strings;
     * printAfter is passed through with them.
     */
    void showCitedTodayDialog(String carId, String plate, boolean renewalCar, String spot,
                              String citationDate, String violation, String dueDate, String state,
                              String make, String model, String vehicleType, String bodyStyle,
                              String color, String officerRemarks, boolean printAfter);

    void setActionsEnabled(boolean enabled);

    void finishCitationUpdate(boolean finished);

    void showPrintingProgress();

    /**
     * customerCanPark is a boxed Boolean and may be null, matching the nullable fields of
     * MonthlyDetailsResponse.
     */
    void showMonthlyDetails(List<AvailableHours> availableHours, Boolean customerCanPark);

    void showPrinterConfiguration(PrinterConfiguration printerConfiguration);

    /**
     * Carries both citationDateUtc and the displayed citationDate, together with the citation's id
     * and guid.
     */
    void printNewCitation(String citationId, String citationDateUtc, String citationGuid,
                          String plate, String spot, String citationDate, String violation,
                          String dueDate, String state, String make, String model,
                          String vehicleType, String bodyStyle, String color,
                          String officerRemarks);

    void setCitationSaved(boolean saved);
}
