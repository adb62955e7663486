/*
 * Lists the result codes an operation can end with. Gson maps a numeric JSON code such as "401" to
 * its constant through @SerializedName.
 */
package pl.selvario.text2park.enforcer.domain.result;

import com.google.gson.annotations.SerializedName;

public enum ResultCode {
    /**
     * These three constants carry no serialized name, so no numeric server code maps to them.
     */
    UNKNOWN,
    SERVER_COMMUNICATION_ERROR,
    SOCKET_TIMEOUT_EXCEPTION,
    @SerializedName("200") SUCCESS,
    @SerializedName("400") BAD_REQUEST,
    @SerializedName("401") UNAUTHORIZED,
    @SerializedName("500") INTERNAL_SERVER_ERROR,
    @SerializedName("1001") INVALID_LOG_IN,
    @SerializedName("1002") INVALID_LOCATION,
    @SerializedName("1003") INVALID_AREA,
    @SerializedName("1004") INVALID_EMPLOYEE_ID,
    @SerializedName("1005") INVALID_ACCOUNT_ID,
    @SerializedName("1006") INVALID_CAR_ID
}
