/*
 * Declares a single method through which implementers hand out a DaoRegistry.
 */
package app.data.provider;

import pl.selvario.text2park.enforcer.model.orm.generated.DaoRegistry;

public interface EntityProvider {
    DaoRegistry getDaoSession();
}
