/*
 * Receives the outcome of a send or a printer search.
 */
package app.printer.commands;

public interface PrinterResultCallback {
    void onResult(boolean success, PrinterResult printerResult);
}
