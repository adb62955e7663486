package pl.selvario.text2park.enforcer.domain.dto.base;

import pl.selvario.text2park.enforcer.domain.result.ResultCode;

/**
 * Final holder of a response result code; both members throw when called, so no code or hash can
 * be read from it.
 */
public final class ResponseStatus {

    public final ResultCode getCode() {
        throw null;
    }

    @Override
    public int hashCode() {
        throw null;
    }
}
