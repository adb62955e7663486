/*
 * Six plain constants with no fields or methods; only their names and order tell them apart.
 */
package pl.selvario.text2park.enforcer.model.ui.model.sort;

public enum SearchField {
    MAKE,
    MODEL,
    VEHICLE_TYPE,
    BODY_STYLE,
    COLOR,
    IS_RENTAL_CAR
}
