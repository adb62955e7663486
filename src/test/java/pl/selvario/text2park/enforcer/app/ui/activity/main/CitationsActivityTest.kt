/*
 * Drives CitationsActivity under Robolectric against a local server. The Before step logs in
 * through LoginPresenter with a proxy view, selects location 1 and area 11, registers Picasso's
 * provider, and waits until the title reports one citation. The tests check the first row and its
 * details, pull-to-refresh, a reprint recorded in StarIOPort.printed, the retry dialog for an
 * offline printer, and that a reprint with a photo leaves no extra Picasso dispatcher thread
 * running. Loading and printing finish off the main thread, so every check goes through await. The
 * After step resets the time zone, the static offline flag and the API URL.
 */
package pl.selvario.text2park.enforcer.app.ui.activity.main

import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.squareup.picasso.Picasso
import com.squareup.picasso.PicassoProvider
import com.starmicronics.stario.StarIOPort
import com.text2park.enforcer.R
import java.io.ByteArrayOutputStream
import java.lang.reflect.Proxy
import java.time.Duration
import java.util.TimeZone
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import pl.selvario.text2park.enforcer.app.App
import pl.selvario.text2park.enforcer.app.dialog.NormalDialogFragment
import pl.selvario.text2park.enforcer.app.ui.activity.user.contract.UserView
import pl.selvario.text2park.enforcer.app.ui.activity.user.presenter.LoginPresenter
import pl.selvario.text2park.enforcer.domain.error.ApiConfig
import standin.server.StandInServer

@RunWith(RobolectricTestRunner::class)
class CitationsActivityTest {

    private val app = RuntimeEnvironment.getApplication() as App
    private val server = StandInServer(0, ApiConfig.apiKey)
    private lateinit var activity: CitationsActivity
    private val zone = TimeZone.getDefault()

