// Stand-in for StarIO's StarIOPort (Star Micronics SDK, not served): only the members the app calls. One Bluetooth
// printer that a search finds and that opens; it answers with the status a test sets (offline, paperEmpty; a run sets
// them with -Dprinter=offline or -Dprinter=paperEmpty) and keeps every byte written to it in `printed`, so a run can
// read what was printed; it tells the console when it opens and what it prints.
package com.starmicronics.stario;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

public class StarIOPort {

    public static volatile boolean offline = "offline".equals(System.getProperty("printer"));
    public static volatile boolean paperEmpty = "paperEmpty".equals(System.getProperty("printer"));
    public static final ByteArrayOutputStream printed = new ByteArrayOutputStream();

    public static ArrayList<PortInfo> searchPrinter(String target, Context context) throws StarIOPortException {
        ArrayList<PortInfo> found = new ArrayList<>();
        found.add(new PortInfo());
        return found;
    }

    /**
     * This never throws and ignores the settings and timeout. StarIO throws StarIOPortException
     * when the printer can't be reached.
     */
    public static StarIOPort getPort(String portName, String portSettings, int timeoutMillis, Context context)
            throws StarIOPortException {
        System.out.println("[stand-in printer] " + portName + " open");
        return new StarIOPort();
    }

    public static void releasePort(StarIOPort port) throws StarIOPortException {
    }

    public StarPrinterStatus retreiveStatus() throws StarIOPortException {
        StarPrinterStatus status = new StarPrinterStatus();
        status.offline = offline;
        status.receiptPaperEmpty = paperEmpty;
        return status;
    }

    public StarPrinterStatus beginCheckedBlock() throws StarIOPortException {
        return retreiveStatus();
    }

    public void writePort(byte[] data, int offset, int size) throws StarIOPortException {
        printed.write(data, offset, size);
        String text = new String(data, offset, size, StandardCharsets.UTF_8).trim();
        System.out.println("[stand-in printer] printed " + size + " bytes" + (offline ? " (offline)" : "")
                + (paperEmpty ? " (out of paper)" : "") + ":\n    " + text.replace("\n", "\n    "));
    }

    public void setEndCheckedBlockTimeoutMillis(int millis) {
    }

    public StarPrinterStatus endCheckedBlock() throws StarIOPortException {
        return retreiveStatus();
    }
}
