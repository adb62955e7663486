/*
 * Exercises IssueCitationActivity under Robolectric against a local server. Each test logs in
 * through LoginPresenter, which stores the printer configuration the pickers read, selects
 * location 1 and area 11, and opens the screen with the extras a ticket's issue action sends. The
 * tests cover the prefilled fields and pickers, photo capture and deletion through the camera and
 * preview screens, creating a citation with its photo upload and printed receipt, the warning for
 * a car cited today, the swatch's rounded corners, and the error for an area outside the chosen
 * location. settle advances the looper clock and sleeps, because network and image work run on
 * other threads.
 */
package pl.selvario.text2park.enforcer.app.ui.activity.main

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.hardware.Camera
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.GridView
import android.widget.Spinner
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.squareup.picasso.PicassoProvider
import com.starmicronics.stario.StarIOPort
import com.text2park.enforcer.R
import java.io.File
import java.lang.reflect.Proxy
import java.time.Duration
import java.time.LocalTime
import java.time.ZoneOffset
import java.util.TimeZone
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowCamera
import pl.selvario.text2park.enforcer.app.App
import pl.selvario.text2park.enforcer.app.ui.activity.camera.EnforcerCameraActivity
import pl.selvario.text2park.enforcer.app.ui.activity.camera.ImagePreviewActivity
import pl.selvario.text2park.enforcer.app.ui.activity.main.adapter.ImagesAdapter
import pl.selvario.text2park.enforcer.app.ui.activity.user.contract.UserView
import pl.selvario.text2park.enforcer.app.ui.activity.user.presenter.LoginPresenter
import pl.selvario.text2park.enforcer.app.ui.widget.view.RoundedCornersLayout
import pl.selvario.text2park.enforcer.domain.dto.CreateCitationRequest
import pl.selvario.text2park.enforcer.domain.error.ApiConfig
import pl.selvario.text2park.enforcer.model.ui.model.CitationDetails
import standin.server.StandInServer

@RunWith(RobolectricTestRunner::class)
class IssueCitationActivityTest {

    private val app = RuntimeEnvironment.getApplication() as App
    private val server = StandInServer(0, ApiConfig.apiKey)
    /**
     * Captured when the test instance is built, so the After step can restore whatever zone a test
     * set.
     */
    private val zone = TimeZone.getDefault()