    /**
     * Polls done for up to ten seconds. If the condition never holds, the final assertTrue fails
     * without a message, so a stalled call surfaces as an assertion failure rather than a hang.
     */
    private fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10)) // the clock moves on for Picasso's delayed batches
            // The real sleep gives the background network and printer threads time to progress
            // between looper runs.
            Thread.sleep(10)
        }
        assertTrue(done())
    }

    private fun text(id: Int) = activity.findViewById<TextView>(id).text.toString()

    /**
     * The !! fails when no row is bound at adapter position 0, so this property is only usable
     * after the list has loaded.
     */
    private val firstRow get() = activity.findViewById<RecyclerView>(R.id.citations_recycler_view).findViewHolderForAdapterPosition(0)!!.itemView

    private fun connectPrinter() {
        activity.findViewById<View>(R.id.printer_status).performClick()
        // Connection is judged from the icon's resource id, which changes to ic_printer_enabled
        // once the printer is connected.
        await { shadowOf(activity.findViewById<ImageView>(R.id.printer_status).drawable).createdFromResId == R.drawable.ic_printer_enabled }
    }

    private fun reprint() {
        // Tapping the row first opens its details, and the reprint button is pressed from there.
        firstRow.findViewById<View>(R.id.plate_number_container).performClick()
        activity.findViewById<View>(R.id.reprint_button).performClick()
    }

    /** Uploads a photo to the stand-in media server for the shown citation, as issuing it with a photo does, and reloads the list. */
    private fun addPhoto() {
        val jpeg = ByteArrayOutputStream().also { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        val file = MultipartBody.Part.createFormData("image", "IMG_1.jpg", RequestBody.create(MediaType.parse("image/jpeg"), jpeg.toByteArray()))
        // Uploads the JPEG through the app's media API and appends the returned file id to
        // citation 901's photos on the server. As a result, the reloaded list carries a photo for
        // that citation.
        server.citations().first { it.id == 901L }.photos.add(app.appComponent.mediaRestApi().uploadFile(file, RequestBody.create(MultipartBody.FORM, "photo")).blockingFirst().fileId)
        // Blanking the title makes the following await wait for a new load, instead of passing on
        // the text that is already shown.
        activity.findViewById<TextView>(R.id.title_content).text = ""
        activity.citationsPresenter.loadCitations()
        await { text(R.id.title_content) == "Citations (1)" }
    }

    /** Logs in through the login presenter (session store and database), picks Harbor Street Garage, Level 1. */
    @Before
    fun logInAndOpenCitations() {
        server.start()
        System.setProperty("text2park.apiUrl", server.apiUrl())
        val c = app.appComponent
        // A dynamic proxy implements UserView for the presenter. canProceed answers true and
        // getContext returns the application, while every other method returns null.
        val view = Proxy.newProxyInstance(UserView::class.java.classLoader, arrayOf(UserView::class.java)) { _, method, _ ->
            when (method.name) { "canProceed" -> true; "getContext" -> app; else -> null }
        } as UserView
        LoginPresenter(view, c.restApi(), c.responseConverter(), c.serverSettings(), c.userSessionManager(), c.locationRepository(),
            c.messageRepository(), c.printerConfigurationRepository()).login("anna.nowak@example.com", "1234", true)
        // Login completes asynchronously, so the session is polled until it reports that the user
        // is logged in.
        await { c.userSessionManager().isLoggedIn() }
        // The zone is chosen before the activity is built, so its first load asks for location 1
        // and area 11.
        c.userSessionManager().setServerSelection(false, 1, 11)
        Robolectric.setupContentProvider(PicassoProvider::class.java) // as Android starts a library's provider with the app
        // setup() takes the activity through create, start, resume and visible, and that starts
        // the first citations load.
        activity = Robolectric.buildActivity(CitationsActivity::class.java).setup().get()
        await { text(R.id.title_content) == "Citations (1)" }
    }

    @After
    fun stopServer() {
        TimeZone.setDefault(zone)
        // StarIOPort.offline is static. A test that sets it would otherwise leave the next test
        // printing to an offline port.
        StarIOPort.offline = false
        System.clearProperty("text2park.apiUrl")
        server.stop()
    }

    @Test
    fun listsTheOfficersCitationsOfTheZoneAndATappedRowShowsItsDetails() {
        assertEquals("5DEF456", firstRow.findViewById<TextView>(R.id.plate_number).text.toString())
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo")) // a device away from UTC (the server's times are UTC)

        firstRow.findViewById<View>(R.id.plate_number_container).performClick()

        assertTrue(activity.findViewById<View>(R.id.citation_details).isShown)
        assertEquals(listOf("Plate: 5DEF456", "Citation: SPS-901"), listOf(text(R.id.plate_number), text(R.id.last_citation_id)))
        assertEquals("Issued 12d  ago", text(R.id.last_citation_time)) // seeded 12 days before now
    }

    /** Robolectric does not run the view animation that ends the pull gesture, so the test calls the layout's listener. */
    @Test
    fun pullToRefreshLoadsTheListAgain() {
        val swipe = activity.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh)
        // Blanking the title lets the await tell a fresh load apart from the text already shown.
        activity.findViewById<TextView>(R.id.title_content).text = ""
        // The refreshing flag is set by hand because the gesture itself never runs. The await then
        // also requires the screen to clear the flag once loading ends.
        swipe.isRefreshing = true
        ReflectionHelpers.getField<SwipeRefreshLayout.OnRefreshListener>(swipe, "mListener").onRefresh()
        await { text(R.id.title_content) == "Citations (1)" && !swipe.isRefreshing }
    }

    @Test
    fun printerIconConnectsAndReprintSendsTheReceipt() {
        connectPrinter()
        // Drops anything already recorded, so the checks below see only the bytes of this reprint.
        StarIOPort.printed.reset()
        reprint()

        // Waiting for that footer text keeps the assertions from reading a receipt that is only
        // partly written.
        await { StarIOPort.printed.toString("UTF-8").contains("Pay within the due period") }
        val receipt = StarIOPort.printed.toString("UTF-8")
        // The receipt is passed as the assertion message, so a failure prints everything that was
        // sent.
        assertTrue(receipt, receipt.contains("5DEF456") && receipt.contains("PARKING CITATION\nSelvario Parking Services"))
    }

    @Test
    fun printingOnAnOfflinePrinterOffersARetry() {
        connectPrinter()
        // The flag is set only after connecting, so the connection succeeds and just the print
        // fails.
        StarIOPort.offline = true
        reprint()

        await {
            // The dialog may not exist yet, which is why the calls are null-safe. The await holds
            // until the dialog is both showing and titled as a print failure.
            val dialog = (activity.supportFragmentManager.findFragmentByTag(NormalDialogFragment.TAG) as NormalDialogFragment?)?.dialog
            dialog?.isShowing == true && dialog.findViewById<TextView>(R.id.dialog_title).text.toString() == "Printing failed"
        }
    }

    @Test
    fun reprintWithAPhotoLeavesNoImageLoaderRunning() {
        addPhoto()
        connectPrinter()
        // Creating the shared loader before counting puts its dispatcher thread into the baseline.
        Picasso.get() // the app's shared loader, which stays
        // Counts the live threads named Picasso-Dispatcher. A loader created for the reprint and
        // never shut down would add one more.
        val loaders = { Thread.getAllStackTraces().keys.count { it.name == "Picasso-Dispatcher" } }
        val before = loaders()
        StarIOPort.printed.reset()
        reprint()

        await { StarIOPort.printed.toString("UTF-8").contains("Pay within the due period") }
        // The count has to return to the baseline. A loader may therefore exist during printing,
        // provided its thread ends afterwards.
        await { loaders() == before }
    }
}
