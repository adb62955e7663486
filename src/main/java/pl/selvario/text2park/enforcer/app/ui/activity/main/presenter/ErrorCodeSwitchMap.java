/*
 * Holds eight int tables, each sized to the number of ResultCode constants, that translate a
 * result code to a switch case number through its ordinal. ACCOUNT_ERROR_CASES,
 * EMPLOYEE_ERROR_CASES and LOGIN_ERROR_CASES list only codes such as INVALID_LOCATION or
 * INVALID_LOG_IN. Each matching REQUEST table keeps those numbers and appends BAD_REQUEST,
 * INTERNAL_SERVER_ERROR, SERVER_COMMUNICATION_ERROR and SOCKET_TIMEOUT_EXCEPTION after them. All
 * tables are filled during class initialization.
 */
package pl.selvario.text2park.enforcer.app.ui.activity.main.presenter;

import pl.selvario.text2park.enforcer.domain.result.ResultCode;

// Lookup tables from ResultCode ordinals to switch case numbers.
public final class ErrorCodeSwitchMap {
    /**
     * Each array has one slot per ResultCode ordinal; an ordinal not set below reads as 0 and
     * reaches the caller's default branch.
     */
    public static final int[] ACCOUNT_ERROR_CASES = new int[ResultCode.values().length];
    /**
     * Assigned in the static block below; each is its own array even where its contents match
     * another table.
     */
    public static final int[] ACCOUNT_REQUEST_ERROR_CASES;
    public static final int[] LOCATION_REQUEST_ERROR_CASES;
    public static final int[] EMPLOYEE_ERROR_CASES;
    public static final int[] LOGIN_ERROR_CASES;
    public static final int[] LOGIN_REQUEST_ERROR_CASES;
    public static final int[] EMPLOYEE_LOGIN_REQUEST_ERROR_CASES;
    public static final int[] EMPLOYEE_REQUEST_ERROR_CASES;

