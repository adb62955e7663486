/*
 * Builds three int tables, each with one slot per ResultCode constant, that turn a result code
 * into a small case number through its ordinal. A caller reads a table at code.ordinal() and
 * switches on the stored value. All three arrays are created and filled during class
 * initialization, before any other class can read them.
 */
package pl.selvario.text2park.enforcer.app.ui.activity.main.presenter;

import pl.selvario.text2park.enforcer.domain.result.ResultCode;

// Lookup tables from ResultCode ordinals to switch case numbers.
public final class ErrorCodeIndexMap {
    /**
     * Indexed by ResultCode ordinal; any type not assigned below stays 0, which matches no case, so
     * callers fall through to their default branch.
     */
    public static final int[] AREA_REQUEST_ERROR_CASES = new int[ResultCode.values().length];
    /**
     * These are blank finals, so Java requires each to be assigned exactly once; the static block
     * below does that.
     */
    public static final int[] AREA_LOCATION_REQUEST_ERROR_CASES;
    public static final int[] VEHICLE_REQUEST_ERROR_CASES;

    static {
        // The field initializer of AREA_REQUEST_ERROR_CASES appears earlier in the class, so it
        // runs before this block and the array already exists here; for example, BAD_REQUEST reads
        // back as case 4.
        AREA_REQUEST_ERROR_CASES[ResultCode.INVALID_AREA.ordinal()] = 1;
        AREA_REQUEST_ERROR_CASES[ResultCode.INVALID_LOCATION.ordinal()] = 2;
        AREA_REQUEST_ERROR_CASES[ResultCode.INVALID_LOG_IN.ordinal()] = 3;
        AREA_REQUEST_ERROR_CASES[ResultCode.BAD_REQUEST.ordinal()] = 4;
        AREA_REQUEST_ERROR_CASES[ResultCode.INTERNAL_SERVER_ERROR.ordinal()] = 5;
        AREA_REQUEST_ERROR_CASES[ResultCode.SERVER_COMMUNICATION_ERROR.ordinal()] = 6;
        AREA_REQUEST_ERROR_CASES[ResultCode.SOCKET_TIMEOUT_EXCEPTION.ordinal()] = 7;
        // Holds the same seven codes and numbers as AREA_REQUEST_ERROR_CASES, but in a separate
        // array, so either table can change without affecting the other.
        AREA_LOCATION_REQUEST_ERROR_CASES = new int[ResultCode.values().length];
        AREA_LOCATION_REQUEST_ERROR_CASES[ResultCode.INVALID_AREA.ordinal()] = 1;
        AREA_LOCATION_REQUEST_ERROR_CASES[ResultCode.INVALID_LOCATION.ordinal()] = 2;
        AREA_LOCATION_REQUEST_ERROR_CASES[ResultCode.INVALID_LOG_IN.ordinal()] = 3;
        AREA_LOCATION_REQUEST_ERROR_CASES[ResultCode.BAD_REQUEST.ordinal()] = 4;
        AREA_LOCATION_REQUEST_ERROR_CASES[ResultCode.INTERNAL_SERVER_ERROR.ordinal()] = 5;
        AREA_LOCATION_REQUEST_ERROR_CASES[ResultCode.SERVER_COMMUNICATION_ERROR.ordinal()] = 6;
        AREA_LOCATION_REQUEST_ERROR_CASES[ResultCode.SOCKET_TIMEOUT_EXCEPTION.ordinal()] = 7;
        // Sized from ResultCode.values() at class load, so adding enum constants never overflows,
        // but a new constant maps to 0 until listed here.
        VEHICLE_REQUEST_ERROR_CASES = new int[ResultCode.values().length];
        // Case numbers belong to each table and are not shared: SOCKET_TIMEOUT_EXCEPTION is 7 in
        // the area tables but 10 here, so a switch must read the table its cases were numbered
        // against.
        VEHICLE_REQUEST_ERROR_CASES[ResultCode.INVALID_CAR_ID.ordinal()] = 1;
        VEHICLE_REQUEST_ERROR_CASES[ResultCode.INVALID_AREA.ordinal()] = 2;
        VEHICLE_REQUEST_ERROR_CASES[ResultCode.INVALID_LOCATION.ordinal()] = 3;
        VEHICLE_REQUEST_ERROR_CASES[ResultCode.INVALID_EMPLOYEE_ID.ordinal()] = 4;
        VEHICLE_REQUEST_ERROR_CASES[ResultCode.INVALID_ACCOUNT_ID.ordinal()] = 5;
        VEHICLE_REQUEST_ERROR_CASES[ResultCode.INVALID_LOG_IN.ordinal()] = 6;
        VEHICLE_REQUEST_ERROR_CASES[ResultCode.BAD_REQUEST.ordinal()] = 7;
        VEHICLE_REQUEST_ERROR_CASES[ResultCode.INTERNAL_SERVER_ERROR.ordinal()] = 8;
        VEHICLE_REQUEST_ERROR_CASES[ResultCode.SERVER_COMMUNICATION_ERROR.ordinal()] = 9;
        VEHICLE_REQUEST_ERROR_CASES[ResultCode.SOCKET_TIMEOUT_EXCEPTION.ordinal()] = 10;
    }
}
