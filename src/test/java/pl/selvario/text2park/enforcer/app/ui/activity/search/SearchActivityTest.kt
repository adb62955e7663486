/*
 * Tests SearchActivity in location mode and zone mode, against a repository filled in setup with
 * two locations: one holding two zones and one holding one. RxJava's io scheduler is swapped for
 * trampoline, so repository work runs on the calling thread and idling the main looper then
 * delivers the results. Each test starts the activity with intent extras and types into the one
 * EditText found by walking the floating search view's tree. It reads the clickable rows back as
 * suggestions and checks the result intent that a click leaves behind.
 */
package pl.selvario.text2park.enforcer.app.ui.activity.search

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.graphics.Typeface
import android.os.Looper
import android.speech.RecognizerIntent
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.text2park.enforcer.R
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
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
import pl.selvario.text2park.enforcer.app.App
import pl.selvario.text2park.enforcer.app.ui.activity.search.type.SearchType
import pl.selvario.text2park.enforcer.model.ui.model.Area
import pl.selvario.text2park.enforcer.model.ui.model.Location

@RunWith(RobolectricTestRunner::class)
class SearchActivityTest {

    private val app = RuntimeEnvironment.getApplication() as App

    @Before
    fun saveLocations() {
        // Trampoline runs each io task at once on the thread that schedules it, so no test waits
        // on a background thread.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        val locations = app.appComponent.locationRepository()
        locations.saveLocation(Location(10L, "Central Station", "en_EN", "IL", mutableListOf(zone(100L, "North Lot"),
            zone(101L, "Roof Deck")), mapOf(), listOf(), mutableListOf()))
        locations.saveLocation(Location(11L, "Airport", "en_EN", "IL", mutableListOf(zone(110L, "Long Term Lot")),
            mapOf(), listOf(), mutableListOf()))
    }

    /**
     * Resets the schedulers so other test classes get the normal ones back.
     */
    @After
    fun resetSchedulers() = RxJavaPlugins.reset()

    @Test
    fun locationSearchHighlightsTheTypedTextAndReturnsTheChosenLocation() {
        val activity = open(SearchType.LOCATION_SEARCH)

        // The typed "air" is lower case, yet the highlight covers "Air" from the label: matching
        // ignores case and the span marks the label's own characters.
        val rows = type(activity, "air")

        assertEquals(listOf("Airport"), rows.map { text(it).text.toString() })
        assertEquals(listOf("Air"), highlighted(text(rows[0])))
        rows[0].performClick()
        assertResult(activity, 11L, "Airport")
    }

    @Test
    fun zoneSearchInTheChosenLocationReturnsTheChosenZone() {
        val activity = open(SearchType.ZONE_SEARCH, 10L)

        // Only North Lot matches: Roof Deck lacks "lot", and Long Term Lot belongs to location 11,
        // outside the location passed in.
        val rows = type(activity, "lot")

        assertEquals(listOf("North Lot"), rows.map { text(it).text.toString() })
        assertEquals(listOf("Lot"), highlighted(text(rows[0])))
        rows[0].performClick()
        assertResult(activity, 100L, "North Lot")
    }

    @Test
    fun zoneSearchWithoutALocationListsZonesUnderLocationHeaders() {
        val activity = open(SearchType.ZONE_SEARCH)

        val rows = type(activity, "lot")

        // With no location given, each location that has a matching zone appears as a bold header
        // followed by its matching zones. Airport comes first, and Roof Deck is left out because
        // it does not match.
        assertEquals(listOf("Airport", "Long Term Lot", "Central Station", "North Lot"), rows.map { text(it).text.toString() })
        assertEquals(listOf(true, false, true, false), rows.map { text(it).typeface?.style == Typeface.BOLD })
        rows[0].performClick()
        // A header row has a click listener too, yet clicking it does not finish the activity;
        // only a zone row returns a result.
        assertFalse(activity.isFinishing)
        rows[3].performClick()
        assertResult(activity, 100L, "North Lot")
    }

    @Test
    fun textMatchingNothingShowsTheEmptyRow() {
        // Two activities are built side by side, each with its own views, so the empty texts for
        // both modes can be checked together.
        val locationSearch = open(SearchType.LOCATION_SEARCH)
        val zoneSearch = open(SearchType.ZONE_SEARCH, 10L)

        val locationRows = type(locationSearch, "zzz")
        val zoneRows = type(zoneSearch, "zzz")

        assertEquals(listOf(app.getString(R.string.search_location_result_empty)), locationRows.map { text(it).text.toString() })
        assertEquals(listOf(app.getString(R.string.search_zone_result_empty)), zoneRows.map { text(it).text.toString() })
        // The empty row counts as a clickable row, but clicking it returns nothing and leaves the
        // activity open.
        locationRows[0].performClick()
        assertFalse(locationSearch.isFinishing)
    }

