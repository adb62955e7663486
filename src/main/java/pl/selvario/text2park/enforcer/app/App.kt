package pl.selvario.text2park.enforcer.app

import android.app.Application
import app.data.provider.EntityProvider
import app.printer.commands.PrinterConnection
import pl.selvario.text2park.enforcer.app.di.ApplicationModule
import pl.selvario.text2park.enforcer.app.di.component.AppComponent
import pl.selvario.text2park.enforcer.app.di.component.AppComponentImpl
import pl.selvario.text2park.enforcer.model.orm.generated.DaoRegistry
import pl.selvario.text2park.enforcer.model.orm.generated.SchemaManager

/** Builds the app-wide component, which the screens reach as appComponent, and opens the local database. */
class App : Application(), EntityProvider {

    /**
     * Set in onCreate. Reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var appComponent: AppComponent
        private set

    /** The printer connection the screens' printer icons connect through. */
    val printerManager: PrinterConnection.Companion = PrinterConnection.Companion

    /**
     * The database session opens on the first getDaoSession call, not at startup, and is reused
     * after that.
     */
    private val daoRegistry by lazy { SchemaManager.newDevSession(this, "enforcer-db") }

    override fun getDaoSession(): DaoRegistry = daoRegistry

    override fun onCreate() {
        super.onCreate()
        // The component has to exist before the next line, which reads from it.
        appComponent = AppComponentImpl.builder().applicationModule(ApplicationModule(this)).build()
        // Hands the stored server choice and media server address to ApiConfig before the first call.
        appComponent.serverSettings()
    }
}
