/*
 * Persists login data and the officer's choices in the "user_session" preferences and mirrors
 * every key into SettingsCache. Each setter goes through save, which applies the edit and then
 * reruns restore, so SettingsCache matches the preferences after any change. Construction runs
 * restore once, so the cache is filled before the first setter.
 */
package pl.selvario.text2park.enforcer.app.session

import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import app.cache.settings.SettingsCache

/**
 * The officer's session, kept in shared preferences and copied into SettingsCache, where the screens read it
 * under SettingsCache's field names.
 */
class UserSessionManager(private val application: Application) {

    private val prefs = application.getSharedPreferences("user_session", Context.MODE_PRIVATE)

    init {
        restore()
    }

    fun saveLogin(remember: Boolean, email: String, pin: String, accountId: Long?, employeeId: Long?, employeeName: String?,
                  freeFormText: Boolean?, repeatOffender: Boolean?, hidingPink: Boolean?, hidingRed: Boolean?) = save {
        // A null id is stored as -1 and a null flag as false, so later reads cannot tell null from
        // never saved. For example, employeeId null stores -1 and leaves isLoggedIn false.
        putBoolean("remember", remember).putString("email", email).putString("pin", pin)
            .putLong("accountId", accountId ?: -1L).putLong("employeeId", employeeId ?: -1L).putString("employeeName", employeeName)
            .putBoolean("freeFormText", freeFormText == true).putBoolean("repeatOffender", repeatOffender == true)
            .putBoolean("hidingPink", hidingPink == true).putBoolean("hidingRed", hidingRed == true)
    }

    /**
     * Logged in means a saved employee id other than -1; after logout's clear the id reads -1.
     */
    fun isLoggedIn() = prefs.getLong("employeeId", -1L) != -1L

    /** The location and area the officer chose. */
    fun setLocationId(locationId: Long?) = save { putLong("locationId", locationId ?: -1L) }

    fun setAreaId(areaId: Long?) = save { putLong("areaId", areaId ?: -1L) }

    /** The location and area the server was told, and whether they were found by GPS. */
    fun setServerSelection(autoLocation: Boolean, locationId: Long, areaId: Long) = save {
        putBoolean("autoLocation", autoLocation).putLong("serverLocationId", locationId).putLong("serverAreaId", areaId)
    }

    fun setPrinterEnabled(enabled: Boolean) = save { putBoolean("printerEnabled", enabled) }

    fun setMonthliesAndTransientsTogether(together: Boolean) = save { putBoolean("monthliesAndTransients", together) }

    /** Ends the session (a remembered e-mail stays) and opens the login screen. */
    fun logout() {
        // Keeps the e-mail only when remember was true, otherwise it becomes "".
        val email = if (prefs.getBoolean("remember", false)) prefs.getString("email", "") else ""
        // clear also drops "remember", so after this logout it reads false. A later logout then
        // blanks the e-mail unless saveLogin has stored remember again.
        prefs.edit().clear().putString("email", email).apply()
        // Resets SettingsCache to the defaults of the cleared preferences, e.g. ids -1, flags
        // false and printerEnabled true.
        restore()
        // The activity is named by class string and started from the Application context, which
        // needs FLAG_ACTIVITY_NEW_TASK; CLEAR_TASK removes the activities already in that task.
        application.startActivity(Intent().setClassName(application, "pl.selvario.text2park.enforcer.app.ui.activity.user.LoginActivity")
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
    }

    fun forceLogout() = logout()

    /**
     * apply writes to disk in the background but updates the in-memory preferences at once, so the
     * restore that follows already reads the new values.
     */
    private fun save(change: SharedPreferences.Editor.() -> Unit) {
        val editor = prefs.edit()
        editor.change()
        editor.apply()
        restore()
    }

    private fun restore() {
        SettingsCache.setEmail(prefs.getString("email", ""))
        SettingsCache.setPin(prefs.getString("pin", ""))
        SettingsCache.setAccountId(prefs.getLong("accountId", -1L))
        SettingsCache.setEmployeeId(prefs.getLong("employeeId", -1L))
        SettingsCache.setEmployeeName(prefs.getString("employeeName", ""))
        SettingsCache.setFreeFormTextEnabled(prefs.getBoolean("freeFormText", false))
        SettingsCache.setRepeatOffenderEnabled(prefs.getBoolean("repeatOffender", false))
        SettingsCache.setHidingPinkCarEnabled(prefs.getBoolean("hidingPink", false))
        SettingsCache.setHidingRedCarEnabled(prefs.getBoolean("hidingRed", false))
        SettingsCache.setLocationId(prefs.getLong("locationId", -1L))
        SettingsCache.setAreaId(prefs.getLong("areaId", -1L))
        SettingsCache.setAutoLocation(prefs.getBoolean("autoLocation", false))
        SettingsCache.setServerLocationId(prefs.getLong("serverLocationId", -1L))
        SettingsCache.setServerAreaId(prefs.getLong("serverAreaId", -1L))
        // The printer defaults to enabled, unlike every other flag here.
        SettingsCache.setPrinterEnabled(prefs.getBoolean("printerEnabled", true))
        SettingsCache.setMonthliesAndTransientsTogether(prefs.getBoolean("monthliesAndTransients", false))
    }
}
