/*
 * Outcomes of a send, naming the stage at which it failed.
 */
package app.printer.commands;

public enum PrinterResult {
    Success,
    ErrorUnknown,
    ErrorOpenPort,
    ErrorBeginCheckedBlock,
    ErrorEndCheckedBlock,
    ErrorWritePort,
    ErrorReadPort
}
