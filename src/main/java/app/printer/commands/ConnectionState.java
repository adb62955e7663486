/*
 * Names three states a printer link can be in: connected, disconnected, pending.
 */
package app.printer.commands;

public enum ConnectionState {
    CONNECTED,
    DISCONNECTED,
    PENDING
}
