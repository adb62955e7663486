package pl.selvario.text2park.enforcer.domain.error

/**
 * Where the app's calls go. ServerSettings sets the API URL (production or test server) and the media server address
 * the login returns. The system property text2park.apiUrl, when set, points the API at another server, e.g. the
 * stand-in: -Dtext2park.apiUrl=http://127.0.0.1:8080/api/
 */
class ApiConfig {
    companion object {
        var apiUrl = ""
            get() = System.getProperty("text2park.apiUrl") ?: field
        var mediaServerAddress = ""
        /** Stands for the real key, which is not in the sources. */
        val apiKey = "stand-in-key"
    }
}