    static {
        // ACCOUNT_ERROR_CASES was created by its field initializer, which precedes this block and
        // so runs first; codes outside these five, such as BAD_REQUEST, read 0.
        ACCOUNT_ERROR_CASES[ResultCode.INVALID_LOCATION.ordinal()] = 1;
        ACCOUNT_ERROR_CASES[ResultCode.INVALID_AREA.ordinal()] = 2;
        ACCOUNT_ERROR_CASES[ResultCode.INVALID_EMPLOYEE_ID.ordinal()] = 3;
        ACCOUNT_ERROR_CASES[ResultCode.INVALID_ACCOUNT_ID.ordinal()] = 4;
        ACCOUNT_ERROR_CASES[ResultCode.INVALID_LOG_IN.ordinal()] = 5;
        // Entries 1 to 5 repeat ACCOUNT_ERROR_CASES, and the four codes BAD_REQUEST to
        // SOCKET_TIMEOUT_EXCEPTION follow as 6 to 9; for example, SOCKET_TIMEOUT_EXCEPTION gives
        // 9.
        ACCOUNT_REQUEST_ERROR_CASES = new int[ResultCode.values().length];
        ACCOUNT_REQUEST_ERROR_CASES[ResultCode.INVALID_LOCATION.ordinal()] = 1;
        ACCOUNT_REQUEST_ERROR_CASES[ResultCode.INVALID_AREA.ordinal()] = 2;
        ACCOUNT_REQUEST_ERROR_CASES[ResultCode.INVALID_EMPLOYEE_ID.ordinal()] = 3;
        ACCOUNT_REQUEST_ERROR_CASES[ResultCode.INVALID_ACCOUNT_ID.ordinal()] = 4;
        ACCOUNT_REQUEST_ERROR_CASES[ResultCode.INVALID_LOG_IN.ordinal()] = 5;
        ACCOUNT_REQUEST_ERROR_CASES[ResultCode.BAD_REQUEST.ordinal()] = 6;
        ACCOUNT_REQUEST_ERROR_CASES[ResultCode.INTERNAL_SERVER_ERROR.ordinal()] = 7;
        ACCOUNT_REQUEST_ERROR_CASES[ResultCode.SERVER_COMMUNICATION_ERROR.ordinal()] = 8;
        ACCOUNT_REQUEST_ERROR_CASES[ResultCode.SOCKET_TIMEOUT_EXCEPTION.ordinal()] = 9;
        // INVALID_LOCATION is the only code here from before BAD_REQUEST, so INVALID_AREA reads 0
        // in this table while it is 2 in the account and employee tables.
        LOCATION_REQUEST_ERROR_CASES = new int[ResultCode.values().length];
        LOCATION_REQUEST_ERROR_CASES[ResultCode.INVALID_LOCATION.ordinal()] = 1;
        LOCATION_REQUEST_ERROR_CASES[ResultCode.BAD_REQUEST.ordinal()] = 2;
        LOCATION_REQUEST_ERROR_CASES[ResultCode.INTERNAL_SERVER_ERROR.ordinal()] = 3;
        LOCATION_REQUEST_ERROR_CASES[ResultCode.SERVER_COMMUNICATION_ERROR.ordinal()] = 4;
        LOCATION_REQUEST_ERROR_CASES[ResultCode.SOCKET_TIMEOUT_EXCEPTION.ordinal()] = 5;
        // Matches ACCOUNT_ERROR_CASES without INVALID_ACCOUNT_ID, which moves INVALID_LOG_IN from
        // 5 down to 4.
        EMPLOYEE_ERROR_CASES = new int[ResultCode.values().length];
        EMPLOYEE_ERROR_CASES[ResultCode.INVALID_LOCATION.ordinal()] = 1;
        EMPLOYEE_ERROR_CASES[ResultCode.INVALID_AREA.ordinal()] = 2;
        EMPLOYEE_ERROR_CASES[ResultCode.INVALID_EMPLOYEE_ID.ordinal()] = 3;
        EMPLOYEE_ERROR_CASES[ResultCode.INVALID_LOG_IN.ordinal()] = 4;
        // Has only two entries; INVALID_EMPLOYEE_ID is case 1 here, though it is 3 in the employee
        // tables.
        LOGIN_ERROR_CASES = new int[ResultCode.values().length];
        LOGIN_ERROR_CASES[ResultCode.INVALID_EMPLOYEE_ID.ordinal()] = 1;
        LOGIN_ERROR_CASES[ResultCode.INVALID_LOG_IN.ordinal()] = 2;
        // Extends LOGIN_ERROR_CASES with BAD_REQUEST to SOCKET_TIMEOUT_EXCEPTION, numbered 3 to 6.
        LOGIN_REQUEST_ERROR_CASES = new int[ResultCode.values().length];
        LOGIN_REQUEST_ERROR_CASES[ResultCode.INVALID_EMPLOYEE_ID.ordinal()] = 1;
        LOGIN_REQUEST_ERROR_CASES[ResultCode.INVALID_LOG_IN.ordinal()] = 2;
        LOGIN_REQUEST_ERROR_CASES[ResultCode.BAD_REQUEST.ordinal()] = 3;
        LOGIN_REQUEST_ERROR_CASES[ResultCode.INTERNAL_SERVER_ERROR.ordinal()] = 4;
        LOGIN_REQUEST_ERROR_CASES[ResultCode.SERVER_COMMUNICATION_ERROR.ordinal()] = 5;
        LOGIN_REQUEST_ERROR_CASES[ResultCode.SOCKET_TIMEOUT_EXCEPTION.ordinal()] = 6;
        // Uses numbering identical to LOGIN_REQUEST_ERROR_CASES, held in a separate array.
        EMPLOYEE_LOGIN_REQUEST_ERROR_CASES = new int[ResultCode.values().length];
        EMPLOYEE_LOGIN_REQUEST_ERROR_CASES[ResultCode.INVALID_EMPLOYEE_ID.ordinal()] = 1;
        EMPLOYEE_LOGIN_REQUEST_ERROR_CASES[ResultCode.INVALID_LOG_IN.ordinal()] = 2;
        EMPLOYEE_LOGIN_REQUEST_ERROR_CASES[ResultCode.BAD_REQUEST.ordinal()] = 3;
        EMPLOYEE_LOGIN_REQUEST_ERROR_CASES[ResultCode.INTERNAL_SERVER_ERROR.ordinal()] = 4;
        EMPLOYEE_LOGIN_REQUEST_ERROR_CASES[ResultCode.SERVER_COMMUNICATION_ERROR.ordinal()] = 5;
        EMPLOYEE_LOGIN_REQUEST_ERROR_CASES[ResultCode.SOCKET_TIMEOUT_EXCEPTION.ordinal()] = 6;
        // Keeps the EMPLOYEE_ERROR_CASES numbering for 1 to 4, then numbers the BAD_REQUEST group
        // from 5, so INTERNAL_SERVER_ERROR is 6 here but 7 in ACCOUNT_REQUEST_ERROR_CASES.
        EMPLOYEE_REQUEST_ERROR_CASES = new int[ResultCode.values().length];
        EMPLOYEE_REQUEST_ERROR_CASES[ResultCode.INVALID_LOCATION.ordinal()] = 1;
        EMPLOYEE_REQUEST_ERROR_CASES[ResultCode.INVALID_AREA.ordinal()] = 2;
        EMPLOYEE_REQUEST_ERROR_CASES[ResultCode.INVALID_EMPLOYEE_ID.ordinal()] = 3;
        EMPLOYEE_REQUEST_ERROR_CASES[ResultCode.INVALID_LOG_IN.ordinal()] = 4;
        EMPLOYEE_REQUEST_ERROR_CASES[ResultCode.BAD_REQUEST.ordinal()] = 5;
        EMPLOYEE_REQUEST_ERROR_CASES[ResultCode.INTERNAL_SERVER_ERROR.ordinal()] = 6;
        EMPLOYEE_REQUEST_ERROR_CASES[ResultCode.SERVER_COMMUNICATION_ERROR.ordinal()] = 7;
        EMPLOYEE_REQUEST_ERROR_CASES[ResultCode.SOCKET_TIMEOUT_EXCEPTION.ordinal()] = 8;
    }
}
