// Stand-in for StarIO's StarIOPort (Star Micronics SDK, not served): only the members the app calls. One Bluetooth
// printer that a search finds and that opens; it answers with the status a test sets (offline, paperEmpty) and keeps
// every byte written to it in `printed`, so a run can read what was printed.
package com.starmicronics.stario;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

public class StarIOPort {

    public static volatile boolean offline;
    public static volatile boolean paperEmpty;
    public static final ByteArrayOutputStream printed = new ByteArrayOutputStream();

    public static ArrayList<PortInfo> searchPrinter(String target, Context context) throws StarIOPortException {
        ArrayList<PortInfo> found = new ArrayList<>();
        found.add(new PortInfo());
        return found;
    }

    public static StarIOPort getPort(String portName, String portSettings, int timeoutMillis, Context context)
            throws StarIOPortException {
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
    }

    public void setEndCheckedBlockTimeoutMillis(int millis) {
    }

    public StarPrinterStatus endCheckedBlock() throws StarIOPortException {
        return retreiveStatus();
    }
}
