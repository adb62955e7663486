package pl.selvario.text2park.enforcer.domain.dto.base;

import com.google.gson.annotations.SerializedName;

import pl.selvario.text2park.enforcer.domain.result.ResultCode;

/**
 * The error object of a response ("Error": {"Code": ...}); the code maps to a ResultCode through
 * its serialized name.
 */
public final class ResponseStatus {
    @SerializedName("Code")
    private ResultCode code;

    public final ResultCode getCode() {
        return code;
    }

    @Override
    public int hashCode() {
        return code != null ? code.hashCode() : 0;
    }
}
