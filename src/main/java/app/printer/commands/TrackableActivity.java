package app.printer.commands;

/**
 * The printer-state callbacks a screen gets from PrinterConnection once set as its listener; the printer icon follows
 * them.
 */
public interface TrackableActivity {

    /**
     * None of the callbacks takes an argument. Which one is called is the whole state.
     */
    void onPrinterConnected();

    void onPrinterPending();

    void onPrinterDisconnected();
}
