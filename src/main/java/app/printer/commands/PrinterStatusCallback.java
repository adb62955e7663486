/*
 * Receives a printer status, or null when none could be read.
 */
package app.printer.commands;

import com.starmicronics.stario.StarPrinterStatus;

public interface PrinterStatusCallback {
    void onStatus(StarPrinterStatus status);
}
