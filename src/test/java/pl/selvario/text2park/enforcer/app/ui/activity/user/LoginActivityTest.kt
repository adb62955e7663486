/*
 * Runs the login flow under Robolectric against a local StandInServer whose URL is set as a system
 * property before each test and cleared after. logIn builds LoginActivity, fills the email and pin
 * views and clicks login, returning before the server answers. Tests therefore wait with
 * awaitUntil, which idles the main looper until a condition holds or ten seconds pass. dialogText
 * reads the InfoDialogFragment's text, or null while no such dialog shows.
 */
package pl.selvario.text2park.enforcer.app.ui.activity.user

import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.text2park.enforcer.R
import kotlinx.android.synthetic.main.activity_login.*
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import pl.selvario.text2park.enforcer.app.App
import pl.selvario.text2park.enforcer.app.dialog.InfoDialogFragment
import pl.selvario.text2park.enforcer.app.ui.activity.main.LocationActivity
import pl.selvario.text2park.enforcer.app.ui.activity.welcome.WelcomeActivity
import pl.selvario.text2park.enforcer.domain.error.ApiConfig
import standin.server.StandInServer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {

    private val app = RuntimeEnvironment.getApplication() as App
    private val server = StandInServer(0, ApiConfig.apiKey)

    @Before
    fun pointApiConfigAtStandInServer() {
        server.start()
        System.setProperty("text2park.apiUrl", server.apiUrl())
    }

    @After
    fun stopServer() {
        System.clearProperty("text2park.apiUrl")
        server.stop()
    }

    private fun awaitUntil(condition: () -> Boolean) {
        // The deadline is wall-clock time; once it passes, check throws IllegalStateException with
        // "timed out", so a stuck condition fails the test instead of hanging it.
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            // Runs whatever was posted to the main looper before the condition is checked again.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    private fun logIn(email: String, pin: String) = Robolectric.buildActivity(LoginActivity::class.java).setup().get().apply {
        // Inside apply, the parameters email and pin shadow the activity's views of the same
        // names, so this. is needed to reach the views.
        this.email.setText(email)
        this.pin.setText(pin)
        login_button.performClick()
    }

    /**
     * The nullable cast turns an absent fragment into null, and the safe calls carry null through
     * when the dialog or its text view is missing.
     */
    private fun LoginActivity.dialogText(): String? =
        (supportFragmentManager.findFragmentByTag(InfoDialogFragment.getTAG()) as DialogFragment?)
            ?.dialog?.findViewById<TextView>(R.id.dialog_content)?.text?.toString()

    @Test
    fun launcherEndsAtLoginWhenNobodyIsLoggedIn() {
        val welcome = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
        // The intent WelcomeActivity started is reused to build LocationActivity; with no saved
        // login, that activity's start of LoginActivity is seen through the application's shadow.
        val main = shadowOf(welcome).nextStartedActivity
        assertEquals(LocationActivity::class.java.name, main.component!!.className)

        Robolectric.buildActivity(LocationActivity::class.java, main).setup()

        assertEquals(LoginActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun officerLogsInWithDataSavedAndReachesTheMainScreen() {
        val activity = logIn("anna.nowak@example.com", "1234")

        // Waiting for any started activity marks the end of login; the location names are sorted
        // because the repository's order is not asserted.
        awaitUntil { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(LocationActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(app.appComponent.userSessionManager().isLoggedIn())
        assertEquals(listOf("Harbor Street Garage", "Mission Valley Lot"),
            app.appComponent.locationRepository().getAllLocations().map { it.name }.sorted())
    }

    @Test
    fun wrongPinShowsTheLoginError() {
        val activity = logIn("anna.nowak@example.com", "0000")

        awaitUntil { activity.dialogText() != null }
        assertEquals(activity.getString(R.string.error_login), activity.dialogText())
        // nextStartedActivity is null, so a wrong PIN starts nothing.
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun emptyFieldsAreRefusedByTheForm() {
        val activity = logIn("", "")

        // The empty-field errors show on the input layouts at once with no waiting, and no info
        // dialog appears.
        assertEquals(activity.getString(R.string.validator_email_empty), activity.email_input_layout.error)
        assertEquals(activity.getString(R.string.validator_pin_empty), activity.pin_input_layout.error)
        assertNull(activity.dialogText())
    }

    @Test
    fun commandInBothFieldsSwitchesServerAndLogoHeldShowsVersion() {
        // Cleared before the "--" command, which switches the server itself; the toast and a
        // footer ending in "*Test" confirm the switch.
        System.clearProperty("text2park.apiUrl")
        val activity = logIn("--", "--")
        assertEquals(activity.getString(R.string.test_server_switched), ShadowToast.getTextOfLatestToast())
        assertTrue(activity.findViewById<TextView>(R.id.footer_text).text.endsWith("1.3(67)*Test"))

        val now = SystemClock.uptimeMillis()
        // Only ACTION_DOWN is dispatched, so the logo counts as held; advancing the looper clock
        // by one second lets the hold fire and show the version dialog.
        activity.logo.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(activity.getString(R.string.info_apk_name, "1.3", "67"), activity.dialogText())
    }

    @Test
    fun refusedSessionAsksToLogInAgainAndWipesLocalData() {
        // A first, completed login stores the session and locations so the wipe has something to
        // remove.
        logIn("anna.nowak@example.com", "1234").also { awaitUntil { shadowOf(it).peekNextStartedActivity() != null } }
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()

        // The LOG_OUT broadcast goes through the application. The open LoginActivity answers with
        // a dialog that is not cancelable, so only its confirmation button closes it.
        app.sendBroadcast(Intent("pl.selvario.text2park.enforcer.intent.action.LOG_OUT"))
        awaitUntil { activity.dialogText() != null }
        val dialog = activity.supportFragmentManager.findFragmentByTag(InfoDialogFragment.getTAG()) as DialogFragment
        assertFalse(dialog.isCancelable)
        dialog.dialog!!.findViewById<android.view.View>(R.id.confirmation_button).performClick()

        // The wipe is awaited because it happens after the click; then the session must be logged
        // out and the activity finishing.
        awaitUntil { app.appComponent.locationRepository().getAllLocations().isEmpty() }
        assertFalse(app.appComponent.userSessionManager().isLoggedIn())
        assertTrue(activity.isFinishing)
    }
}
