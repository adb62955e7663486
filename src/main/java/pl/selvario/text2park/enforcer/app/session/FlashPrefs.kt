/*
 * Reads and writes one string key in private shared preferences. When nothing is stored, or after
 * saving null (which removes the key), flashMode reads as FLASH_MODE_AUTO.
 */
package pl.selvario.text2park.enforcer.app.session

import android.app.Application
import android.content.Context
import android.hardware.Camera

/** The camera's flash mode, kept across starts. */
class FlashPrefs(application: Application) {

    private val prefs = application.getSharedPreferences("flash", Context.MODE_PRIVATE)

    val flashMode: String?
        get() = prefs.getString("flashMode", Camera.Parameters.FLASH_MODE_AUTO)

    fun saveFlashMode(flashMode: String?) = prefs.edit().putString("flashMode", flashMode).apply()
}