    /** Logs Anna in through the login presenter (which stores the printer configuration) and picks Level 1. */
    @Before
    fun logIn() {
        // The system creates the manifest's content providers (Picasso's) at start; Robolectric leaves it to the test.
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        server.start()
        System.setProperty("text2park.apiUrl", server.apiUrl())
        val c = app.appComponent
        // Proxy view for LoginPresenter: canProceed returns true, getContext returns the
        // application, and every other method returns null.
        val view = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(UserView::class.java)) { _, m, _ ->
            when (m.name) { "canProceed" -> true; "getContext" -> app; else -> null }
        } as UserView
        LoginPresenter(view, c.restApi(), c.responseConverter(), c.serverSettings(), c.userSessionManager(),
            c.locationRepository(), c.messageRepository(), c.printerConfigurationRepository())
            .login("anna.nowak@example.com", "1234", false)
        // Waits until the session is logged in before writing the zone selection onto it.
        settle { c.userSessionManager().isLoggedIn() }
        c.userSessionManager().setServerSelection(false, 1, 11)
    }

    @After
    fun stopServer() {
        TimeZone.setDefault(zone)
        System.clearProperty("text2park.apiUrl")
        server.stop()
    }

    /**
     * Polls for up to ten seconds. The final assertTrue fails the test when the condition never
     * held.
     */
    private fun settle(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10000
        while (!done() && System.currentTimeMillis() < end) {
            // Moves the clock too: Picasso delivers its results after a delay.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            Thread.sleep(10)
        }
        assertTrue(done())
    }

    /** As a ticket's "issue citation" on the main screen opens it. */
    private fun open(plate: String, spot: String, monthlyGroupId: String = "") = Robolectric.buildActivity(IssueCitationActivity::class.java,
        Intent(app, IssueCitationActivity::class.java).putExtra("Location\$IssueCitationActivity", "Harbor Street Garage")
            .putExtra("Area\$IssueCitationActivity", "Level 1").putExtra("Plate\$IssueCitationActivity", plate)
            .putExtra("Spot\$IssueCitationActivity", spot).putExtra("IsPlateReadOnly\$IssueCitationActivity", true)
            .putExtra("MonthlyGroupId\$IssueCitationActivity", monthlyGroupId)
    ).setup().get().also { a -> settle { a.findViewById<Spinner>(R.id.violation_spinner).adapter != null } }

    /**
     * Reads every item of the spinner's adapter in adapter order, so the assertions compare the
     * exact list the user can pick from.
     */
    private fun entries(activity: Activity, spinner: Int) =
        activity.findViewById<Spinner>(spinner).adapter.let { a -> (0 until a.count).map { a.getItem(it) } }

    /**
     * Reads from the last DialogFragment on the manager, which is the most recently added dialog.
     * The !! fails if that fragment has not created its dialog yet.
     */
    private fun dialogText(activity: IssueCitationActivity, id: Int) = activity.supportFragmentManager.fragments
        .filterIsInstance<DialogFragment>().last().dialog!!.findViewById<TextView>(id).text.toString()

    @Test
    fun opensWithPlateAndSpotAndFillsThePickersFromThePrinterConfiguration() {
        // Passing a monthly group id makes the screen show monthly details, and the settle below
        // waits for both texts.
        val activity = open("7ABC123", "12", "grp-1")
        settle { activity.findViewById<TextView>(R.id.car_parked_status).text.isNotEmpty() &&
            activity.findViewById<TextView>(R.id.monthly_details).text.isNotEmpty() }

        assertEquals(listOf("7ABC123", "12"), listOf(R.id.plate_number, R.id.spot_number).map { activity.findViewById<EditText>(it).text.toString() })
        // The plate field is disabled because the intent marks the plate as read-only.
        assertFalse(activity.findViewById<EditText>(R.id.plate_number).isEnabled)
        assertEquals("Parked now, spot 12", activity.findViewById<TextView>(R.id.car_parked_status).text.toString())
        assertEquals(listOf("Expired meter", "No parking zone", "Parked outside marked spot", "Permit not displayed"),
            entries(activity, R.id.violation_spinner))
        // The three due-date choices and the preselected state both come from the printer
        // configuration saved at login.
        assertEquals(3, entries(activity, R.id.due_date_spinner).size)
        assertEquals("ca", activity.findViewById<Spinner>(R.id.state_spinner).selectedItem)
        assertTrue(activity.findViewById<TextView>(R.id.monthly_details).text.contains("Saturday - Sunday"))
    }

    @Test
    fun photoFromTheCameraIsAddedToTheGridAndDeletedFromItsPreview() {
        // Robolectric reports no camera by default. The camera feature and a back-facing camera
        // entry let the take-photo path start EnforcerCameraActivity.
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA, true)
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_BACK })
        val activity = open("7ABC123", "12")

        activity.findViewById<View>(R.id.take_photo_button).performClick()
        // The started request is captured from the shadow rather than run. The camera activity is
        // then built from its intent, and its result is handed back to the issuing screen by hand.
        val request = shadowOf(activity).nextStartedActivityForResult
        val camera = Robolectric.buildActivity(EnforcerCameraActivity::class.java, request.intent).setup().get()
        camera.findViewById<View>(R.id.btTakePicture).performClick()
        shadowOf(activity).receiveResult(request.intent, shadowOf(camera).resultCode, shadowOf(camera).resultIntent)

        val grid = activity.findViewById<GridView>(R.id.images_grid)
        // Each adapter item is a file path, so the file on disk can be checked before and after
        // the delete.
        val photo = File(grid.adapter.getItem(0) as String)
        assertEquals(1, grid.adapter.count)
        assertTrue(photo.exists())

        // Tapping cell 0 starts ImagePreviewActivity for a result. Deleting there must remove both
        // the grid entry and the file.
        grid.performItemClick(null, 0, 0)
        val preview = shadowOf(activity).nextStartedActivityForResult
        val previewActivity = Robolectric.buildActivity(ImagePreviewActivity::class.java, preview.intent).setup().get()
        previewActivity.findViewById<View>(R.id.preview_delete_button).performClick()
        shadowOf(activity).receiveResult(preview.intent, shadowOf(previewActivity).resultCode, shadowOf(previewActivity).resultIntent)
        assertEquals(0, grid.adapter.count)
        assertFalse(photo.exists())
    }

    @Test
    fun clearedPhotosLeaveTheGrid() {
        val grid = open("7ABC123", "12").findViewById<GridView>(R.id.images_grid)
        val images = grid.adapter as ImagesAdapter
        // The path does not need to exist, since only the adapter's list is under test.
        images.addImage(File(app.filesDir, "IMG_1.jpg").path)
        images.clearImages()

        // Reading the count from the GridView shows that the view itself, not just the adapter's
        // list, sees the clearing.
        assertEquals(0, grid.count)
    }

    @Test
    fun issuingCreatesTheCitationWithItsDetailsAndPhotoAndPrintsTheReceipt() {
        // Connects the application's printer manager and waits for the connection, so printing at
        // issue time finds the printer ready.
        app.printerManager.connectOrRefresh(app)
        settle { app.printerManager.instance?.isConnected == true }
        StarIOPort.printed.reset()
        // A small JPEG written to the app's files directory plays the photo that the camera would
        // return.
        val photo = File(app.filesDir, "IMG_1.jpg").apply {
            outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        }
        val activity = open("7ABC123", "12")
        activity.findViewById<View>(R.id.take_photo_button).performClick()
        // Skips the camera entirely: the captured request is answered with RESULT_OK and the photo
        // path under RESULT_INTENT_FILEPATH.
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent,
            Activity.RESULT_OK, Intent().putExtra("RESULT_INTENT_FILEPATH", photo.path))
        // Index 1 is the second violation in the list checked by the first test, which is No
        // parking zone.
        activity.findViewById<Spinner>(R.id.violation_spinner).setSelection(1)
        activity.findViewById<EditText>(R.id.officer_remarks).setText("Blocks the exit")

        activity.findViewById<View>(R.id.issue_citation_button).performClick()
        // Both conditions are needed, because the activity finishing alone does not show that the
        // photo reached the server.
        settle { activity.isFinishing && server.citations().last().photos.isNotEmpty() }

        val citation = server.citations().last()
        assertEquals(listOf("7ABC123", "12", "No parking zone", "Blocks the exit", "ca"),
            listOf(citation.plate, citation.spot, citation.violation, citation.officerRemarks, citation.state))
        // Exactly one upload is expected, so a photo sent twice fails here.
        assertEquals(1, server.uploadedFiles().size)
        assertTrue(StarIOPort.printed.toString("UTF-8").contains("7ABC123"))
    }

    @Test
    fun carCitedTodayShowsThatCitationInsteadOfIssuingAnother() {
        // a device whose date now is not the UTC date (the server's times are UTC)
        TimeZone.setDefault(TimeZone.getTimeZone(if (LocalTime.now(ZoneOffset.UTC).hour < 11) "Etc/GMT+12" else "Etc/GMT-14"))
        // The zone set above puts the device on a different calendar date from UTC. At 05:00 UTC,
        // Etc/GMT+12 (UTC-12) reads 17:00 on the day before; at 15:00 UTC, Etc/GMT-14 (UTC+14)
        // reads 05:00 on the next day. The citation is created straight through the API, with
        // server times in UTC.
        app.appComponent.restApi().createCitation(CreateCitationRequest("anna.nowak@example.com", "1234", 10, 101,
            CitationDetails(1, 11, "car-2", "8XYZ789", "3"))).blockingFirst()
        val activity = open("8XYZ789", "3")

        // Issuing triggers the check for a citation today, and a dialog appears instead of a
        // second create.
        activity.findViewById<View>(R.id.issue_citation_button).performClick()
        settle { activity.supportFragmentManager.fragments.isNotEmpty() }

        assertEquals("The car 8XYZ789 was already cited today. Issue another citation?", dialogText(activity, R.id.dialog_content))
        // There is still only one citation for the plate, so the dialog stopped the create.
        assertEquals(1, server.citations().count { it.plate == "8XYZ789" })
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun colourSwatchKeepsItsCornersRoundedAfterItGrows() {
        // A red fill makes any corner pixel that was not clipped opaque.
        val swatch = RoundedCornersLayout(app).apply { setBackgroundColor(Color.RED) }
        fun draw(size: Int) = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
            .also { swatch.layout(0, 0, size, size); swatch.draw(Canvas(it)) }
        // Drawing once at 20 px sizes the layout first, so the 40 px draw catches corners that are
        // still clipped for the old size.
        draw(20)

        // (39, 39) is the bottom-right corner of the 40 px bitmap, and its alpha must be zero.
        assertEquals(0, Color.alpha(draw(40).getPixel(39, 39)))
    }

    @Test
    fun zoneOutsideTheChosenLocationGivesItsMessage() {
        // Location 2 is paired with area 11, which belongs to location 1, so the screen must
        // report the area as invalid.
        app.appComponent.userSessionManager().setServerSelection(false, 2, 11)
        val activity = open("7ABC123", "12")
        settle { activity.supportFragmentManager.fragments.isNotEmpty() }

        assertEquals(activity.getString(R.string.error_invalid_area), dialogText(activity, R.id.dialog_content))
    }
}
