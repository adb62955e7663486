/*
 * Abstract contract for any type that can hand out its ResponseStatus through getStatus.
 */
package pl.selvario.text2park.enforcer.domain.dto.base;

public abstract class StatusProvider {
    public abstract ResponseStatus getStatus();
}
