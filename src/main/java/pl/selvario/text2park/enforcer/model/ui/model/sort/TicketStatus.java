/*
 * Five plain constants; ordinals follow declaration order, from PARKED_NOW to EXPIRED.
 */
package pl.selvario.text2park.enforcer.model.ui.model.sort;

public enum TicketStatus {
    PARKED_NOW,
    EXPIRING_IN_10MIN,
    EXPIRED_WITHIN_30MIN,
    MONTHLY,
    EXPIRED
}
