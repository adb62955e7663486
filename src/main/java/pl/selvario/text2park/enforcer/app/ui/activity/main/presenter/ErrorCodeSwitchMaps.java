/*
 * Provides five int tables, each sized to the number of ResultCode constants and indexed by a
 * constant's ordinal, that turn a result code into a small positive case number. Every table is
 * built once when the class initializes, and all are read-only in practice. Each table assigns its
 * own 1-based numbering to a different subset of codes, so a number only means something within
 * its own table. Any code a table does not list reads as 0.
 */
package pl.selvario.text2park.enforcer.app.ui.activity.main.presenter;

import pl.selvario.text2park.enforcer.domain.result.ResultCode;

/**
 * Ordinal lookup tables used by switches over {@link pl.selvario.text2park.enforcer.domain.result.ResultCode}
 */
public final class ErrorCodeSwitchMaps {
    /**
     * All members are static, so an instance carries no state.
     */
    public ErrorCodeSwitchMaps() {
    }

    /**
     * This array is created at its declaration. Static initialization runs in textual order, so
     * the array already exists when the first static block below fills it. Slots that no block
     * sets keep Java's default value of 0.
     */
    public static final int[] $SwitchMap$pl$selvario$text2park$enforcer$domain$dto$result$ResultCode = new int[ResultCode.values().length];

    /**
     * Declared without an initializer. This field and the three after it are each assigned exactly
     * once, in their own static block, as Java requires for a blank static final.
     */
    public static final int[] $SwitchMap$pl$selvario$text2park$enforcer$domain$dto$result$ResultCode$;

    public static final int[] $SwitchMap$pl$selvario$text2park$enforcer$domain$dto$result$ResultCode$$;

    public static final int[] $SwitchMap$pl$selvario$text2park$enforcer$domain$dto$result$ResultCode$$$;

    public static final int[] $SwitchMap$pl$selvario$text2park$enforcer$domain$dto$result$ResultCode$$$$;

    static {
        // Each entry stores a case number at the constant's ordinal. For example, INVALID_LOG_IN
        // reads 3 from this table. Because the size comes from values().length, every ordinal is a
        // valid index.
        $SwitchMap$pl$selvario$text2park$enforcer$domain$dto$result$ResultCode[ResultCode.INVALID_CAR_ID.ordinal()] = 1;
        $SwitchMap$pl$selvario$text2park$enforcer$domain$dto$result$ResultCode[ResultCode.INVALID_EMPLOYEE_ID.ordinal()] = 2;
        $SwitchMap$pl$selvario$text2park$enforcer$domain$dto$result$ResultCode[ResultCode.INVALID_LOG_IN.ordinal()] = 3;
        $SwitchMap$pl$selvario$text2park$enforcer$domain$dto$result$ResultCode[ResultCode.BAD_REQUEST.ordinal()] = 4;
        $SwitchMap$pl$selvario$text2park$enforcer$domain$dto$result$ResultCode[ResultCode.INTERNAL_SERVER_ERROR.ordinal()] = 5;
        $SwitchMap$pl$selvario$text2park$enforcer$domain$dto$result$ResultCode[ResultCode.SERVER_COMMUNICATION_ERROR.ordinal()] = 6;
        $SwitchMap$pl$selvario$text2park$enforcer$domain$dto$result$ResultCode[ResultCode.SOCKET_TIMEOUT_EXCEPTION.ordinal()] = 7;
    }

    static {
        // This table receives the same seven codes with the same numbers, 1 to 7, as the first
        // table.
        $SwitchMap$pl$selvario$text2park$enforcer$domain$dto$result$ResultCode$ = new int[ResultCode.values().length];
        $SwitchMap$pl$selvario$text2park$enforcer$domain$dto$result$ResultCode$[ResultCode.INVALID_CAR_ID.ordinal()] = 1;
        $SwitchMap$pl$selvario$text2park$enforcer$domain$dto$result$ResultCode$[ResultCode.INVALID_EMPLOYEE_ID.ordinal()] = 2;
        $SwitchMap$pl$selvario$text2park$enforcer$domain$dto$result$ResultCode$[ResultCode.INVALID_LOG_IN.ordinal()] = 3;
        $SwitchMap$pl$selvario$text2park$enforcer$domain$dto$result$ResultCode$[ResultCode.BAD_REQUEST.ordinal()] = 4;
        $SwitchMap$pl$selvario$text2park$enforcer$domain$dto$result$ResultCode$[ResultCode.INTERNAL_SERVER_ERROR.ordinal()] = 5;
        $SwitchMap$pl$selvario$text2park$enforcer$domain$dto$result$ResultCode$[ResultCode.SERVER_COMMUNICATION_ERROR.ordinal()] = 6;
        $SwitchMap$pl$selvario$text2park$enforcer$domain$dto$result$ResultCode$[ResultCode.SOCKET_TIMEOUT_EXCEPTION.ordinal()] = 7;
    }

