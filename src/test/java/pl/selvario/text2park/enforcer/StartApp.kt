package pl.selvario.text2park.enforcer

import android.Manifest
import android.app.Activity
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.PackageManager
import android.hardware.Camera
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.EditText
import android.widget.PopupWindow
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.squareup.picasso.PicassoProvider
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCamera
import org.robolectric.shadows.ShadowToast
import pl.selvario.text2park.enforcer.domain.error.ApiConfig
import standin.server.StandInServer

/**
 * The start command (see README): starts the stand-in server, launches the launcher activity on Robolectric as the
 * system would, follows the activities it starts (pausing, resuming and destroying them as the system does) and prints
 * what each screen shows (and a new toast). `-Dsteps` runs steps in order, separated by `;`: `<view id>=<text>` types
 * into a field (or the field inside that view), `click=<view id>` clicks a view, `long=<view id>` holds it,
 * `touch=<view id>` touches it (down and up), `hold=<view id>` presses it for 1.5 s, `tap=<text>` clicks the shown view
 * with that text (a list row, a popup item, a dialog button), `item=<list id>,<position>` clicks a list's item (a photo
 * in a grid), `back` presses Back, `wait=<ms>` waits, `gps=<latitude>,<longitude>` gives the device a GPS fix,
 * `endsession=<e-mail>` ends that officer's session on the stand-in server (its next call answers 401). A view id may
 * name its package: `android:button1`. At the end it prints the messages the stand-in server sent.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {

    private var current: Activity? = null
    private var lastToast: Toast? = null
    private var controller: ActivityController<out Activity>? = null
    /** The stopped activities under the current one; the topmost gets its result and resumes when it finishes. */
    private val callers = ArrayDeque<ActivityController<out Activity>>()

    @Test
    fun start() {
        // Port 0 lets the system choose a free port, so the URL is read back from the server.
        val server = StandInServer(0, ApiConfig.apiKey).apply { start() }
        // Set before the launcher activity is opened.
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
            // Blank entries are skipped, so a trailing ';' is harmless.
            System.getProperty("steps", "").split(';').filter { it.isNotBlank() }.forEach { step ->
                val (key, value) = step.split('=', limit = 2).let { it[0].trim() to it.getOrElse(1) { "" } }
                println("> $step")
                when (key) {
                    "click" -> view(value).performClick()
                    "long" -> view(value).performLongClick()
                    "touch" -> view(value).let { touch(it, MotionEvent.ACTION_DOWN); touch(it, MotionEvent.ACTION_UP) }
                    "hold" -> view(value).let { touch(it, MotionEvent.ACTION_DOWN); settle(1500); touch(it, MotionEvent.ACTION_UP) }
                    "tap" -> tap(value)
                    "item" -> value.split(',').let { (id, n) -> (view(id) as AdapterView<*>).run { performItemClick(getChildAt(n.toInt()), n.toInt(), getItemIdAtPosition(n.toInt())) } }
                    "back" -> current!!.onBackPressed()
                    "wait" -> settle(value.toLong())
                    "gps" -> gps(value)
                    "endsession" -> server.endSession(value)
                    else -> (view(key).let { find(it) { v -> v is EditText } } as EditText).setText(value)
                }
                settle(500)
                print()
            }
            server.sentMessages().forEach { println("Stand-in server sent: $it") }
        } finally {
            server.stop()
        }
    }

    private fun open(intent: Intent) {
        // The screen being left is paused and stopped. It is destroyed if finishing, otherwise
        // kept as the caller of the new one.
        controller?.takeUnless { it.get().isDestroyed }
            ?.let { it.pause().stop(); if (it.get().isFinishing) it.destroy() else callers.addLast(it) }
        // With CLEAR_TASK, every kept caller is destroyed, as the system empties the task.
        if (intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0) while (callers.isNotEmpty()) callers.removeLast().destroy()
        val activityClass = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        controller = Robolectric.buildActivity(activityClass, intent).create().apply {
            // An activity that finishes in onCreate is destroyed at once, as the system does.
            if (get().isFinishing) destroy() else start().postCreate(null).resume().visible()
        }
        current = controller!!.get()
        settle(500)
        print()
    }

    /** Runs the main looper and the app's background work until nothing happens for [quietMillis]. */
    private fun settle(quietMillis: Long) {
        val end = System.currentTimeMillis() + quietMillis
        while (System.currentTimeMillis() < end) {
            // idleFor advances the looper's clock by 20 ms. The sleep below gives real background
            // threads time to run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            // open settles again on its own, so the rest of this wait is dropped.
            if (next != null) return open(next)
            val done = current!!
            if (done.isFinishing && callers.isNotEmpty()) {
                // Skipped when already destroyed, so no activity is destroyed twice.
                controller!!.takeUnless { done.isDestroyed }?.pause()?.stop()?.destroy()
                val caller = callers.removeLast().also { controller = it; current = it.get() }.restart()
                // A result is delivered only if the caller started the finished activity for a
                // result.
                shadowOf(caller.get()).nextStartedActivityForResult?.let {
                    shadowOf(caller.get()).receiveResult(it.intent, shadowOf(done).resultCode, shadowOf(done).resultIntent)
                }
                caller.resume()
                print()
            }
            Thread.sleep(20)
        }
    }

    /** A fix through Android's LocationManager, which feeds the stand-in of the fused location provider. */
    private fun gps(fix: String) {
        // Expects "latitude,longitude". Anything else throws here.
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
        // "android:button1" looks up button1 in the android package. A bare name uses the app's
        // package.
        val (pkg, name) = if (':' in idName) idName.split(':', limit = 2).let { it[0] to it[1] } else activity.packageName to idName
        val id = activity.resources.getIdentifier(name, "id", pkg)
        // Roots are searched topmost first, so a popup's or dialog's view wins over the screen's
        // view with the same id. Hidden views never match.
        return roots().firstNotNullOfOrNull { it.findViewById<View>(id)?.takeIf { view -> view.isShown } }
            ?: error("no view $idName on ${activity.javaClass.simpleName}")
    }

    private fun touch(view: View, action: Int) {
        val now = SystemClock.uptimeMillis()
        // Touches the view's centre. Down and up use separate timestamps, so "hold" spans the wait
        // between them.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, view.width / 2f, view.height / 2f, 0))
    }

    /** Clicks the shown view with [text]: a list's row (its item click), or the view or its clickable parent (a spinner). */
    private fun tap(text: String) {
        val view = roots().firstNotNullOfOrNull { find(it) { v -> v is TextView && v.text.toString() == text } }
            ?: error("no view shows '$text' on ${current!!.javaClass.simpleName}")
        var child: View = view
        var parent = view.parent as? View
        // Climbs to the nearest clickable view but stops below a list, so the list gets an item
        // click. A spinner is climbed through.
        while (!child.isClickable && parent != null && (parent !is AdapterView<*> || parent is Spinner)) {
            child = parent
            parent = parent.parent as? View
        }
        if (parent is AdapterView<*>) {
            val position = parent.getPositionForView(child)
            parent.performItemClick(child, position, parent.getItemIdAtPosition(position))
        } else {
            child.performClick()
        }
    }

    private fun find(view: View, match: (View) -> Boolean): View? = when {
        // A hidden view hides its whole subtree.
        !view.isShown -> null
        match(view) -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), match) }
        else -> null
    }

    /** The current screen's shown windows, topmost first: the popup, the dialogs, the screen. */
    private fun roots(): List<View> =
        listOfNotNull(popup()?.contentView) + dialogs().mapNotNull { it.dialog?.window?.decorView } +
            current!!.window.decorView

    private fun popup(): PopupWindow? =
        shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
            ?.takeIf { popup ->
                popup.isShowing &&
                    generateSequence(popup.contentView?.context) { (it as? ContextWrapper)?.baseContext }.any { it === current }
            }

    private fun dialogs(): List<DialogFragment> =
        (current as? FragmentActivity)?.supportFragmentManager?.fragments?.filterIsInstance<DialogFragment>()
            ?.filter { it.dialog?.isShowing == true }.orEmpty()

    private fun print() {
        val activity = current ?: return
        println("== ${activity.javaClass.simpleName}${if (activity.isFinishing) " (finishing)" else ""}")
        texts(activity.window.decorView).forEach { println("  $it") }
        // Compared by identity so each toast is printed once.
        ShadowToast.getLatestToast()?.takeIf { it !== lastToast }?.let {
            lastToast = it
            println("  -- toast: ${ShadowToast.getTextOfLatestToast()}")
        }
        popup()?.let { popup ->
            println("  -- popup")
            texts(popup.contentView).forEach { println("    $it") }
        }
        dialogs().forEach { dialog ->
            println("  -- dialog ${dialog.javaClass.simpleName}")
            texts(dialog.dialog!!.window!!.decorView).forEach { println("    $it") }
        }
    }

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        // EditText is checked before TextView because it is one. It shows its text, or its hint
        // when empty, followed by any error.
        view is EditText -> listOf("[${view.text.ifEmpty { view.hint ?: "" }}]" + (view.error?.let { " ! $it" } ?: ""))
        view is TextView && view.text.isNotBlank() -> listOf(view.text.toString())
        else -> emptyList()
    }
}
