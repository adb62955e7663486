/*
 * Tests LocationActivity, the zone screen, under Robolectric against a local server. Before each
 * test the device is set to a Pacific time zone, the login is done directly through the REST API,
 * its locations and session are stored as the login screen would store them, and fine location is
 * granted. The helpers lay out the ticket grid at a fixed size, tap cells by their text, press
 * dialog buttons by fragment tag and open the settings popup. settle pumps the looper and sleeps
 * in rounds, because server replies arrive on other threads.
 */
package pl.selvario.text2park.enforcer.app.ui.activity.main

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.text2park.enforcer.R
import kotlinx.android.synthetic.main.activity_location.*
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.parceler.Parcels
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pl.selvario.text2park.enforcer.app.App
import pl.selvario.text2park.enforcer.app.dialog.InfoDialogFragment
import pl.selvario.text2park.enforcer.app.dialog.NormalDialogFragment
import pl.selvario.text2park.enforcer.app.dialog.ParkCarDialogFragment
import pl.selvario.text2park.enforcer.app.ui.activity.main.screen.StatisticsDialogFragment
import pl.selvario.text2park.enforcer.app.ui.activity.search.SearchActivity
import pl.selvario.text2park.enforcer.app.util.filter.InputFilterMinMax
import pl.selvario.text2park.enforcer.domain.dto.LogInRequest
import pl.selvario.text2park.enforcer.domain.error.ApiConfig
import pl.selvario.text2park.enforcer.model.ui.model.RepeatOffenderCitation
import pl.selvario.text2park.enforcer.model.ui.model.Ticket
import standin.server.StandInServer
import java.time.Duration
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
class LocationActivityTest {

    private val app = RuntimeEnvironment.getApplication() as App
    private val server = StandInServer(0, ApiConfig.apiKey)
    private val session = app.appComponent.userSessionManager()
    private lateinit var activity: LocationActivity
    private val zone = TimeZone.getDefault()

    @Before
    fun logIn() {
        // a device away from UTC (the server's times are UTC)
        TimeZone.setDefault(TimeZone.getTimeZone("America/Los_Angeles"))
        server.start()
        System.setProperty("text2park.apiUrl", server.apiUrl())
        // as the login screen saves it
        val login = app.appComponent.restApi().logIn(LogInRequest("anna.nowak@example.com", "1234")).blockingFirst()
        // The saved locations are what the screen and its search choose from. Logout must later
        // empty this repository.
        login.locations.forEach { app.appComponent.locationRepository().saveLocation(it) }
        // The account id, employee id and name are taken from the login response, so the session
        // matches the server's records.
        session.saveLogin(false, "anna.nowak@example.com", "1234", login.accountId, login.employeeId, login.employeeName,
            true, true, true, true)
        // Granted before any activity starts, so the screen already holds location permission when
        // it starts.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
    }

    @After
    fun stopServer() {
        TimeZone.setDefault(zone)
        System.clearProperty("text2park.apiUrl")
        server.stop()
    }

    private fun start(): LocationActivity =
        Robolectric.buildActivity(LocationActivity::class.java).setup().get().also { activity = it; settle() }

