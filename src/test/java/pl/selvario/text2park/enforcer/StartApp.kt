package pl.selvario.text2park.enforcer

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.hardware.Camera
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.squareup.picasso.PicassoProvider
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCamera
import pl.selvario.text2park.enforcer.domain.error.ApiConfig
import standin.server.StandInServer

/**
 * The start command (see README): starts the stand-in server, launches the launcher activity on Robolectric as the
 * system would, follows the activities it starts and prints what each screen shows. `-Dsteps` runs steps in order,
 * separated by `;`: `<view id>=<text>` types into a field, `click=<view id>` clicks a view, `wait=<ms>` waits,
 * `gps=<latitude>,<longitude>` gives the device a GPS fix.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {

    private var current: Activity? = null
    /** The activities under the current one, which get its result when it finishes. */
    private val callers = ArrayDeque<Activity>()

    @Test
    fun start() {
        val server = StandInServer(0, ApiConfig.apiKey).apply { start() }
        System.setProperty("text2park.apiUrl", server.apiUrl())
        try {
            val app = RuntimeEnvironment.getApplication()
            // The device has a back camera; the system creates the manifest's content providers, Robolectric does not.
            shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA, true)
            ShadowCamera.addCameraInfo(0, Camera.CameraInfo())
            Robolectric.setupContentProvider(PicassoProvider::class.java)
            // The officer allows the app to use the location (the system's permission dialog).
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
            val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
            open(launcher)
            System.getProperty("steps", "").split(';').filter { it.isNotBlank() }.forEach { step ->
                val (key, value) = step.split('=', limit = 2).let { it[0].trim() to it.getOrElse(1) { "" } }
                println("> $step")
                when (key) {
                    "click" -> view(value).performClick()
                    "wait" -> settle(value.toLong())
                    "gps" -> gps(value)
                    else -> (view(key) as EditText).setText(value)
                }
                settle(500)
                print()
            }
        } finally {
            server.stop()
        }
    }

    private fun open(intent: Intent) {
        current?.takeIf { !it.isFinishing }?.let { callers.addLast(it) }
        val activityClass = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        current = Robolectric.buildActivity(activityClass, intent).setup().get()
        settle(500)
        print()
    }

    /** Runs the main looper and the app's background work until nothing happens for [quietMillis]. */
    private fun settle(quietMillis: Long) {
        val end = System.currentTimeMillis() + quietMillis
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            if (next != null) return open(next)
            val done = current!!
            if (done.isFinishing && callers.isNotEmpty()) {
                val caller = callers.removeLast().also { current = it }
                shadowOf(caller).nextStartedActivityForResult?.let {
                    shadowOf(caller).receiveResult(it.intent, shadowOf(done).resultCode, shadowOf(done).resultIntent)
                }
                print()
            }
            Thread.sleep(20)
        }
    }

    /** A fix through Android's LocationManager, which feeds the stand-in of the fused location provider. */
    private fun gps(fix: String) {
        val (latitude, longitude) = fix.split(',').map { it.trim().toDouble() }
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager::class.java)).simulateLocation(
            Location(LocationManager.GPS_PROVIDER).apply {
                this.latitude = latitude
                this.longitude = longitude
                time = System.currentTimeMillis()
                elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
            })
    }

    private fun view(idName: String): View {
        val activity = current!!
        val id = activity.resources.getIdentifier(idName, "id", activity.packageName)
        return dialogs().mapNotNull { it.dialog?.window?.decorView?.findViewById<View>(id) }.firstOrNull()
            ?: activity.findViewById(id) ?: error("no view $idName on ${activity.javaClass.simpleName}")
    }

    private fun dialogs(): List<DialogFragment> =
        (current as? FragmentActivity)?.supportFragmentManager?.fragments?.filterIsInstance<DialogFragment>()
            ?.filter { it.dialog?.isShowing == true }.orEmpty()

    private fun print() {
        val activity = current ?: return
        println("== ${activity.javaClass.simpleName}${if (activity.isFinishing) " (finishing)" else ""}")
        texts(activity.window.decorView).forEach { println("  $it") }
        dialogs().forEach { dialog ->
            println("  -- dialog ${dialog.javaClass.simpleName}")
            texts(dialog.dialog!!.window!!.decorView).forEach { println("    $it") }
        }
    }

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is EditText -> listOf("[${view.text.ifEmpty { view.hint ?: "" }}]" + (view.error?.let { " ! $it" } ?: ""))
        view is TextView && view.text.isNotBlank() -> listOf(view.text.toString())
        else -> emptyList()
    }
}
