// Stand-in for StarIO's PortInfo (Star Micronics SDK, not served): the one printer StarIOPort's search finds.
package com.starmicronics.stario;

public class PortInfo {

    /**
     * These names are fixed, whereas StarIO reports each discovered printer's own.
     */
    public String getPortName() {
        return "BT:Stand-in printer";
    }

    public String getMacAddress() {
        return "00:00:00:00:00:00";
    }

    public String getModelName() {
        return "Stand-in printer";
    }
}
