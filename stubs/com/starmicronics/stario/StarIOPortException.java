// Stand-in for StarIO's StarIOPortException (Star Micronics SDK, not served).
package com.starmicronics.stario;

public class StarIOPortException extends Exception {
    public StarIOPortException(String message) {
        super(message);
    }
}