    /** Runs the main looper (and [millis] of its clock) while the app's background calls answer. */
    private fun settle(millis: Long = 0) {
        // idleFor first advances the looper clock by millis, which runs delayed work such as the
        // search filter. The 40 rounds of 25 ms then give background calls about one second of
        // real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
        repeat(40) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(25) }
    }

    private fun fix(latitude: Double, longitude: Double) {
        val manager = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(manager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            // Both timestamps are set to now, so the fix is current by wall-clock time and by
            // elapsed realtime.
            this.latitude = latitude; this.longitude = longitude; time = System.currentTimeMillis(); elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        })
        settle()
    }

    /** The grid's cells, laid out. */
    private fun cells(): List<View> = activity.tickets_recycler_view.run {
        // An exact measure and layout at 1080 by 6000 px lets the RecyclerView bind children for
        // the longest list used here, so childCount covers every cell.
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 6000)
        (0 until childCount).map { getChildAt(it) }
    }

    /** The plates (or empty spots) the grid shows. */
    private fun grid() = cells().map { it.findViewById<TextView>(R.id.plate_number).text.toString() }

    private fun tap(text: String) {
        // Matches the whole cell text, including the bracketed part, and throws if no cell
        // matches.
        cells().first { it.findViewById<TextView>(R.id.plate_number).text == text }.performClick()
        settle()
    }

    private fun clickInDialog(tag: String, id: Int) {
        (activity.supportFragmentManager.findFragmentByTag(tag) as DialogFragment).dialog!!.findViewById<View>(id).performClick()
        settle()
    }

    /**
     * The server's view of area 11, sorted so that assertions do not depend on the order the
     * server returns.
     */
    private fun parkedPlates() = server.parkedCars().filter { it.areaId == 11L }.map { it.plate }.sorted()

    /** Opens the settings popup and returns its list. */
    private fun settings(): ListView {
        // Opened with a raw ACTION_DOWN at (0, 0) rather than performClick, the same way the logo
        // is pressed later.
        activity.settings_button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
        settle()
        // Robolectric keeps the last PopupWindow shown. The tests reopen the popup before each
        // choice.
        return shadowOf(app).latestPopupWindow.contentView as ListView
    }

    private fun ListView.click(itemId: Int) {
        // Finds the row by its item id, not by its position, so the order of menu rows does not
        // matter.
        val position = (0 until adapter.count).first { adapter.getItemId(it) == itemId.toLong() }
        performItemClick(null, position, itemId.toLong())
        settle()
    }

    private fun dialogText(tag: String, id: Int) =
        (activity.supportFragmentManager.findFragmentByTag(tag) as DialogFragment).dialog!!.findViewById<TextView>(id).text.toString()

    @Test
    fun gpsFixNearAZoneSelectsItRegistersItAndShowsItsTickets() {
        // Turning on auto location makes the zone come from the GPS fix rather than from a saved
        // choice.
        start().enable_auto_location.performClick()

        fix(32.7157, -117.1611)
        assertEquals("Harbor Street Garage / Level 1", "${activity.location_auto.text} / ${activity.zone_auto.text}")
        assertEquals("Citations: 2", activity.citations_button_label.text.toString())
        // currentArea(101) shows that the server registered employee 101 in location 1, area 11.
        assertEquals(listOf(1L, 11L), server.currentArea(101)?.toList())
        assertEquals(listOf("8XYZ789 (3)", "6GHJ321 (8)", "7ABC123 (12)", "5DEF456 (27)"), grid())

        // the next fix, by Level 2 yet still in range of Level 1, keeps Level 1 (selecting it must not delete it)
        settle(16000)
        fix(32.7158, -117.1610)
        assertEquals("Level 1", activity.zone_auto.text.toString())
    }

    @Test
    fun locationChosenByHandOnTheSearchScreenSelectsItsZoneAndShowsItsTickets() {
        // Focusing the manual location field starts SearchActivity for a result, as the next two
        // lines check.
        start().location_manual.requestFocus()
        val search = shadowOf(activity).nextStartedActivityForResult
        assertEquals(SearchActivity::class.java.name, search.intent.component?.className)

        // The result carries location id 2. Location 2 has the single area 21, which is selected
        // along with it.
        shadowOf(activity).receiveResult(search.intent, Activity.RESULT_OK, Intent().putExtra("SearchResultId\$SearchActivity", 2L))
        settle()
        assertEquals("Mission Valley Lot / Main lot", "${activity.location_manual.text} / ${activity.zone_manual.text}")
        assertEquals(listOf(2L, 21L), server.currentArea(101)?.toList())
        assertEquals(listOf("9TUV852 (44)"), grid())

        // a location of several zones leaves the zone: its tickets go
        shadowOf(activity).receiveResult(search.intent, Activity.RESULT_OK, Intent().putExtra("SearchResultId\$SearchActivity", 1L))
        settle()
        assertEquals("Harbor Street Garage / ", "${activity.location_manual.text} / ${activity.zone_manual.text}")
        // With no area selected, the ticket container is hidden and the adapter holds no items.
        assertEquals(listOf(View.GONE, 0), listOf(activity.tickets_container.visibility, activity.tickets_recycler_view.adapter?.itemCount))
    }

    @Test
    fun zoneTicketsAreCountedFilteredByTileAndPlateAndSortedBySpot() {
        // Setting the zone in the session before start opens the screen on location 1, area 11,
        // without GPS or search.
        session.setLocationId(1)
        session.setAreaId(11)
        start()
        assertEquals("Citations: 2", activity.citations_button_label.text.toString())
        assertEquals(R.drawable.ic_online, shadowOf(activity.server_connection_status.drawable).createdFromResId)

        val tiles = listOf(activity.show_soon_expiring_tickets_filter, activity.show_just_expired_tickets_filter,
            activity.show_long_expired_tickets_filter, activity.show_empty_spots_filter)
        // Each tile click refilters the grid, and take(3) keeps each list short. The empty-spots
        // tile lists bare spot numbers with no plate.
        assertEquals(listOf(listOf("8XYZ789 (3)"), listOf("5DEF456 (27)"), listOf("6GHJ321 (8)"), listOf("(1)", "(2)", "(4)")),
            tiles.map { it.performClick(); grid().take(3) })
        activity.show_all_tickets_filter.performClick()
        activity.sort_by_spot.performClick()
        settle()
        assertEquals(listOf("5DEF456 (27)", "6GHJ321 (8)", "7ABC123 (12)", "8XYZ789 (3)"), grid())

        activity.search_view.setText("7ABC")
        // 700 ms of looper time lets the search text's delayed filter run before the grid is read.
        settle(700)
        assertEquals(listOf("7ABC123 (12)"), grid())
        activity.tickets_legend.performClick()
        assertEquals(View.VISIBLE, activity.legend.visibility)
    }

    @Test
    fun ticketDetailsShowAndCheckoutAndHideChangeTheServerOnlyWhenConfirmed() {
        session.setLocationId(1)
        session.setAreaId(11)
        start()
        // Tapping a cell opens its details panel, and the lines below read from that panel.
        tap("7ABC123 (12)")
        assertEquals("Plate: 7ABC123 / Time left: 44m", "${activity.plate_number.text} / ${activity.expiration_time.text}")

        activity.checkout_spot_button.performClick()
        settle()
        // Declining first shows that cancelling leaves the server's parked cars unchanged.
        clickInDialog(NormalDialogFragment.TAG, R.id.decline_button)
        assertEquals(listOf("5DEF456", "6GHJ321", "7ABC123", "8XYZ789"), parkedPlates())
        activity.checkout_spot_button.performClick()
        settle()
        clickInDialog(NormalDialogFragment.TAG, R.id.confirm_button)
        assertEquals(listOf("5DEF456", "6GHJ321", "8XYZ789"), parkedPlates())
        // The grid drops the checked-out car only after 5 s of looper time has passed.
        settle(5000)
        assertEquals(listOf("8XYZ789 (3)", "6GHJ321 (8)", "5DEF456 (27)"), grid())

        tap("6GHJ321 (8)")
        activity.hide_car_button.performClick()
        settle()
        clickInDialog(NormalDialogFragment.TAG, R.id.confirm_button)
        assertEquals(listOf("5DEF456", "8XYZ789"), parkedPlates())
        // The hidden car leaves the grid without extra looper time, unlike after checkout.
        assertEquals(listOf("8XYZ789 (3)", "5DEF456 (27)"), grid())
    }

    @Test
    fun monthlyParkerIsParkedWithASpotAndAnEmptySpotStartsACitation() {
        session.setLocationId(1)
        session.setAreaId(11)
        // MNTH002 is not parked, so the search shows the empty-result park button.
        start().search_view.setText("MNTH002")
        settle(700)
        activity.empty_result_park_car_button.performClick()
        settle()
        (activity.supportFragmentManager.findFragmentByTag(ParkCarDialogFragment.getTAG()) as DialogFragment).dialog!!
            .findViewById<EditText>(R.id.spot_value).setText("5")
        // Spot 5 is typed into the dialog before confirming, so the server holds MNTH002 parked at
        // spot 5 and the grid shows it there.
        clickInDialog(ParkCarDialogFragment.getTAG(), R.id.confirm_button)
        assertEquals("5", server.parkedCars().single { it.plate == "MNTH002" }.spot)
        assertEquals(listOf("MNTH002 (5)"), grid())

        activity.search_view.setText("")
        settle(700)
        activity.show_empty_spots_filter.performClick()
        // Tapping empty spot 1 starts IssueCitationActivity with the zone and a read-only spot, as
        // the extras below show.
        tap("(1)")
        val extras = shadowOf(app).nextStartedActivity.extras!!
        assertEquals(listOf("Harbor Street Garage", "Level 1", "1", "true"),
            listOf("Location", "Area", "Spot", "IsSpotReadOnly").map { extras.get("$it\$IssueCitationActivity").toString() })
    }

    @Test
    fun spotFieldChecksTheNumberAsItReadsAfterTheEdit() {
        // the park-car dialog's spot field in Level 1 (spots 1 to 40)
        val spot = EditText(app).apply { filters = arrayOf(InputFilterMinMax(1, 40)); setText("15") }
        // Replacing 15 with 3 gives 3, which is inside 1 to 40 and is kept. Inserting 9 in front
        // would read 93, which is out of range, so the filter rejects that edit.
        spot.text.replace(0, 2, "3")
        assertEquals("3", spot.text.toString())
        spot.text.insert(0, "9")
        assertEquals("3", spot.text.toString())
    }

    @Test
    fun plateSearchAndTheDetailsTextButtonOpenTheTextScreenWithWhatWasFound() {
        session.setLocationId(1)
        session.setAreaId(11)
        // Searching a parked plate and pressing search opens the text screen with its earlier
        // citations 901 and 902 plus the ticket.
        start().search_view.setText("5DEF456")
        settle(700)
        activity.search_button.performClick()
        settle()
        val found = shadowOf(app).nextStartedActivity.getBundleExtra("BundleTicket\$SendTextMessageActivity")!!
        assertEquals(listOf("901", "902"), Parcels.unwrap<List<RepeatOffenderCitation>>(found.getParcelable("Citations\$SendTextMessageActivity")).map { it.id })
        assertEquals("5DEF456", Parcels.unwrap<Ticket>(found.getParcelable("Ticket\$SendTextMessageActivity")).plate)

        activity.search_view.setText("")
        settle(700)
        tap("7ABC123 (12)")
        // The text button on the details panel starts the same screen, with the tapped car's
        // ticket.
        activity.text_customer_button.performClick()
        val ticket = shadowOf(app).nextStartedActivity.getBundleExtra("BundleTicket\$SendTextMessageActivity")!!
        assertEquals("7ABC123", Parcels.unwrap<Ticket>(ticket.getParcelable("Ticket\$SendTextMessageActivity")).plate)
    }

    @Test
    fun printerIconConnectsThePrinter() {
        start().printer_status.performClick()
        settle()
        // The icon changes to ic_printer_enabled within a single settle after the click.
        assertEquals(R.drawable.ic_printer_enabled, shadowOf(activity.printer_status.drawable).createdFromResId)
    }

    @Test
    fun settingsPopupTogglesMonthliesShowsStatisticsSwitchesThePrinterAndLogsOut() {
        session.setLocationId(1)
        session.setAreaId(11)
        start()
        val menu = settings()
        // Row 1's view is built from the adapter and its switch is clicked directly, without a row
        // click on the popup.
        menu.adapter.getView(1, null, menu).findViewById<View>(R.id.switch_show_all).performClick()
        settle()
        // With monthlies shown, the two monthly plates follow the four ticket rows.
        assertEquals(listOf("MNTH001", "MNTH002"), grid().drop(4))

        menu.click(R.id.menu_show_statistics)
        assertEquals(listOf("28.00", "4", "1 h \$2.00; 2 h \$4.00; day \$15.00"),
            listOf(R.id.estimated_revenue, R.id.total_cars, R.id.price_list).map { dialogText(StatisticsDialogFragment.TAG, it) })
        clickInDialog(StatisticsDialogFragment.TAG, R.id.confirmation_button)

        // Each settings() call opens a new popup. Disabling the printer hides its icon, and
        // enabling it shows the icon again.
        settings().click(R.id.menu_disable_printer)
        assertEquals(View.GONE, activity.printer_status.visibility)
        settings().click(R.id.menu_enable_printer)
        assertEquals(View.VISIBLE, activity.printer_status.visibility)

        // Touching the logo shows the version dialog once up to one second of looper time has
        // passed.
        activity.logo.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
        settle(1000)
        assertEquals("Enforcer 1.3 (67)", dialogText(InfoDialogFragment.getTAG(), R.id.dialog_content))

        settings().click(R.id.menu_log_out)
        clickInDialog(NormalDialogFragment.TAG, R.id.confirm_button)
        // Logout reaches the server for employee 101, clears the stored locations and starts the
        // login screen.
        assertEquals(listOf(101L), server.logouts().map { it.employeeId })
        assertEquals(0, app.appComponent.locationRepository().getAllLocations().size)
        assertEquals("LoginActivity", shadowOf(app).nextStartedActivity.component?.shortClassName?.substringAfterLast('.'))
    }
}
