/*
 * Declares an empty abstract base class that carries no state and no methods.
 */
package pl.selvario.text2park.enforcer.domain.dto.base;

public abstract class StatusBase {
}
