/*
 * Drives a printer connection on Robolectric from connect to print to failure and back. The test
 * registers a listener that records the connection state, then waits for "connected". It then
 * prints a citation receipt and checks the bytes captured in StarIOPort.printed. Finally it
 * switches StarIOPort offline to see the print fail and the state drop to "disconnected", and
 * prints once more after the printer is back. Both waits poll while idling the main looper so that
 * callbacks posted there can run.
 */
package app.printer.commands;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.starmicronics.stario.StarIOPort;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pl.selvario.text2park.enforcer.model.ui.model.Citation;

@RunWith(RobolectricTestRunner.class)
public class PrinterConnectionTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Listener and print callbacks write these fields while the test thread polls them, so
     * volatile makes those writes visible to the polling loop.
     */
    private volatile String state;
    private volatile PrinterResult result;

    /**
     * Polls every 10 ms for up to 10 seconds. It idles the main looper on each turn so callbacks
     * posted there run, then asserts once more so that a timeout fails the test.
     */
    private void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private PrinterResult print(PrinterConnection connection, Citation citation) throws InterruptedException {
        // Cleared first so that the wait below ends on this print's callback and not on the
        // previous one's.
        result = null;
        connection.sendCommands(PrinterCommands.Companion.buildCitationReceipt(citation, connection.getPrinterSetting()),
                (success, printerResult) -> result = printerResult);
        await(() -> result != null);
        return result;
    }

    @Test
    public void foundPrinterPrintsTheCitationReceiptAndFailsOnceOffline() throws Exception {
        PrinterConnection.Companion.setListener(new TrackableActivity() {
            public void onPrinterConnected() { state = "connected"; }
            public void onPrinterPending() { state = "pending"; }
            public void onPrinterDisconnected() { state = "disconnected"; }
            public void onPrintStarted() { }
            public void onPrintFinished() { }
            public void onPrintFailed() { }
        });
        PrinterConnection.Companion.connectOrRefresh(context);
        await(() -> "connected".equals(state));
        PrinterConnection connection = PrinterConnection.Companion.getInstance();
        Citation citation = new Citation(null, null, null, "7ABC123", 0, null, null, null, null, "Expired meter", null, null,
                null, null, null, null, null, null, null, null, null, null, null, false, null, "City of Springfield Parking",
                "Thank you for paying on time", null, null, null, null);
        // Empties the capture buffer so that the check below sees only this receipt.
        StarIOPort.printed.reset();

        assertEquals(PrinterResult.Success, print(connection, citation));
        String receipt = StarIOPort.printed.toString("UTF-8");
        assertTrue(receipt, receipt.contains("Licence plate: 7ABC123") && receipt.contains("City of Springfield Parking")
                && receipt.contains("Thank you for paying on time"));

        StarIOPort.offline = true;
        try {
            // With the port offline the print ends with ErrorBeginCheckedBlock, and the listener
            // must then report the drop.
            assertEquals(PrinterResult.ErrorBeginCheckedBlock, print(connection, citation));
            await(() -> "disconnected".equals(state));
        } finally {
            // Reset in finally because the flag is static and would otherwise keep later prints
            // failing if an assertion above throws.
            StarIOPort.offline = false;
        }
        // Printing again once the printer is back reopens the dropped port first.
        assertEquals(PrinterResult.Success, print(connection, citation));
    }
}
