package pl.selvario.text2park.enforcer.app

import android.app.Application
import pl.selvario.text2park.enforcer.app.di.ApplicationModule
import pl.selvario.text2park.enforcer.app.di.component.AppComponent
import pl.selvario.text2park.enforcer.app.di.component.AppComponentImpl

/** Builds the app-wide component, which the screens reach as appComponent. */
class App : Application() {

    lateinit var appComponent: AppComponent
        private set

    override fun onCreate() {
        super.onCreate()
        appComponent = AppComponentImpl.builder().applicationModule(ApplicationModule(this)).build()
        // Hands the stored server choice and media server address to ApiConfig before the first call.
        appComponent.serverSettings()
    }
}
