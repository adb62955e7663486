/*
 * Drives SendTextMessageActivity under Robolectric against a local StandInServer. Setup starts the
 * server, points the app's API URL property at it, logs in through the REST API, and stores the
 * returned zones, quick messages and session as location 1, zone 11. Each test then calls open,
 * which runs the plate search directly through the same REST API and launches the activity with
 * what it found. settle pumps the main looper so the screen's own server calls can finish.
 * Assertions read views and dialogs by id, or check what the server recorded as sent or parked.
 */
package pl.selvario.text2park.enforcer.app.ui.activity.main

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.text2park.enforcer.R
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.TimeZone
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pl.selvario.text2park.enforcer.app.App
import pl.selvario.text2park.enforcer.app.dialog.ParkCarDialogFragment
import pl.selvario.text2park.enforcer.app.dialog.RepeatOffenderDialogFragment
import pl.selvario.text2park.enforcer.domain.dto.GetRepeatOffenderStatusRequest
import pl.selvario.text2park.enforcer.domain.dto.GetTicketsRequest
import pl.selvario.text2park.enforcer.domain.dto.LogInRequest
import pl.selvario.text2park.enforcer.domain.error.ApiConfig
import pl.selvario.text2park.enforcer.model.ui.model.sort.SpotType
import standin.server.StandInServer

@RunWith(RobolectricTestRunner::class)
class SendTextMessageActivityTest {

    private val app = RuntimeEnvironment.getApplication() as App
    /**
     * A getter, so the REST API is fetched from the app component on every use rather than once at
     * construction.
     */
    private val restApi get() = app.appComponent.restApi()
    private val server = StandInServer(0, ApiConfig.apiKey)
    /**
     * Assigned only by open; calling view, dialog or send before open throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var activity: SendTextMessageActivity
    /**
     * Captured when JUnit builds the instance for a test, before that test changes the default, so
     * stopServer can put it back.
     */
    private val zone = TimeZone.getDefault()

    /** Logs in (saving the zones and quick messages as the login screen does) and chooses zone 11. */
    @Before
    fun logInAndChooseZone() {
        server.start()
        // Set after start, because the URL comes from the running server; it is cleared again in
        // stopServer so no later test inherits it.
        System.setProperty("text2park.apiUrl", server.apiUrl())
        // blockingFirst holds the test thread until the login response arrives, so the saved data
        // is in place before any test opens the screen.
        val login = restApi.logIn(LogInRequest("anna.nowak@example.com", "1234")).blockingFirst()
        login.locations.forEach { app.appComponent.locationRepository().saveLocation(it) }
        login.messages.forEach { app.appComponent.messageRepository().saveMessage(it) }
        app.appComponent.userSessionManager().run {
            saveLogin(true, "anna.nowak@example.com", "1234", 10, 101, "Anna Nowak", true, true, false, false)
            setLocationId(1)
            setAreaId(11)
            // Location 1 and zone 11 match the ids that the ticket search in open sends, so the
            // screen and the test query the same zone.
            setServerSelection(false, 1, 11)
        }
    }

    @After
    fun stopServer() {
        // The default time zone is JVM-wide; without restoring it, a zone set by one test would
        // shift dates in every test run after it.
        TimeZone.setDefault(zone)
        System.clearProperty("text2park.apiUrl")
        server.stop()
    }

    /** Opens the screen as the main screen's plate search does, with what the search found for the plate. */
    private fun open(plate: String) {
        // The search must run before the activity starts, because createIntent takes the found
        // ticket, the repeat-offender citations and the monthly-parker flag; firstOrNull passes
        // null when the plate has no ticket.
        val found = restApi.getTickets(GetTicketsRequest("anna.nowak@example.com", "1234", 10, 101, 1, 11, SpotType.PLATE, plate, false)).blockingFirst()
        val citations = restApi.getRepeatOffenderStatus(GetRepeatOffenderStatusRequest(1, plate)).blockingFirst().citations
        val intent = SendTextMessageActivity.createIntent(app, "Downtown Garage", "Level 1", plate,
            found.tickets.firstOrNull(), citations, found.monthlyParker)
        // setup takes the activity through create, start and resume, so its first server calls are
        // already under way when settle runs.
        activity = Robolectric.buildActivity(SendTextMessageActivity::class.java, intent).setup().get()
        settle()
    }

