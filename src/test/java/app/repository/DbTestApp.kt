package app.repository

import android.app.Application
import app.data.provider.EntityProvider
import pl.selvario.text2park.enforcer.model.orm.generated.DaoRegistry
import pl.selvario.text2park.enforcer.model.orm.generated.SchemaManager

/** Stands for the App until it is built: opens the database the way the App will. */
class DbTestApp : Application(), EntityProvider {
    private val session by lazy { SchemaManager.newDevSession(this, "enforcer-db") }

    override fun getEntity(): DaoRegistry = session
}
