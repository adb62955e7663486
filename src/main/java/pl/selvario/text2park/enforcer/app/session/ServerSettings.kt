package pl.selvario.text2park.enforcer.app.session

import android.app.Application
import android.content.Context
import pl.selvario.text2park.enforcer.domain.error.ApiConfig

/** The chosen server (production or test) and the media server address, kept across starts and handed to ApiConfig. */
class ServerSettings(application: Application) {

    private val prefs = application.getSharedPreferences("server_settings", Context.MODE_PRIVATE)

    /**
     * Runs on construction, so ApiConfig holds the saved choice before any request; with nothing
     * saved it gets production and an empty media address.
     */
    init {
        // The !! holds because both keys are only written with non-null values and both defaults
        // are non-null.
        ApiConfig.apiUrl = prefs.getString("apiUrl", PRODUCTION_API_URL)!!
        ApiConfig.mediaServerAddress = prefs.getString("mediaServerAddress", "")!!
    }

    fun useProductionServer() = useServer(PRODUCTION_API_URL)

    fun useTestServer() = useServer(TEST_API_URL)

    fun setMediaServerAddress(address: String) {
        prefs.edit().putString("mediaServerAddress", address).apply()
        ApiConfig.mediaServerAddress = address
    }

    /**
     * apply writes to disk in the background, while ApiConfig changes at once.
     */
    private fun useServer(apiUrl: String) {
        prefs.edit().putString("apiUrl", apiUrl).apply()
        ApiConfig.apiUrl = apiUrl
    }

    private companion object {
        /** Stands for the production address, which is not in the sources. */
        const val PRODUCTION_API_URL = "https://api.example/api/"
        const val TEST_API_URL = "https://api-test.example/api/"
    }
}