    /** Runs the main looper while the app's calls to the stand-in server come back. */
    private fun settle() = repeat(25) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }

    /**
     * The type argument is chosen by the caller and not checked here; asking for the wrong view
     * type fails with ClassCastException where the result is used.
     */
    private fun <T : View> view(id: Int): T = activity.findViewById(id)

    /**
     * The cast is to a non-null type, so a missing fragment with that tag fails the test at once
     * instead of yielding null.
     */
    private fun dialog(tag: String) = activity.supportFragmentManager.findFragmentByTag(tag) as DialogFragment

    private fun send(text: String) {
        view<EditText>(R.id.message_content).setText(text)
        view<View>(R.id.send_button).performClick()
        settle()
    }

    /**
     * The zone choice makes the device date differ from the UTC date at any hour. At 09:00 UTC,
     * Etc/GMT+12 (UTC−12) is 21:00 the day before; at 15:00 UTC, Etc/GMT-14 (UTC+14) is 05:00 the
     * next day.
     */
    @Test
    fun plateSearchShowsTheCarItsCitationsAndTheQuickMessages() {
        // a device whose date now is not the UTC date (the server's times are UTC)
        TimeZone.setDefault(TimeZone.getTimeZone(if (LocalTime.now(ZoneOffset.UTC).hour < 11) "Etc/GMT+12" else "Etc/GMT-14"))
        open("5DEF456")

        assertEquals("5DEF456", view<TextView>(R.id.title_content).text.toString())
        assertEquals(View.VISIBLE, view<View>(R.id.content_scroll_view).visibility)
        val citations = dialog(RepeatOffenderDialogFragment.getTag()).dialog!!.findViewById<RecyclerView>(R.id.citations_recycler_view)
        // Two citations are expected in the repeat-offender dialog, which is already showing
        // without any tap. The date check that follows uses LocalDate.now in the default zone set
        // above, formatted month first.
        assertEquals(2, citations.adapter!!.itemCount)
        // the newest, seeded 12 days before now, on the device's date
        assertEquals(LocalDate.now().minusDays(12).format(DateTimeFormatter.ofPattern("MM/dd/yyyy")),
            citations.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.citation_date).text.toString())
        val messages = view<RecyclerView>(R.id.messages_recycler_view)
        // Titles are read from the laid-out children in display order; the tap test relies on the
        // second child being the one titled "Move vehicle".
        assertEquals(listOf("Meter expiring", "Move vehicle"),
            (0 until messages.childCount).map { messages.getChildAt(it).findViewById<TextView>(R.id.message_title).text.toString() })
    }

    @Test
    fun withNoZoneStoredTheQuickMessagesStillLoad() {
        // Overrides the zone 11 saved in setup; the test then expects both quick messages and a
        // hidden progress bar.
        app.appComponent.userSessionManager().setAreaId(-1)
        open("7ABC123")

        assertEquals(2, view<RecyclerView>(R.id.messages_recycler_view).childCount)
        assertEquals(View.GONE, view<View>(R.id.progress_bar).visibility)
    }

    @Test
    fun tappingAQuickMessageFillsTheMessage() {
        open("7ABC123")

        // Child 1 is the second quick message; tapping it puts that message's body, not its title,
        // into the text field.
        view<RecyclerView>(R.id.messages_recycler_view).getChildAt(1).performClick()

        assertEquals("Please move your vehicle: it is parked outside a marked spot.", view<EditText>(R.id.message_content).text.toString())
    }

    @Test
    fun messageGoesBySmsOrElseByEmail() {
        // Two plates are opened in turn. The server's record shows the first message went by SMS
        // and the second by email, each tagged with the car id the server holds for that plate.
        open("7ABC123")
        send("Your meter expires soon")
        open("6GHJ321")
        send("Please move your car")

        assertEquals(listOf("SMS car-1 Your meter expires soon", "MAIL car-4 Please move your car"),
            server.sentMessages().map { "${it.kind()} ${it.carId()} ${it.message()}" })
        // Only the second screen's field is read; it is empty after a successful send.
        assertEquals("", view<EditText>(R.id.message_content).text.toString())
    }

    @Test
    fun emptyMessageShowsItsErrorAndSendsNothing() {
        open("7ABC123")
        // A message of only a space counts as empty: the error view shows and the server records
        // no message.
        send(" ")

        assertEquals(View.VISIBLE, view<View>(R.id.message_content_error).visibility)
        assertEquals(0, server.sentMessages().size)
    }

    @Test
    fun anotherPlateFoundAsAMonthlyParkerIsParkedInTheSpotGiven() {
        // The second plate is searched from inside the open screen and parked in spot 5 through
        // the park-car dialog. The test expects exactly one parked entry for that plate, in that
        // spot, and the content still showing.
        open("7ABC123")
        view<EditText>(R.id.search_view).setText("MNTH002")
        view<View>(R.id.search_button).performClick()
        settle()
        view<View>(R.id.park_car_button).performClick()
        settle()
        val parkCar = dialog(ParkCarDialogFragment.getTAG()).dialog!!
        parkCar.findViewById<EditText>(R.id.spot_value).setText("5")
        parkCar.findViewById<View>(R.id.confirm_button).performClick()
        settle()

        assertEquals(listOf("MNTH002 5"), server.parkedCars().filter { it.plate == "MNTH002" }.map { "${it.plate} ${it.spot}" })
        assertEquals(View.VISIBLE, view<View>(R.id.content_scroll_view).visibility)
    }
}