    @Test
    fun voiceSearchIsOfferedOnlyWithASpeechRecognizerAndItsResultBecomesTheQuery() {
        val voice = app.getString(R.string.search_voice)
        // While nothing resolves ACTION_RECOGNIZE_SPEECH, the menu has no voice item. Registering
        // a ResolveInfo for that intent on the shadow package manager makes the next opened
        // activity offer one.
        assertTrue(menuItems(open(SearchType.LOCATION_SEARCH), voice).isEmpty())
        val recognize = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
        shadowOf(app.packageManager).addResolveInfoForIntent(recognize,
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "speech"; name = "Recognizer" } })
        val activity = open(SearchType.LOCATION_SEARCH)

        menuItems(activity, voice).single().performClick()
        val started = shadowOf(activity).nextStartedActivityForResult
        // A RESULT_OK reply whose EXTRA_RESULTS list holds "air" is fed back as the recognizer's
        // answer; after idle, the rows match what typing "air" gives.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK,
            Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, arrayListOf("air")))
        idle()

        // Checks that the voice item started the speech recognizer with request code 2001.
        assertEquals(recognize.action to 2001, started.intent.action to started.requestCode)
        assertEquals(listOf("Airport"), rows(activity).map { text(it).text.toString() })
    }

    /**
     * Gives every zone the same fixed coordinates and other values; the tests only look at id and
     * name.
     */
    private fun zone(id: Long, name: String) = Area(id, name, 41.8, -87.6, "25", 0, null)

    private fun open(type: SearchType, locationId: Long? = null): Activity {
        // Extras are keyed by literal strings with the dollar signs escaped for Kotlin; the search
        // type travels as its ordinal and the starting query is empty.
        val intent = Intent(app, SearchActivity::class.java).putExtra("SearchType\$SearchActivity", type.ordinal)
            .putExtra("SearchQuery\$SearchActivity", "")
        // The location id extra is added only when given; without it, zone search spans every
        // location.
        locationId?.let { intent.putExtra("LocationId\$SearchZoneFragment", it) }
        // The idle after setup lets the activity's first repository load finish before the test
        // types.
        return Robolectric.buildActivity(SearchActivity::class.java, intent).setup().get().also { idle() }
    }

    /** Types into the search field; returns the suggestion rows. */
    private fun type(activity: Activity, query: String): List<View> {
        // single fails the test if the search view holds no EditText or more than one.
        views(activity.findViewById(R.id.floating_search_view)).filterIsInstance<EditText>().single().setText(query)
        idle()
        return rows(activity)
    }

    /**
     * A suggestion row is any LinearLayout with a click listener, which includes location headers
     * and the empty row.
     */
    private fun rows(activity: Activity) =
        views(activity.findViewById(R.id.floating_search_view)).filter { it is LinearLayout && it.hasOnClickListeners() }

    private fun menuItems(activity: Activity, title: String) =
        views(activity.findViewById(R.id.floating_search_view)).filter { it is TextView && it.text == title }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Flattens the tree depth first, each view before its children and children in index order.
     */
    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())

    /**
     * Each row must hold exactly one TextView, otherwise single throws.
     */
    private fun text(row: View) = views(row).filterIsInstance<TextView>().single()

    private fun highlighted(text: TextView): List<String> {
        val spanned = text.text as Spanned
        // Collects every foreground colour span over the whole text, keeps those in the one colour
        // the test treats as the highlight, and returns the text each one covers.
        return spanned.getSpans(0, spanned.length, ForegroundColorSpan::class.java)
            .filter { it.foregroundColor == 0xFF129BE3.toInt() }
            .map { spanned.subSequence(spanned.getSpanStart(it), spanned.getSpanEnd(it)).toString() }
    }

    private fun assertResult(activity: Activity, id: Long, label: String) {
        val result = shadowOf(activity).resultIntent
        // The default of -1 makes a missing id extra show up as a mismatch rather than as zero.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals(id to label, result.getLongExtra("SearchResultId\$SearchActivity", -1) to result.getStringExtra("SearchResult\$SearchActivity"))
    }
}
