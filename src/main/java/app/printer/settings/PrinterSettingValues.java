package app.printer.settings;

/**
 * Values saved with a found printer, by printer model index; the app's receipt printers share one set.
 */
public final class PrinterSettingValues {

    private PrinterSettingValues() {
    }

    /**
     * Receipt printers have no cash drawer to open.
     */
    public static boolean openCashDrawer(int model) {
        // The model index is not read, so every index gets the same answer.
        return false;
    }

    /**
     * Cash drawer pulse width in milliseconds.
     */
    public static int pulseWidth(int model) {
        // Zero goes with openCashDrawer being false.
        return 0;
    }

    /**
     * Receipts are printed in a single-byte code page.
     */
    public static boolean multiByteEncoding(int model) {
        return false;
    }
}
