/*
 * Six plain filter constants with no fields, methods or Gson names.
 */
package pl.selvario.text2park.enforcer.model.ui.model.sort;

public enum TicketFilter {
    SHOW_ALL_TICKETS,
    SHOW_SOON_EXPIRING_TICKETS,
    SHOW_JUST_EXPIRED_TICKETS,
    SHOW_LONG_EXPIRED_TICKETS,
    SHOW_EMPTY_SPOTS,
    SHOW_MONTHLIES
}