    static {
        // Nine codes, numbered 1 to 9. INVALID_LOG_IN is 5 here but 3 in the first two tables, so
        // case numbers cannot be compared across tables.
        $SwitchMap$pl$selvario$text2park$enforcer$domain$dto$result$ResultCode$$ = new int[ResultCode.values().length];
        $SwitchMap$pl$selvario$text2park$enforcer$domain$dto$result$ResultCode$$[ResultCode.INVALID_LOCATION.ordinal()] = 1;
        $SwitchMap$pl$selvario$text2park$enforcer$domain$dto$result$ResultCode$$[ResultCode.INVALID_AREA.ordinal()] = 2;
        $SwitchMap$pl$selvario$text2park$enforcer$domain$dto$result$ResultCode$$[ResultCode.INVALID_EMPLOYEE_ID.ordinal()] = 3;
        $SwitchMap$pl$selvario$text2park$enforcer$domain$dto$result$ResultCode$$[ResultCode.INVALID_ACCOUNT_ID.ordinal()] = 4;
        $SwitchMap$pl$selvario$text2park$enforcer$domain$dto$result$ResultCode$$[ResultCode.INVALID_LOG_IN.ordinal()] = 5;
        $SwitchMap$pl$selvario$text2park$enforcer$domain$dto$result$ResultCode$$[ResultCode.BAD_REQUEST.ordinal()] = 6;
        $SwitchMap$pl$selvario$text2park$enforcer$domain$dto$result$ResultCode$$[ResultCode.INTERNAL_SERVER_ERROR.ordinal()] = 7;
        $SwitchMap$pl$selvario$text2park$enforcer$domain$dto$result$ResultCode$$[ResultCode.SERVER_COMMUNICATION_ERROR.ordinal()] = 8;
        $SwitchMap$pl$selvario$text2park$enforcer$domain$dto$result$ResultCode$$[ResultCode.SOCKET_TIMEOUT_EXCEPTION.ordinal()] = 9;
    }

    static {
        // Only five codes are listed, numbered 1 to 5. Any other constant, such as INVALID_AREA or
        // INVALID_LOG_IN, reads 0 here.
        $SwitchMap$pl$selvario$text2park$enforcer$domain$dto$result$ResultCode$$$ = new int[ResultCode.values().length];
        $SwitchMap$pl$selvario$text2park$enforcer$domain$dto$result$ResultCode$$$[ResultCode.INVALID_LOCATION.ordinal()] = 1;
        $SwitchMap$pl$selvario$text2park$enforcer$domain$dto$result$ResultCode$$$[ResultCode.BAD_REQUEST.ordinal()] = 2;
        $SwitchMap$pl$selvario$text2park$enforcer$domain$dto$result$ResultCode$$$[ResultCode.INTERNAL_SERVER_ERROR.ordinal()] = 3;
        $SwitchMap$pl$selvario$text2park$enforcer$domain$dto$result$ResultCode$$$[ResultCode.SERVER_COMMUNICATION_ERROR.ordinal()] = 4;
        $SwitchMap$pl$selvario$text2park$enforcer$domain$dto$result$ResultCode$$$[ResultCode.SOCKET_TIMEOUT_EXCEPTION.ordinal()] = 5;
    }

    static {
        // This table has the third table's codes without INVALID_ACCOUNT_ID, so every later code
        // moves down by one. For example, INVALID_LOG_IN is 4 and SOCKET_TIMEOUT_EXCEPTION is 8.
        $SwitchMap$pl$selvario$text2park$enforcer$domain$dto$result$ResultCode$$$$ = new int[ResultCode.values().length];
        $SwitchMap$pl$selvario$text2park$enforcer$domain$dto$result$ResultCode$$$$[ResultCode.INVALID_LOCATION.ordinal()] = 1;
        $SwitchMap$pl$selvario$text2park$enforcer$domain$dto$result$ResultCode$$$$[ResultCode.INVALID_AREA.ordinal()] = 2;
        $SwitchMap$pl$selvario$text2park$enforcer$domain$dto$result$ResultCode$$$$[ResultCode.INVALID_EMPLOYEE_ID.ordinal()] = 3;
        $SwitchMap$pl$selvario$text2park$enforcer$domain$dto$result$ResultCode$$$$[ResultCode.INVALID_LOG_IN.ordinal()] = 4;
        $SwitchMap$pl$selvario$text2park$enforcer$domain$dto$result$ResultCode$$$$[ResultCode.BAD_REQUEST.ordinal()] = 5;
        $SwitchMap$pl$selvario$text2park$enforcer$domain$dto$result$ResultCode$$$$[ResultCode.INTERNAL_SERVER_ERROR.ordinal()] = 6;
        $SwitchMap$pl$selvario$text2park$enforcer$domain$dto$result$ResultCode$$$$[ResultCode.SERVER_COMMUNICATION_ERROR.ordinal()] = 7;
        $SwitchMap$pl$selvario$text2park$enforcer$domain$dto$result$ResultCode$$$$[ResultCode.SOCKET_TIMEOUT_EXCEPTION.ordinal()] = 8;
    }
}
