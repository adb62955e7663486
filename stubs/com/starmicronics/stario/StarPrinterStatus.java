// Stand-in for StarIO's StarPrinterStatus (Star Micronics SDK, not served): only the fields the app reads.
package com.starmicronics.stario;

public class StarPrinterStatus {
    public boolean offline;
    public boolean coverOpen;
    public boolean receiptPaperEmpty;
}
