/*
 * Main screen: picks a parking location and area from the device position or from a manual search,
 * and shows the parked cars there as a ticket grid with filters, search, details and actions.
 * Fused-location fixes go to MainPresenter.selectNearestArea. The presenter replies through the
 * CitationsView methods: showArea asks for tickets, and showTickets fills the shared tickets list
 * and schedules the next refresh. Every change to tickets is followed by ticketAdapter.filter.
 * pendingListReset, skipNextLocationCheck and the companion pendingReset carry intent across
 * callbacks and lifecycle steps, and a layout listener hides the footer while the keyboard is
 * open.
 */
package pl.selvario.text2park.enforcer.app.ui.activity.main

import android.Manifest
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Rect
import android.location.Location
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import android.widget.EditText
import androidx.appcompat.widget.ListPopupWindow
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsStatusCodes
import com.google.android.gms.location.SettingsClient
import com.text2park.enforcer.R
import java.util.Date
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_location.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.jetbrains.anko.dimen
import pl.selvario.text2park.enforcer.app.App
import pl.selvario.text2park.enforcer.app.activity.BaseActivity
import pl.selvario.text2park.enforcer.app.dialog.InfoDialogFragment
import pl.selvario.text2park.enforcer.app.dialog.NormalDialogFragment
import pl.selvario.text2park.enforcer.app.dialog.ParkCarDialogFragment
import pl.selvario.text2park.enforcer.app.di.component.LocationInjectorImpl
import pl.selvario.text2park.enforcer.app.di.view.module.screen.MainListViewModule
import pl.selvario.text2park.enforcer.app.ui.activity.main.screen.StatisticsDialogFragment
import pl.selvario.text2park.enforcer.app.ui.activity.main.presenter.MainPresenter
import pl.selvario.text2park.enforcer.app.ui.activity.main.view.CitationsView
import pl.selvario.text2park.enforcer.app.ui.activity.main.adapter.SettingsMenuAdapter as MenuAdapter
import pl.selvario.text2park.enforcer.app.ui.activity.main.adapter.TicketAdapter
import pl.selvario.text2park.enforcer.app.ui.activity.search.SearchActivity
import pl.selvario.text2park.enforcer.app.ui.activity.search.type.SearchType
import pl.selvario.text2park.enforcer.app.util.DateFormatter
import pl.selvario.text2park.enforcer.app.util.KeyboardHelper
import pl.selvario.text2park.enforcer.app.util.ScheduleFormatter
import pl.selvario.text2park.enforcer.app.util.VersionFooter
import pl.selvario.text2park.enforcer.app.util.paintDrawable
import pl.selvario.text2park.enforcer.app.callback.BooleanCallback
import pl.selvario.text2park.enforcer.app.callback.ClickCallback
import pl.selvario.text2park.enforcer.app.callback.ConfirmCallback
import pl.selvario.text2park.enforcer.app.callback.ValueCallback
import pl.selvario.text2park.enforcer.app.callback.StatisticsCallback
import pl.selvario.text2park.enforcer.app.util.getDrawableFromResource
import pl.selvario.text2park.enforcer.app.util.setUnderlinedText
import pl.selvario.text2park.enforcer.model.ui.model.MonthlyParker
import pl.selvario.text2park.enforcer.model.ui.model.RepeatOffenderCitation
import pl.selvario.text2park.enforcer.model.ui.model.Statistics
import pl.selvario.text2park.enforcer.model.ui.model.Ticket
import pl.selvario.text2park.enforcer.model.ui.model.UpdateAreaResult
import pl.selvario.text2park.enforcer.model.ui.model.sort.SpotType as SortType
import pl.selvario.text2park.enforcer.model.ui.model.sort.TicketFilter
import app.printer.commands.PrinterConnection
import app.printer.commands.ConnectionState
import app.cache.settings.SettingsCache
import app.ui.layout.SettingsMenuItem

class LocationActivity : BaseActivity(), CitationsView {
    @Inject
    lateinit var locationPresenter: MainPresenter

    @Inject
    lateinit var fusedLocationClient: FusedLocationProviderClient

    @Inject
    lateinit var settingsClient: SettingsClient

    /**
     * These three objects are built once in onCreate and reused by every location start. The
     * not-null assertions in startLocationUpdates and stopLocationUpdates rely on that setup
     * having run.
     */
    private var locationRequest: LocationRequest? = null

    private var locationSettingsRequest: LocationSettingsRequest? = null

    private var locationCallback: LocationCallback? = null

    /**
     * The last known position. It is saved in onSaveInstanceState and restored in onCreate.
     */
    private var lastLocation: Location? = null

    private var settingsPopup: ListPopupWindow? = null

    private var ticketAdapter: TicketAdapter? = null

    /**
     * This list is passed to TicketAdapter when the adapter is built. showTickets, removeTicket
     * and clearTickets change it in place, and then call ticketAdapter.filter so the grid reflects
     * the change.
     */
    private var tickets: MutableList<Ticket> = ArrayList()

    /**
     * Manual location and area choice, where -1 means none. When auto location is off, onCreate
     * restores both from SettingsCache, and showArea and onAreaCleared update them.
     */
    private var selectedLocationId = -1L

    private var selectedAreaId = -1L

    /**
     * Ids from the last automatic match. onResume asks for a fresh start when either is -1; for
     * example, the first resume passes init true because autoAreaId starts at -1.
     */
    private var autoLocationId = 1L

    private var autoAreaId = -1L

    /** Whether the current location supports sorting tickets by spot. */
    private var spotSortAvailable = false

    /** Spot range of the current location; null hides the "Show empty spots" filter. */
    private var emptySpotRange: Pair<Int, Int>? = null

    private var currentFilter: TicketFilter? = null

    private var monthlyParker: MonthlyParker? = null

    /** Skips the location check on the next resume after a settings or search result. */
    private var skipNextLocationCheck = false

    /** Forces the ticket list to be cleared on the next area update. */
    private var pendingListReset = true

    /**
     * Created while the activity is constructed on the main thread, so the idle checks posted to
     * it run on the UI thread.
     */
    private val handler = Handler()

    /**
     * The pending legend timer. showLegend posts a new one only while this is null, so
     * cancelIdleCheck must clear it.
     */
    private var idleCheck: Runnable? = null

    /** Shows the legend once the footer reappears after the keyboard is hidden. */
    private var showLegendOnFooter = false

    /**
     * Set when the settings popup is shown. dispatchTouchEvent and the popup's item listener reset
     * it, so the settings button does not reopen the popup while it is already up.
     */
    private var settingsPopupOpened = false

    /**
     * The timestamp passed to the presenter on every resume. updateLastTimeStamp keeps it current.
     */
    private var lastTimeStamp: String? = null

    /**
     * Tracks the printer icon. A tap on the icon attempts a connection only in DISCONNECTED.
     */
    private var printerStatus = ConnectionState.DISCONNECTED

    /**
     * Set while the statistics dialog is open, so showTickets can push fresh counts into it. The
     * dialog's click callback clears it.
     */
    private var summaryDialog: StatisticsCallback? = null

    /**
     * The monthly group id forwarded to IssueCitationActivity. Each ticket list resets it, and
     * showTicketInfo or showMonthlyParker set it again.
     */
    private var currentMonthlyId = ""

    /**
     * Main.immediate starts the search coroutine without a dispatch when the caller is already on
     * the main thread, so the debounce delay begins straight away.
     */
    private val scope = CoroutineScope(Dispatchers.Main.immediate)

    private var searchJob: Job? = null

    /**
     * How long typing must pause, in milliseconds, before a search fetch runs. Each keystroke
     * restarts the wait.
     */
    private val searchDelay = 700L

    // Hides the footer while the soft keyboard takes up part of the screen.
    private val layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        // The system bar heights are looked up by resource name. If the platform has no such
        // resource, 0 is used.
        val navigationBarId = resources.getIdentifier("navigation_bar_height", "dimen", "android")
        val navigationBarHeight = if (navigationBarId > 0) resources.getDimensionPixelSize(navigationBarId) else 0
        val statusBarId = resources.getIdentifier("status_bar_height", "dimen", "android")
        val statusBarHeight = if (statusBarId > 0) resources.getDimensionPixelSize(statusBarId) else 0
        val rect = Rect()
        window.decorView.getWindowVisibleDisplayFrame(rect)
        // Whatever part of the root view is covered by neither the visible frame nor the bars
        // counts as the keyboard. For example, a 2000 px root with a 60 px status bar, a 120 px
        // navigation bar and an 1820 px frame gives 0, meaning no keyboard; an 1100 px frame gives
        // 720.
        val keyboardHeight = main_container.rootView.height - (statusBarHeight + navigationBarHeight + rect.height())
        if (keyboardHeight <= 0) {
            // The footer fades back only when it was hidden, so repeated layout passes with no
            // keyboard start no new animations.
            if (footer.visibility == View.GONE) {
                footer.animate().alpha(1.0f).setDuration(500L).setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationStart(animation: Animator) {
                        super.onAnimationStart(animation)
                        footer.visibility = View.VISIBLE
                        // A legend tap made while the keyboard was open takes effect here, once
                        // the footer is visible again. The flag is cleared so it takes effect only
                        // once.
                        if (showLegendOnFooter) {
                            showLegend(true)
                            showLegendOnFooter = false
                        } else {
                            updateDetailsVisibility()
                        }
                    }
                })
            }
        } else {
            // While the keyboard is open, the footer, legend and ticket details are all hidden
            // together, and alpha is reset so the next fade starts from transparent.
            footer.visibility = View.GONE
            footer.alpha = 0.0f
            showLegend(false)
            updateDetailsVisibility(false)
        }
    }

    override fun onPrinterConnected() {
        // The work is posted to the UI thread so these methods can be called from any thread. The
        // icon and printerStatus always change together.
        runOnUiThread {
            printer_status.setImageResource(R.drawable.ic_printer_enabled)
            printerStatus = ConnectionState.CONNECTED
        }
    }

    override fun onPrinterPending() {
        runOnUiThread {
            printer_status.setImageResource(R.drawable.ic_printer_disabled_refresh)
            printerStatus = ConnectionState.PENDING
        }
    }

    override fun onPrinterDisconnected() {
        runOnUiThread {
            printer_status.setImageResource(R.drawable.ic_printer_disabled)
            printerStatus = ConnectionState.DISCONNECTED
        }
    }

    override fun onResume() {
        super.onResume()
        // pendingReset lives in the companion, so it can be set without an instance of this
        // activity. It clears the search text, the empty-result buttons and every ticket
        // selection, then refilters with an empty query.
        if (pendingReset) {
            search_view.text.clear()
            showLastCitation(null)
            empty_result_issue_citation_button.visibility = View.GONE
            empty_result_park_car_button.visibility = View.GONE
            tickets_empty_view.text = ""
            for (ticket in tickets) {
                ticket.isSelected = false
            }
            ticketAdapter?.filter("")
            pendingReset = false
        }

        PrinterConnection.ensureReady(this)
        // The keyboard listener is added here and removed in onPause, so it only runs while the
        // screen is in front.
        main_container.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
        updateDetailsVisibility()
        locationPresenter.resume(lastTimeStamp)
        // After a settings, search or permission result the location check is skipped once.
        // Returning from that screen then neither restarts location updates nor asks for
        // permission again.
        if (skipNextLocationCheck) {
            skipNextLocationCheck = false
            return
        }
        // init is true when either automatic id is still -1. In that case startLocationUpdates
        // shows the loading bar and the auto fields again.
        checkLocationPermission(autoLocationId == -1L || autoAreaId == -1L)
    }

    override fun onPause() {
        super.onPause()
        main_container.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
        // Stops the presenter's refresh and area updates as well as GPS updates. onResume starts
        // them again through checkLocationPermission unless the check is skipped.
        stopLocationUpdates()
        cancelIdleCheck()
    }

    override fun onDestroy() {
        super.onDestroy()
        cancelIdleCheck()
        // Stops the presenter's ticket refresh and releases it, and cancels any logo press still
        // pending.
        locationPresenter.stopTicketsRefresh()
        locationPresenter.dispose()
        locationPresenter.cancelLogoPress()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putParcelable("Location\$LocationActivity", lastLocation)
        super.onSaveInstanceState(outState)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_location)
        LocationInjectorImpl.builder().component((applicationContext as App).appComponent)
            .module(MainListViewModule(this))
            .build().inject(this)
        // A logged-out session skips the location setup and the view wiring entirely.
        if (!locationPresenter.isLoggedOut()) {
            restoreLastLocation(savedInstanceState)
            createLocationCallback()
            createLocationRequest()
            buildLocationSettingsRequest()
            // isChecked is set before initViews attaches the change listener, so this does not run
            // the toggle handling. In manual mode the saved ids are restored first, because
            // initViews passes them to setArea.
            if (SettingsCache.isAutoLocation()) {
                enable_auto_location.isChecked = true
            } else {
                selectedLocationId = SettingsCache.locationId
                selectedAreaId = SettingsCache.areaId
                enable_auto_location.isChecked = false
            }
            initViews()
        }
    }

    private fun restoreLastLocation(savedInstanceState: Bundle?) {
        savedInstanceState?.let {
            // Only a bundle written by onSaveInstanceState holds this key.
            if (it.keySet()?.contains("Location\$LocationActivity") == true) {
                lastLocation = it.getParcelable("Location\$LocationActivity")
            }
        }
    }

    private fun createLocationCallback() {
        locationCallback = object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult) {
                super.onLocationResult(locationResult)
                // Every update replaces lastLocation and asks the presenter for the nearest area.
                // A null result passes null coordinates on.
                lastLocation = locationResult?.lastLocation
                locationPresenter.selectNearestArea(
                    lastLocation?.latitude,
                    lastLocation?.longitude
                )
            }
        }
    }

    override fun initViews() {
        super.initViews()
        setupHeader()
        updateSortVisibility()
        setupTicketsList()
        // The three fields share the same watcher logic and touch handling: a clear icon appears
        // while a field holds text, and tapping it empties the field.
        for (editText in listOf<EditText>(location_manual, zone_manual, search_view)) {
            editText.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {}

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    if (s.isNullOrEmpty()) {
                        editText.setCompoundDrawables(null, null, null, null)
                    } else {
                        // The icon is sized from dimens and tinted before it becomes the end
                        // drawable that the touch handler below checks for.
                        val drawable = getDrawableFromResource(R.drawable.ic_clear_black)?.apply {
                            bounds = Rect(
                                0, 0,
                                dimen(R.dimen.edit_text_clear_icon_width),
                                dimen(R.dimen.edit_text_clear_icon_height)
                            )
                            paintDrawable(R.color.app_darkest_gray, this@LocationActivity)
                        }
                        editText.setCompoundDrawables(null, null, drawable, null)
                    }
                    // Only the search field triggers a ticket fetch. The location and zone fields
                    // only toggle their icon.
                    if (editText == search_view) {
                        showLoading()
                        // Cancelling the previous job means only the last keystroke within
                        // searchDelay leads to a fetch. For example, three letters typed 200 ms
                        // apart start one fetch 700 ms after the third.
                        searchJob?.cancel()
                        // Debounce typing before the tickets are fetched again.
                        searchJob = scope.launch {
                            delay(searchDelay)
                            // Once the delay has run out, NonCancellable lets the fetch and the
                            // button update complete even if a new keystroke cancels the job.
                            withContext(NonCancellable) {
                                locationPresenter.cancelSearch()
                                locationPresenter.fetchTickets(
                                    true,
                                    if (spotSortAvailable && sort_by_spot.isChecked) SortType.SPOT else SortType.PLATE,
                                    search_view.text.toString(),
                                    true
                                )
                                // The search button is enabled only when the adapter allows
                                // searching and the query is not empty.
                                search_button.isEnabled = (ticketAdapter?.isSearchAllowed() ?: false) &&
                                        search_view.text.toString().isNotEmpty()
                            }
                        }
                    }
                }
            })
            editText.setOnTouchListener { _, motionEvent ->
                if (motionEvent.action == MotionEvent.ACTION_UP) {
                    // Index 2 is the end drawable, the one the watcher sets.
                    val drawable = editText.compoundDrawables[2]
                    // A tap counts as hitting the icon when it lands within the icon width plus
                    // the clear margin from the right edge. For example, a 600 px field with a 48
                    // px icon and a 16 px margin accepts taps at x ≥ 536.
                    if (drawable != null) {
                        // A tap on the clear icon empties the field.
                        if (motionEvent.x >= editText.width - drawable.bounds.width() -
                            resources.getDimensionPixelSize(R.dimen.edit_text_clear_button_margin)
                        ) {
                            // Clearing a manual location or zone also drops that selection in the
                            // presenter with -1, and forces the list to reset on the next area
                            // update.
                            editText.setText("")
                            if (editText == location_manual) {
                                pendingListReset = true
                                locationPresenter.selectLocation(-1L)
                            } else if (editText == zone_manual) {
                                pendingListReset = true
                                locationPresenter.selectZone(-1L)
                            }
                        }
                    }
                }
                // Returning false lets the field handle the touch as well, so focus and cursor
                // placement still work.
                false
            }
        }
        // Switching modes always marks the list for reset and stops area updates before the new
        // mode starts. Auto mode then goes through the permission check, and manual mode stops
        // GPS.
        enable_auto_location.setOnCheckedChangeListener { _, isChecked ->
            pendingListReset = true
            locationPresenter.stopAreaUpdates()
            enableAutoLocation(isChecked)
            if (isChecked) {
                checkLocationPermission(true)
            } else {
                stopLocationUpdates()
                locationPresenter.onManualLocation()
            }
        }
        // Applies the mode restored in onCreate. In either branch this call sets the area in the
        // presenter.
        enableAutoLocation(enable_auto_location.isChecked)
        // Focusing a manual field opens the search screen with the current text. The result
        // arrives in onActivityResult, which also clears focus, so the next focus opens the search
        // again.
        location_manual.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                val intent = Intent(this, SearchActivity::class.java)
                intent.putExtra("SearchType\$SearchActivity", SearchType.LOCATION_SEARCH.ordinal)
                intent.putExtra("SearchQuery\$SearchActivity", location_manual.text.toString())
                startActivityForResult(intent, SETTINGS_REQUEST_CODE)
            }
        }
        zone_manual.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                val intent = Intent(this, SearchActivity::class.java)
                intent.putExtra("SearchType\$SearchActivity", SearchType.ZONE_SEARCH.ordinal)
                // The zone search is limited to the saved location id.
                intent.putExtra("LocationId\$SearchZoneFragment", SettingsCache.locationId)
                intent.putExtra("SearchQuery\$SearchActivity", zone_manual.text.toString())
                startActivityForResult(intent, AREA_SETTINGS_REQUEST_CODE)
            }
        }
        // The adapter's sort flag always follows the checkbox. A fetch runs only when the location
        // supports spot sorting.
        sort_by_spot.setOnCheckedChangeListener { _, _ ->
            ticketAdapter?.isNumericSortActive = sort_by_spot.isChecked
            if (spotSortAvailable) {
                locationPresenter.fetchTickets(
                    true,
                    if (sort_by_spot.isChecked) SortType.SPOT else SortType.PLATE,
                    search_view.text.toString()
                )
                search_button.isEnabled = false
            }
        }
        // The legend cannot show while the keyboard is open, so the request is stored and the
        // keyboard hidden, and the layout listener shows the legend when the footer returns.
        tickets_legend.setOnClickListener {
            if (footer.visibility == View.GONE) {
                showLegendOnFooter = true
                KeyboardHelper.companion.hideKeyboard(this)
            } else {
                showLegend(legend.visibility == View.GONE)
            }
        }
        show_all_tickets_filter.setOnClickListener { setTicketFilter(TicketFilter.SHOW_ALL_TICKETS) }
        show_soon_expiring_tickets_filter.setOnClickListener { setTicketFilter(TicketFilter.SHOW_SOON_EXPIRING_TICKETS) }
        show_just_expired_tickets_filter.setOnClickListener { setTicketFilter(TicketFilter.SHOW_JUST_EXPIRED_TICKETS) }
        show_long_expired_tickets_filter.setOnClickListener { setTicketFilter(TicketFilter.SHOW_LONG_EXPIRED_TICKETS) }
        // Ignored when the location has no spot range; the button is then also hidden by
        // applyEmptySpotRange.
        show_empty_spots_filter.setOnClickListener {
            if (emptySpotRange != null) {
                setTicketFilter(TicketFilter.SHOW_EMPTY_SPOTS)
            }
        }
        show_monthly_tickets_filter.setOnClickListener { setTicketFilter(TicketFilter.SHOW_MONTHLIES) }
        // Called after the listeners are set so the default filter's highlighting is applied. It
        // only acts because currentFilter starts out null.
        setTicketFilter()
        // Appends AllCaps to any filters already set, so search input is always upper case.
        search_view.filters = search_view.filters + InputFilter.AllCaps()
        search_button.setOnClickListener {
            search_button.isEnabled = false
            KeyboardHelper.companion.hideKeyboard(this)
            locationPresenter.search(
                if (spotSortAvailable && sort_by_spot.isChecked) SortType.SPOT else SortType.PLATE,
                search_view.text.toString()
            )
        }
        search_button.isEnabled = false
        empty_result_issue_citation_button.setOnClickListener {
            if (search_view.text.isNotBlank()) {
                startIssueCitation(search_view.text.toString())
            }
        }
        empty_result_park_car_button.setOnClickListener {
            // A spot is required when the location supports spot sorting. The chosen spot, the
            // monthly parker's id and its checkout date go to parkCar, with empty strings when
            // there is no monthly parker.
            showParkCarDialog(search_view.text.toString(), spotSortAvailable, emptySpotRange) { spot ->
                locationPresenter.parkCar(monthlyParker?.monthlyParkerId ?: "", monthlyParker?.dateOut ?: "", search_view.text.toString(), spot)
            }
        }
    }

    private fun setupHeader() {
        logo.visibility = View.VISIBLE
        // Pressing the logo starts a press in the presenter, and releasing, cancelling or leaving
        // the logo cancels it. Returning true consumes every touch on the logo.
        logo.setOnTouchListener { _, motionEvent ->
            when (motionEvent.action) {
                MotionEvent.ACTION_DOWN -> locationPresenter.startLogoPress()
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_OUTSIDE ->
                    locationPresenter.cancelLogoPress()
            }
            true
        }
        citations_button.visibility = View.VISIBLE
        server_connection_status.visibility = View.VISIBLE
        settings_button.visibility = View.VISIBLE
        citations_button_label.text = getString(R.string.button_citations_number, 0)
        citations_button.setOnClickListener {
            startActivity(Intent(this, CitationsActivity::class.java))
        }
        updatePrinterStatusVisibility()
        // A tap only reconnects from DISCONNECTED. The icon switches to pending before connect is
        // called.
        printer_status.setOnClickListener {
            if (printerStatus == ConnectionState.DISCONNECTED) {
                onPrinterPending()
                (applicationContext as App).printerManager.connect(this)
            }
        }
        // The popup is built once and reused until clearPopupMenu drops it after area or printer
        // changes, so its items are rebuilt from the current settings. Returning false lets the
        // button still receive the touch.
        settings_button.setOnTouchListener { _, motionEvent ->
            if (!settingsPopupOpened) {
                if (motionEvent.action == MotionEvent.ACTION_DOWN) {
                    if (settingsPopup == null) {
                        settingsPopup = createSettingsPopup(settings_button)
                    }
                    settingsPopup?.show()
                    settingsPopupOpened = true
                }
            }
            false
        }
        VersionFooter.companion.setVersionFooter(footer_text)
    }

    private fun setupTicketsList() {
        // Ticket taps while the keyboard is open only hide the keyboard. A ticket without a plate
        // starts a citation with its spot locked; any other ticket opens its details.
        ticketAdapter = TicketAdapter(tickets, sort_by_spot.isChecked, emptySpotRange, object : ValueCallback<Ticket> {
            override fun onValue(item: Ticket) {
                if (footer.visibility == View.GONE) {
                    showLegendOnFooter = false
                    KeyboardHelper.companion.hideKeyboard(this@LocationActivity)
                } else {
                    if (item.plate.isNullOrBlank()) {
                        startIssueCitation(item.plate, item.parkedCar?.spot, isSpotReadOnly = true)
                    } else {
                        updateDetailsVisibility(ticket = item)
                    }
                }
            }
        })
        tickets_recycler_view.adapter = ticketAdapter
        // Three columns. showTickets casts the layout manager back to GridLayoutManager to scroll,
        // so it must stay a GridLayoutManager.
        tickets_recycler_view.layoutManager = GridLayoutManager(this, 3)
    }

    /** Apply a new spot range and propagate it to the adapter. */
    private fun applyEmptySpotRange(range: Pair<Int, Int>?) {
        emptySpotRange = range
        ticketAdapter?.setSpotRange(range)
        show_empty_spots_filter.visibility = if (range != null) View.VISIBLE else View.GONE
    }

    private fun openSendTextMessage(plate: String, ticket: Ticket?, citations: List<RepeatOffenderCitation>) {
        // The location and area names come from whichever pair of fields the current mode shows.
        val location = if (enable_auto_location.isChecked) location_auto.text.toString() else location_manual.text.toString()
        val area = if (enable_auto_location.isChecked) zone_auto.text.toString() else zone_manual.text.toString()
        startActivity(
            SendTextMessageActivity.createIntent(
                this,
                location,
                area,
                plate,
                ticket,
                citations,
                monthlyParker
            )
        )
    }

    private fun updateSortVisibility() {
        if (spotSortAvailable) {
            sort_by_spot_container.visibility = View.VISIBLE
            ticketAdapter?.isNumericSortActive = sort_by_spot.isChecked
        } else {
            sort_by_spot_container.visibility = View.GONE
            // The box is hidden and checked. Checking it runs the change listener, which only
            // updates the adapter flag because spotSortAvailable is false. Every sort choice also
            // checks spotSortAvailable, so PLATE is used.
            sort_by_spot.isChecked = true
        }
    }

    private fun updateDetailsVisibility(show: Boolean = true, ticket: Ticket? = null) {
        cancelIdleCheck()
        // Falls back to the adapter's selected ticket. Details show only for a ticket still marked
        // selected when show is true; otherwise the whole info panel, legend included, is hidden.
        val selected = ticket ?: ticketAdapter?.getSelectedTicket()
        if (selected != null && selected.isSelected && show) {
            info_container.visibility = View.VISIBLE
            legend.visibility = View.GONE
            ticket_details.visibility = View.VISIBLE
            showTicketInfo(selected)
        } else {
            info_container.visibility = View.GONE
            legend.visibility = View.GONE
            ticket_details.visibility = View.GONE
        }
    }

    private fun showLegend(show: Boolean) {
        cancelIdleCheck()
        if (show) {
            info_container.visibility = View.VISIBLE
            legend.visibility = View.VISIBLE
            ticket_details.visibility = View.GONE
            // The legend hides itself after 20 s by restoring the details view. cancelIdleCheck
            // above ensures that only one timer is ever pending.
            if (idleCheck == null) {
                idleCheck = Runnable { updateDetailsVisibility() }
                handler.postDelayed(idleCheck!!, 20000L)
            }
        } else {
            info_container.visibility = View.GONE
            legend.visibility = View.GONE
            updateDetailsVisibility()
        }
    }

    private fun setTicketFilter(filter: TicketFilter = TicketFilter.SHOW_ALL_TICKETS) {
        // Choosing the filter that is already active does nothing, so no refilter and no
        // background changes happen.
        if (currentFilter != filter) {
            currentFilter = filter

            ticketAdapter?.updateFilter(filter, search_view.text.toString())
            updateDetailsVisibility()
            updateTicketsListVisibility()
            // Each branch highlights one of five filter buttons. The monthly button is reset
            // below, except in SHOW_MONTHLIES, which highlights it and returns early.
            when (filter) {
                TicketFilter.SHOW_ALL_TICKETS -> {
                    show_all_tickets_filter.setBackgroundResource(R.drawable.ticket_green_selected)
                    show_soon_expiring_tickets_filter.setBackgroundResource(R.drawable.ticket_yellow_normal)
                    show_just_expired_tickets_filter.setBackgroundResource(R.drawable.ticket_pink_normal)
                    show_long_expired_tickets_filter.setBackgroundResource(R.drawable.ticket_red_normal)
                    show_empty_spots_filter.setBackgroundResource(R.drawable.ticket_white_normal)
                }
                TicketFilter.SHOW_SOON_EXPIRING_TICKETS -> {
                    show_all_tickets_filter.setBackgroundResource(R.drawable.ticket_green_normal)
                    show_soon_expiring_tickets_filter.setBackgroundResource(R.drawable.ticket_yellow_selected)
                    show_just_expired_tickets_filter.setBackgroundResource(R.drawable.ticket_pink_normal)
                    show_long_expired_tickets_filter.setBackgroundResource(R.drawable.ticket_red_normal)
                    show_empty_spots_filter.setBackgroundResource(R.drawable.ticket_white_normal)
                }
                TicketFilter.SHOW_JUST_EXPIRED_TICKETS -> {
                    show_all_tickets_filter.setBackgroundResource(R.drawable.ticket_green_normal)
                    show_soon_expiring_tickets_filter.setBackgroundResource(R.drawable.ticket_yellow_normal)
                    show_just_expired_tickets_filter.setBackgroundResource(R.drawable.ticket_pink_selected)
                    show_long_expired_tickets_filter.setBackgroundResource(R.drawable.ticket_red_normal)
                    show_empty_spots_filter.setBackgroundResource(R.drawable.ticket_white_normal)
                }
                TicketFilter.SHOW_LONG_EXPIRED_TICKETS -> {
                    show_all_tickets_filter.setBackgroundResource(R.drawable.ticket_green_normal)
                    show_soon_expiring_tickets_filter.setBackgroundResource(R.drawable.ticket_yellow_normal)
                    show_just_expired_tickets_filter.setBackgroundResource(R.drawable.ticket_pink_normal)
                    show_long_expired_tickets_filter.setBackgroundResource(R.drawable.ticket_red_selected)
                    show_empty_spots_filter.setBackgroundResource(R.drawable.ticket_white_normal)
                }
                TicketFilter.SHOW_EMPTY_SPOTS -> {
                    show_all_tickets_filter.setBackgroundResource(R.drawable.ticket_green_normal)
                    show_soon_expiring_tickets_filter.setBackgroundResource(R.drawable.ticket_yellow_normal)
                    show_just_expired_tickets_filter.setBackgroundResource(R.drawable.ticket_pink_normal)
                    show_long_expired_tickets_filter.setBackgroundResource(R.drawable.ticket_red_normal)
                    show_empty_spots_filter.setBackgroundResource(R.drawable.ticket_white_selected)
                }
                TicketFilter.SHOW_MONTHLIES -> {
                    show_all_tickets_filter.setBackgroundResource(R.drawable.ticket_green_normal)
                    show_soon_expiring_tickets_filter.setBackgroundResource(R.drawable.ticket_yellow_normal)
                    show_just_expired_tickets_filter.setBackgroundResource(R.drawable.ticket_pink_normal)
                    show_long_expired_tickets_filter.setBackgroundResource(R.drawable.ticket_red_normal)
                    show_empty_spots_filter.setBackgroundResource(R.drawable.ticket_white_normal)
                    show_monthly_tickets_filter.setBackgroundResource(R.drawable.monthlies_selected)
                    return
                }
                else -> return
            }
            show_monthly_tickets_filter.setBackgroundResource(R.drawable.monthlies_normal)
        }
    }

    private fun updateTicketsListVisibility() {
        // A null adapter gives a null count, which is not equal to 0, so the list stays visible.
        val empty = ticketAdapter?.itemCount == 0
        if (empty) {
            tickets_recycler_view.visibility = View.GONE
            tickets_empty_view_container.visibility = View.VISIBLE
        } else {
            tickets_recycler_view.visibility = View.VISIBLE
            tickets_empty_view_container.visibility = View.GONE
        }
    }

    private fun enableAutoLocation(enabled: Boolean) {
        if (enabled) {
            showAutoLocationFields()
            // Ids of -1 leave the choice of area to the location updates. Manual mode passes the
            // stored choice instead.
            locationPresenter.setArea(-1L, -1L)
        } else {
            showManualLocationFields()
            locationPresenter.setArea(selectedLocationId, selectedAreaId)
        }
    }

    private fun showAutoLocationFields() {
        location_manual.visibility = View.GONE
        location_auto.visibility = View.VISIBLE
        location_auto_error.visibility = View.GONE
        zone_manual.visibility = View.GONE
        zone_auto.visibility = View.VISIBLE
        zone_auto_error.visibility = View.GONE
        location_disabled_error.visibility = View.GONE
        sort_by_spot_container.visibility = View.GONE
        tickets_container.visibility = View.GONE
    }

    private fun showManualLocationFields() {
        location_manual.visibility = View.VISIBLE
        location_auto.visibility = View.GONE
        location_auto_error.visibility = View.GONE
        zone_manual.visibility = View.VISIBLE
        zone_auto.visibility = View.GONE
        zone_auto_error.visibility = View.GONE
        location_disabled_error.visibility = View.GONE
        sort_by_spot_container.visibility = View.GONE
        tickets_container.visibility = View.GONE
    }

    private fun createLocationRequest() {
        locationRequest = LocationRequest().apply {
            // Updates every 15 s, never more often than every 7.5 s, at high accuracy.
            interval = 15000
            fastestInterval = 7500
            priority = LocationRequest.PRIORITY_HIGH_ACCURACY
        }
    }

    private fun buildLocationSettingsRequest() {
        locationSettingsRequest = locationRequest?.let { LocationSettingsRequest.Builder()
                .addLocationRequest(it)
                .build()
            }
    }

    /**
     * Callers reach this only after the fine-location permission is granted, either in
     * checkLocationPermission or in onRequestPermissionsResult.
     */
    @SuppressLint("MissingPermission")
    private fun startLocationUpdates(init: Boolean) {
        val task = settingsClient.checkLocationSettings(locationSettingsRequest!!)
        task.addOnSuccessListener(this) {
            // init shows the loading bar and the auto fields only on a fresh start, not when
            // updates simply resume.
            if (init) {
                showLoading()
                showAutoLocationFields()
            }
            // The cached position is used at once so an area can be chosen before the first
            // periodic fix. Updates are then requested on the current thread's looper.
            fusedLocationClient.lastLocation.addOnCompleteListener { locationTask ->
                lastLocation = locationTask.result
                locationPresenter.selectNearestArea(lastLocation?.latitude, lastLocation?.longitude)
                fusedLocationClient.requestLocationUpdates(
                    locationRequest!!, locationCallback!!, Looper.myLooper()
                )
            }
        }
        // A resolvable failure opens the system settings dialog, whose answer arrives in
        // onActivityResult under REQUEST_CHECK_SETTINGS. Every failure also shows the
        // location-disabled error.
        task.addOnFailureListener(this) { e ->
            when ((e as ApiException).statusCode) {
                LocationSettingsStatusCodes.RESOLUTION_REQUIRED -> {
                    try {
                        val rae = e as ResolvableApiException
                        rae.startResolutionForResult(this, REQUEST_CHECK_SETTINGS)
                    } catch (sie: Throwable) {
                        Log.i(TAG, "PendingIntent unable to execute request.")
                    }
                }
                LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE -> {
                    val errorMessage =
                        "Location settings are inadequate, and cannot be fixed here. Fix in Settings."
                    Log.e(TAG, errorMessage)
                    showMessage(errorMessage)
                }
            }
            showLocationDisabledError()
        }
    }

    private fun showCheckoutConfirmDialog(ticket: Ticket, onSuccess: ConfirmCallback) {
        val message = getString(R.string.info_confirm_empty_spot,
            ticket.parkedCar?.spot ?: "")
        val secondary = resources.getString(R.string.info_it_may_takes_minutes)
        handleDialog(
            NormalDialogFragment.create(
                title = message,
                content = secondary,
                confirmButton = R.string.button_yes,
                confirmButtonIconVisible = true,
                declineButton = R.string.button_no,
                declineButtonIconVisible = true,
                listener = onSuccess
            ), NormalDialogFragment.TAG
        )
    }

    private fun showLogOutConfirmDialog(onSuccess: ConfirmCallback) {
        val message = getString(R.string.info_log_out_title)
        val secondary = getString(R.string.info_log_out_content)
        handleDialog(
            NormalDialogFragment.create(
                title = message,
                content = secondary,
                confirmButton = R.string.button_yes,
                confirmButtonIconVisible = true,
                declineButton = R.string.button_no,
                declineButtonIconVisible = true,
                listener = onSuccess
            ), NormalDialogFragment.TAG
        )
    }

    private fun showParkCarDialog(
        plate: String,
        spotRequired: Boolean,
        spotRange: Pair<Int, Int>?,
        onSuccess: (String?) -> Unit
    ) {
        val title = resources.getString(R.string.info_park_car)
        val dialog = ParkCarDialogFragment.companion.newInstance(
            title, plate, spotRequired, spotRange, onSuccess
        )
        // With isCancelable false, neither a back press nor a tap outside closes the dialog.
        dialog.isCancelable = false
        handleDialog(dialog, ParkCarDialogFragment.getTAG())
    }

    private fun showHideCarConfirmDialog(ticket: Ticket, onSuccess: ConfirmCallback) {
        val message = resources.getString(R.string.info_confirm_hide_car_title)
        val secondary = getString(R.string.info_confirm_hide_car_content,
            ticket.plate)
        handleDialog(
            NormalDialogFragment.create(
                title = message,
                content = secondary,
                confirmButton = R.string.button_yes,
                confirmButtonIconVisible = true,
                declineButton = R.string.button_no,
                declineButtonIconVisible = true,
                listener = onSuccess
            ), NormalDialogFragment.TAG
        )
    }

    private fun showMonthlyParker(parker: MonthlyParker) {
        currentMonthlyId = parker.groupId ?: ""
        tickets_recycler_view.visibility = View.GONE
        tickets_empty_view_container.visibility = View.VISIBLE
        // Free parking where the customer cannot park now shows the allowed schedule. Free parking
        // where they can shows the park-enabled message. Without free parking, the park-disabled
        // message is shown. A null flag counts as false.
        tickets_empty_view.text = if (parker.isFreeParkingEnabled == true) {
            if (parker.customerCanPark != true) {
                ScheduleFormatter.companion.formatSchedule(getContext(), parker.availableHours)
            } else {
                getString(R.string.info_monthly_parker_car_not_found_park_enabled)
            }
        } else {
            getString(R.string.info_monthly_parker_car_not_found_park_disabled)
        }
        empty_result_issue_citation_button.visibility = View.VISIBLE
        // Issuing a citation is always offered, but parking the car only with free parking
        // enabled.
        empty_result_park_car_button.visibility = if (parker.isFreeParkingEnabled == true) View.VISIBLE else View.GONE
        if (ticket_details.visibility == View.VISIBLE) {
            updateDetailsVisibility(false)
        }
    }

    private fun showTicketInfo(ticket: Ticket) {
        // The group id is stored so that a citation started from these details carries it.
        currentMonthlyId = ticket.monthlyGroupId ?: ""
        // Monthly tickets show the plate underlined.
        if (ticket.ticketType != Ticket.TicketType.PARKED_MONTHLY_CAR && ticket.ticketType != Ticket.TicketType.MONTHLIES) {
            plate_number.text = getString(R.string.info_ticket_details_plate_number, ticket.plate?.uppercase())
        } else {
            val text = getString(R.string.info_ticket_details_plate_number_underlined, ticket.plate?.uppercase())
            plate_number.setUnderlinedText(text)
        }
        if (!ticket.parkedCar?.parkingAmount.isNullOrBlank()) {
            parking_amount.text = ticket.parkedCar?.parkingAmount
            parking_amount.visibility = View.VISIBLE
        } else {
            parking_amount.visibility = View.GONE
        }
        if (ticket.spotEnabled == true) {
            if (!ticket.parkedCar?.spot.isNullOrBlank()) {
                spot_number.text = getString(R.string.info_ticket_details_spot_number, ticket.parkedCar?.spot)
                spot_number.visibility = View.VISIBLE
            } else {
                spot_number.visibility = View.GONE
            }
        } else {
            spot_number.visibility = View.GONE
        }
        // A missing remaining time counts as 0, which is treated as not yet expired.
        val remainingTime = ticket.parkedCar?.remainingUntilCheckout ?: 0L
        if (remainingTime >= 0L) {
            expiration_time.text = getString(
                R.string.info_ticket_details_time_remaining,
                DateFormatter.companion.formatDuration(ticket.parkedCar?.remainingUntilCheckout)
            )
            // Active monthly tickets can be cited but not checked out, and other active tickets
            // can only be checked out. The hide button stays hidden either way.
            if (ticket.ticketType == Ticket.TicketType.MONTHLIES) {
                issue_citation_button.visibility = View.VISIBLE
                checkout_spot_button.visibility = View.GONE
            } else {
                issue_citation_button.visibility = View.GONE
                checkout_spot_button.visibility = View.VISIBLE
            }
            hide_car_button.visibility = View.GONE
        } else {
            expiration_time.text = getString(
                R.string.info_ticket_details_expired,
                DateFormatter.companion.formatDuration(ticket.parkedCar?.elapsedSinceCheckout)
            )
            issue_citation_button.visibility = View.VISIBLE
            checkout_spot_button.visibility = View.GONE
            // Recently expired means 0 < elapsed ≤ 30 minutes. In this branch the remaining time
            // is set, so long expired means the elapsed time is missing or over 30 minutes. For
            // example, 10 min elapsed is recent only, 45 min is long only, and 0 is neither.
            val recentlyExpired = ticket.parkedCar?.elapsedSinceCheckout != null &&
                    (ticket.parkedCar?.elapsedSinceCheckout ?: 0L) > 0L &&
                    (ticket.parkedCar?.elapsedSinceCheckout ?: 0L) <= DateFormatter.companion.minutesToMillis(30)
            val longExpired = if (ticket.parkedCar?.remainingUntilCheckout != null) {
                if (ticket.parkedCar?.elapsedSinceCheckout != null) {
                    (ticket.parkedCar?.elapsedSinceCheckout ?: 0L) > DateFormatter.companion.minutesToMillis(30)
                } else {
                    true
                }
            } else {
                true
            }
            // Each hide option is gated by its own setting, because && binds tighter than ||.
            if (SettingsCache.isHidingPinkCarEnabled() && recentlyExpired ||
                SettingsCache.isHidingRedCarEnabled() && longExpired
            ) {
                hide_car_button.visibility = View.VISIBLE
            } else {
                hide_car_button.visibility = View.GONE
            }
        }
        parking_time.text = getString(
            R.string.info_ticket_details_parking_time,
            DateFormatter.companion.formatDuration(ticket.parkedCar?.elapsedSinceDateIn)
        )
        parking_time_start.text = getString(
            R.string.info_ticket_details_parked_at,
            DateFormatter.companion.formatUsDateTime(ticket.parkedCar?.dateIn)
        )
        if ((ticket.citationCount ?: 0) > 0) {
            citation_count.text = getString(R.string.info_ticket_details_citation_count, ticket.citationCount ?: 0)
            citation_count.visibility = View.VISIBLE
        } else {
            citation_count.visibility = View.GONE
        }
        if (!ticket.lastCitationId.isNullOrBlank()) {
            last_citation_id.text = getString(R.string.info_ticket_details_last_citation_id, ticket.lastCitationId ?: "")
            last_citation_id.visibility = View.VISIBLE
        } else {
            last_citation_id.visibility = View.GONE
        }
        if (ticket.lastCitationDate != null) {
            last_citation_time.text = getString(
                R.string.info_ticket_details_last_citation_time,
                DateFormatter.companion.formatUsDateTime(ticket.lastCitationDate)
            )
            last_citation_time.visibility = View.VISIBLE
        } else {
            last_citation_time.visibility = View.GONE
        }
        if (ticket.isPhoneEnabled) {
            text_customer_button.visibility = View.VISIBLE
            email_customer_button.visibility = View.GONE
        } else if (ticket.isMailEnabled) {
            email_customer_button.visibility = View.VISIBLE
            text_customer_button.visibility = View.GONE
        } else {
            text_customer_button.visibility = View.GONE
            email_customer_button.visibility = View.GONE
        }
        // The listeners are reassigned on every call, so they always act on the ticket currently
        // shown.
        text_customer_button.setOnClickListener {
            openSendTextMessage(ticket.plate ?: "", ticket, ArrayList())
        }
        email_customer_button.setOnClickListener {
            openSendTextMessage(ticket.plate ?: "", ticket, ArrayList())
        }
        checkout_spot_button.setOnClickListener {
            // Checkout and hide both need a car id. Without one, the tap does nothing.
            if (!ticket.parkedCar?.carId.isNullOrEmpty()) {
                showCheckoutConfirmDialog(ticket, object : ConfirmCallback {
                    override fun onConfirm() {
                        locationPresenter.checkoutSpot(ticket)
                    }

                    override fun onCancel() {}
                })
            }
        }
        hide_car_button.setOnClickListener {
            if (!ticket.parkedCar?.carId.isNullOrEmpty()) {
                showHideCarConfirmDialog(ticket, object : ConfirmCallback {
                    override fun onConfirm() {
                        locationPresenter.hideCar(ticket)
                    }

                    override fun onCancel() {}
                })
            }
        }
        issue_citation_button.setOnClickListener {
            startIssueCitation(ticket.plate, ticket.parkedCar?.spot, isPlateReadOnly = true)
        }
    }

    private fun updateStatistics() {
        // Counts tickets that have a plate as spaces in use, only for an unfiltered list and only
        // while the statistics dialog is open.
        if (search_view.text.isBlank()) {
            summaryDialog?.onStatistics(
                Statistics(spaceInUse = tickets.asSequence().filter { !it.plate.isNullOrBlank() }.count())
            )
        }
    }

    private fun showStatisticsDialog() {
        val summary = Statistics()
        // While a search query is active, spaceInUse keeps the default that Statistics gives it.
        if (search_view.text.isBlank()) {
            summary.spaceInUse = tickets.asSequence().filter { !it.plate.isNullOrBlank() }.count()
        }
        summaryDialog = StatisticsDialogFragment.newInstance(summary, object : ClickCallback {
            override fun onClick() {
                summaryDialog = null
            }
        })
        // summaryDialog holds the fragment through its callback type, so the cast gets the
        // fragment back.
        handleDialog(summaryDialog as StatisticsDialogFragment, StatisticsDialogFragment.TAG)
    }

    private fun showTicketsEmptyStateInternal() {
        // With tickets, the list shows and the empty-result actions hide. Without tickets, a
        // non-blank search offers to cite the searched plate, and park car is always hidden here.
        if (tickets.isNotEmpty()) {
            tickets_recycler_view.visibility = View.VISIBLE
            tickets_empty_view_container.visibility = View.GONE
            tickets_empty_view.setText(R.string.info_tickets_empty)
            empty_result_issue_citation_button.visibility = View.GONE
            empty_result_park_car_button.visibility = View.GONE
            updateDetailsVisibility()
        } else {
            tickets_recycler_view.visibility = View.GONE
            tickets_empty_view_container.visibility = View.VISIBLE
            if (search_view.text.toString().isNotBlank()) {
                tickets_empty_view.text = getText(R.string.info_car_not_found)
                empty_result_issue_citation_button.visibility = View.VISIBLE
            } else {
                tickets_empty_view.setText(R.string.info_tickets_empty)
                empty_result_issue_citation_button.visibility = View.GONE
            }
            empty_result_park_car_button.visibility = View.GONE
            if (ticket_details.visibility == View.VISIBLE) {
                updateDetailsVisibility(false)
            }
        }
    }

    private fun showLocationError() {
        location_manual.visibility = View.GONE
        location_auto.visibility = View.GONE
        location_auto_error.visibility = View.VISIBLE
        zone_manual.visibility = View.GONE
        zone_auto.visibility = View.GONE
        zone_auto_error.visibility = View.VISIBLE
        sort_by_spot_container.visibility = View.GONE
        tickets_container.visibility = View.GONE
    }

    private fun stopLocationUpdates() {
        // Stops the presenter's refresh and area updates as well as GPS updates, so no new list
        // arrives while the screen is paused.
        locationPresenter.stopTicketsRefresh()
        locationPresenter.stopAreaUpdates()
        fusedLocationClient.removeLocationUpdates(locationCallback!!)
    }

    private fun clearPopupMenu() {
        settingsPopup = null
    }

    private fun showLocationDisabledError() {
        // In manual mode the error is not shown, and the manual fields come back instead.
        if (enable_auto_location.isChecked) {
            showLocationError()
            location_disabled_error.setText(R.string.error_location_disabled)
            location_disabled_error.visibility = View.VISIBLE
        } else {
            showManualLocationFields()
            location_disabled_error.visibility = View.GONE
        }
    }

    private fun showLocationNotFoundError() {
        if (enable_auto_location.isChecked) {
            showLocationError()
            location_disabled_error.setText(R.string.error_location_not_found)
            location_disabled_error.visibility = View.VISIBLE
        } else {
            showManualLocationFields()
            location_disabled_error.visibility = View.GONE
        }
    }

    private fun markTicketChecked(ticket: Ticket) {
        ticket.isSelected = false
        // The car is marked checked out locally with the current UTC time, so the grid changes
        // before the refresh that onSpotCheckedOut schedules.
        ticket.parkedCar?.setAutomaticCheckoutDateUtc(DateFormatter.companion.formatIsoUtc(Date()))
        updateDetailsVisibility(false)
        ticketAdapter?.filter(search_view.text.toString())
    }

    private fun removeTicket(ticket: Ticket) {
        // The details are closed first so they never show a ticket that is gone from the list.
        updateDetailsVisibility(false)
        tickets.remove(ticket)
        ticketAdapter?.filter(search_view.text.toString())
    }

    private fun checkLocationPermission(init: Boolean) {
        // Manual mode needs no permission, and the presenter takes the manual path.
        if (enable_auto_location.isChecked) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
                // The answer arrives in onRequestPermissionsResult under
                // LOCATION_PERMISSIONS_REQUEST.
                ActivityCompat.requestPermissions(
                    this, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), LOCATION_PERMISSIONS_REQUEST
                )
            } else {
                startLocationUpdates(init)
            }
        } else {
            locationPresenter.onManualLocation()
        }
    }

    private fun cancelIdleCheck() {
        idleCheck?.let {
            handler.removeCallbacks(it)
            idleCheck = null
        }
    }

    private fun startIssueCitation(
        plate: String?,
        spot: String? = "",
        isPlateReadOnly: Boolean = false,
        isSpotReadOnly: Boolean = false
    ) {
        // These keys match the ones IssueCitationActivity reads in onCreate. The location and area
        // names come from the fields of the current mode.
        val bundle = Bundle().apply {
            val loc = if (enable_auto_location.isChecked) location_auto.text.toString() else location_manual.text.toString()
            val area = if (enable_auto_location.isChecked) zone_auto.text.toString() else zone_manual.text.toString()
            putString("Location\$IssueCitationActivity", loc)
            putString("Area\$IssueCitationActivity", area)
            putString("Plate\$IssueCitationActivity", plate)
            putString("Spot\$IssueCitationActivity", spot)
            putBoolean("IsPlateReadOnly\$IssueCitationActivity", isPlateReadOnly)
            putBoolean("IsSpotReadOnly\$IssueCitationActivity", isSpotReadOnly)
            putString("MonthlyGroupId\$IssueCitationActivity", currentMonthlyId)
        }
        val intent = Intent(this, IssueCitationActivity::class.java).apply { putExtras(bundle) }
        startActivity(intent)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            REQUEST_CHECK_SETTINGS -> {
                // A refused settings change shows the error and stops the next onResume from
                // asking again.
                if (resultCode != Activity.RESULT_OK) {
                    Log.i(TAG, "User chose not to make required location settings changes.")
                    showLocationDisabledError()
                    skipNextLocationCheck = true
                }
            }
            SETTINGS_REQUEST_CODE -> {
                if (resultCode == Activity.RESULT_OK) {
                    val id = data?.getLongExtra("SearchResultId\$SearchActivity", -1L) ?: -1L
                    // An id equal to the saved one is ignored. A result without an id reads as -1
                    // and is applied only when the saved id differs from -1.
                    if (SettingsCache.locationId != id) {
                        locationPresenter.selectLocation(id)
                        skipNextLocationCheck = true
                    }
                }
                // Focus is cleared whatever the result, so focusing the field again reopens the
                // search.
                location_manual.clearFocus()
            }
            AREA_SETTINGS_REQUEST_CODE -> {
                if (resultCode == Activity.RESULT_OK) {
                    val id = data?.getLongExtra("SearchResultId\$SearchActivity", -1L) ?: -1L
                    if (SettingsCache.areaId != id) {
                        locationPresenter.selectZone(id)
                        skipNextLocationCheck = true
                    }
                }
                zone_manual.clearFocus()
            }
            else -> {}
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        if (requestCode != LOCATION_PERMISSIONS_REQUEST) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
            return
        }
        // An empty result array counts as a denial, as does a refusal. Either way the error shows
        // and the next resume skips the check.
        if (grantResults.isNotEmpty() && grantResults.first() == PackageManager.PERMISSION_GRANTED) {
            if (enable_auto_location.isChecked) {
                Log.i(
                    TAG, "Permission granted, updates requested, starting location updates"
                )
                startLocationUpdates(true)
            }
        } else {
            showLocationDisabledError()
            skipNextLocationCheck = true
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // The first touch after the settings popup opens only closes it.
        if (settingsPopupOpened && ev != null && ev.action == MotionEvent.ACTION_DOWN) {
            // The touch is still dispatched normally; only the flag is reset afterwards.
            val result = super.dispatchTouchEvent(ev)
            settingsPopupOpened = false
            return result
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun updateCitationsCount(citationsCount: Int?) {
        citations_button_label.text = getString(R.string.button_citations_number, citationsCount)
    }

    override fun updateLastTimeStamp(lastTimeStamp: String?) {
        this.lastTimeStamp = lastTimeStamp
    }

    override fun showSearchResult(plate: String, ticket: Ticket?, citations: List<RepeatOffenderCitation>) {
        search_button.isEnabled = true
        openSendTextMessage(plate, ticket, citations)
    }

    override fun showTickets(list: List<Ticket>?, sortBySpot: Boolean?, monthlyParker: MonthlyParker?) {
        // Any arriving list satisfies a pending reset, so the next area update does not clear the
        // list again.
        pendingListReset = false
        spotSortAvailable = sortBySpot ?: false
        updateSortVisibility()
        this.monthlyParker = monthlyParker
        currentMonthlyId = ""
        search_button.isEnabled = !search_view.text.isBlank()
        if (list != null && !list.isEmpty()) {
            // Keep the previous selection on the refreshed list.
            val selected = tickets.firstOrNull { it.isSelected }
            if (selected != null) {
                // The earlier selection carries over to a new ticket only when both its car id and
                // its plate match.
                list.firstOrNull {
                    it.parkedCar?.carId == selected.parkedCar?.carId && it.plate == selected.plate
                }?.isSelected = true
            }
            // Scrolls to the top only when the list goes from empty to filled.
            val scrollToTop = tickets.isEmpty() && list.isNotEmpty()
            tickets.clear()
            tickets.addAll(list)
            // Sorted by plate, with null plates first, before the adapter applies the current
            // query.
            tickets.sortBy { it.plate }
            ticketAdapter?.filter(search_view.text.toString())
            if (scrollToTop) {
                (tickets_recycler_view.layoutManager as GridLayoutManager).scrollToPosition(0)
            }
        } else {
            tickets.clear()
            ticketAdapter?.filter(search_view.text.toString())
        }
        // The monthly view replaces the list unless monthlies and transients are shown together
        // and tickets exist.
        if (monthlyParker != null && (!SettingsCache.isMonthliesAndTransientsTogether() || tickets.size == 0)) {
            showMonthlyParker(monthlyParker)
        } else {
            showTicketsEmptyStateInternal()
        }
        tickets_container.visibility = View.VISIBLE
        // Skipped when a monthly parker came with the list, so the visibility set above stays.
        if (monthlyParker == null) {
            updateTicketsListVisibility()
        }
        updateStatistics()
        // Every list schedules the next refresh: 20 s in auto mode and 10 s in manual mode, with
        // the current sort and query.
        locationPresenter.scheduleTicketsRefresh(
            if (enable_auto_location.isChecked) 20000L else 10000L,
            if (spotSortAvailable && sort_by_spot.isChecked) SortType.SPOT else SortType.PLATE,
            search_view.text.toString()
        )
    }

    override fun showLastCitation(ticket: Ticket?) {
        // Both rows hide for a null ticket, which is how onResume and onAreaCleared clear them.
        if (ticket != null && !ticket.lastCitationId.isNullOrBlank()) {
            car_not_found_last_citation_id.text =
                getString(R.string.info_ticket_details_last_citation_id, ticket.lastCitationId ?: "")
            car_not_found_last_citation_id.visibility = View.VISIBLE
        } else {
            car_not_found_last_citation_id.visibility = View.GONE
        }
        if (ticket?.lastCitationDate != null) {
            car_not_found_last_citation_time.text = getString(
                R.string.info_ticket_details_last_citation_time,
                DateFormatter.companion.formatUsDateTime(ticket.lastCitationDate)
            )
            car_not_found_last_citation_time.visibility = View.VISIBLE
        } else {
            car_not_found_last_citation_time.visibility = View.GONE
        }
    }

    override fun showArea(updateAreaResult: UpdateAreaResult) {
        if (enable_auto_location.isChecked) {
            if (location_auto.visibility == View.GONE) {
                showAutoLocationFields()
            }
            if (updateAreaResult.locationName != null) {
                location_auto.text = updateAreaResult.locationName
            }
            if (updateAreaResult.areaName != null) {
                zone_auto.text = updateAreaResult.areaName
            }
            autoLocationId = SettingsCache.locationId
            autoAreaId = SettingsCache.areaId
        } else {
            if (location_manual.visibility == View.GONE) {
                showManualLocationFields()
            }
            if (updateAreaResult.locationName != null) {
                location_manual.setText(updateAreaResult.locationName)
            }
            if (updateAreaResult.areaName != null) {
                zone_manual.setText(updateAreaResult.areaName)
            }
            selectedLocationId = SettingsCache.locationId
            selectedAreaId = SettingsCache.areaId
        }
        spotSortAvailable = updateAreaResult.isSpotEnabled
        updateSortVisibility()
        applyEmptySpotRange(updateAreaResult.spotRange)
        // When the area changed or a reset is pending, the old filter, search, list and ticket
        // containers are cleared and hidden, and loading is shown before the fetch.
        val areaChanged = locationPresenter.hasAreaChanged(enable_auto_location.isChecked)
        if (areaChanged || pendingListReset) {
            showLoading()
            setTicketFilter(TicketFilter.SHOW_ALL_TICKETS)
            search_view.text.clear()
            tickets.clear()
            sort_by_spot_container.visibility = View.GONE
            tickets_container.visibility = View.GONE
            if (ticket_details.visibility == View.VISIBLE) {
                updateDetailsVisibility(false)
            }
        }
        // areaChanged becomes the first fetch argument, so an unchanged area keeps fetching the
        // same list.
        locationPresenter.fetchTickets(
            areaChanged,
            if (spotSortAvailable && sort_by_spot.isChecked) SortType.SPOT else SortType.PLATE,
            search_view.text.toString()
        )
        // Drops the cached popup so its statistics item reflects the new ids.
        clearPopupMenu()
    }

    fun showLoading() {
        progress_bar.visibility = View.VISIBLE
    }

    override fun hideLoadingAndClearTickets() {
        progress_bar.visibility = View.GONE
        clearTickets()
    }

    override fun onCarHidden(ticket: Ticket) {
        removeTicket(ticket)
        // The hidden car is removed at once, and then a fresh list is fetched.
        locationPresenter.fetchTickets(
            true,
            if (spotSortAvailable && sort_by_spot.isChecked) SortType.SPOT else SortType.PLATE,
            search_view.text.toString()
        )
    }

    override fun onSpotCheckedOut(ticket: Ticket) {
        markTicketChecked(ticket)
        // A checkout is followed by a shorter 5 s refresh instead of waiting for the regular
        // interval.
        locationPresenter.scheduleTicketsRefresh(
            5000L,
            if (spotSortAvailable && sort_by_spot.isChecked) SortType.SPOT else SortType.PLATE,
            search_view.text.toString()
        )
    }

    fun onShowAllTypesChanged(together: Boolean) {
        // Turning the option on forces a refresh, and turning it off fetches as a new list.
        // Neither counts as an area change.
        if (together) {
            locationPresenter.fetchTickets(
                false,
                if (spotSortAvailable && sort_by_spot.isChecked) SortType.SPOT else SortType.PLATE,
                search_view.text.toString(),
                forceRefresh = true
            )
        } else {
            locationPresenter.fetchTickets(
                false,
                if (spotSortAvailable && sort_by_spot.isChecked) SortType.SPOT else SortType.PLATE,
                search_view.text.toString(),
                isNew = true
            )
        }
    }

    override fun onCarParked() {
        // Parking hides both empty-result buttons before fetching the list again, so they cannot
        // be pressed twice.
        empty_result_issue_citation_button.visibility = View.GONE
        empty_result_park_car_button.visibility = View.GONE
        locationPresenter.fetchTickets(
            true,
            if (spotSortAvailable && sort_by_spot.isChecked) SortType.SPOT else SortType.PLATE,
            search_view.text.toString()
        )
    }

    override fun showVersionInfo() {
        handleDialog(
            InfoDialogFragment.companion.newInstance(
                getString(R.string.info_apk_version_name),
                getString(R.string.info_apk_name, "1.3", 67.toString()), R.string.button_ok, true, null
            ), InfoDialogFragment.getTAG()
        )
    }

    override fun updatePrinterStatusVisibility() {
        printer_status.visibility = if (SettingsCache.isPrinterEnabled()) View.VISIBLE else View.GONE
        clearPopupMenu()
    }

    override fun showServerOnline() {
        server_connection_status.setImageResource(R.drawable.ic_online)
    }

    override fun showServerOffline() {
        server_connection_status.setImageResource(R.drawable.ic_offline)
    }

    override fun onAreaCleared() {
        showLastCitation(null)
        locationPresenter.stopAreaUpdates()
        locationPresenter.resetArea()
        pendingListReset = true
        if (enable_auto_location.isChecked) {
            autoLocationId = SettingsCache.locationId
            autoAreaId = SettingsCache.areaId
            showLocationNotFoundError()
        } else {
            selectedLocationId = SettingsCache.locationId
            selectedAreaId = SettingsCache.areaId
        }
        if (ticket_details.visibility == View.VISIBLE) {
            updateDetailsVisibility(false)
        }
    }

    override fun enableSearchButton() {
        search_button.isEnabled = true
    }

    override fun scheduleTicketsRefresh() {
        locationPresenter.scheduleTicketsRefresh(
            if (enable_auto_location.isChecked) 20000L else 10000L,
            if (spotSortAvailable && sort_by_spot.isChecked) SortType.SPOT else SortType.PLATE,
            search_view.text.toString()
        )
    }

    fun clearTickets() {
        // This also resets spot support, so the sort box stays hidden until the next area result.
        spotSortAvailable = false
        search_button.isEnabled = !search_view.text.isBlank()
        tickets.clear()
        ticketAdapter?.filter(search_view.text.toString())
        sort_by_spot_container.visibility = View.GONE
        tickets_container.visibility = View.GONE
        if (ticket_details.visibility == View.VISIBLE) {
            updateDetailsVisibility(false)
        }
    }

    /**
     * Built only while settingsPopup is null, so the items reflect the settings at the time it was
     * built.
     */
    private fun createSettingsPopup(anchor: View): ListPopupWindow {
        val items = ArrayList<SettingsMenuItem>()
        items.add(SettingsMenuItem(R.id.menu_dropdown_title, getString(R.string.info_settings_popup_title), null))
        items.add(
            SettingsMenuItem(
                R.id.menu_toggle_show_all_types,
                getString(R.string.info_monthlies_transients_together_settings),
                null
            )
        )
        // Statistics are offered only once both a location and an area are saved.
        if (SettingsCache.locationId != -1L && SettingsCache.areaId != -1L) {
            items.add(
                SettingsMenuItem(
                    R.id.menu_show_statistics,
                    getString(R.string.menu_show_statistics),
                    R.drawable.ic_statistics
                )
            )
        }
        // Exactly one printer toggle is shown, the opposite of the current state.
        if (SettingsCache.isPrinterEnabled()) {
            items.add(
                SettingsMenuItem(
                    R.id.menu_disable_printer,
                    getString(R.string.menu_disable_printer),
                    R.drawable.ic_disable_printer
                )
            )
        } else {
            items.add(
                SettingsMenuItem(
                    R.id.menu_enable_printer,
                    getString(R.string.menu_enable_printer),
                    R.drawable.ic_enable_printer
                )
            )
        }
        items.add(
            SettingsMenuItem(
                R.id.menu_log_out,
                getString(R.string.menu_log_out),
                R.drawable.ic_log_out
            )
        )
        items.add(
            SettingsMenuItem(
                R.id.menu_cancel_button,
                getString(R.string.info_settings_close_button),
                null
            )
        )
        val popup = ListPopupWindow(this)
        popup.anchorView = anchor
        popup.setContentWidth(resources.getDimensionPixelSize(R.dimen.menu_popup_width))
        // The toggle row reports through this callback. The setting is saved in the presenter, and
        // then tickets are fetched again.
        val callback = object : BooleanCallback {
            override fun onToggle(value: Boolean) {
                locationPresenter.setMonthliesAndTransientsTogether(value)
                onShowAllTypesChanged(value)
            }
        }
        popup.setAdapter(MenuAdapter(items, callback))
        // Items are matched by the ids given above. Log out does not dismiss the popup, and its
        // confirmation dialog opens on top.
        popup.setOnItemClickListener { _, _, _, id ->
            when (id.toInt()) {
                R.id.menu_cancel_button -> {
                    popup.dismiss()
                }
                R.id.menu_disable_printer -> {
                    locationPresenter.setPrinterEnabled(false, this)
                    popup.dismiss()
                }
                R.id.menu_enable_printer -> {
                    locationPresenter.setPrinterEnabled(true, this)
                    popup.dismiss()
                }
                R.id.menu_log_out -> {
                    showLogOutConfirmDialog(object : ConfirmCallback {
                        override fun onConfirm() {
                            locationPresenter.logOut()
                        }

                        override fun onCancel() {}
                    })
                }
                R.id.menu_show_statistics -> {
                    showStatisticsDialog()
                    popup.dismiss()
                }
            }
            // Any item click resets the flag, including ones that leave the popup open.
            settingsPopupOpened = false
        }
        return popup
    }

    class LocationComparator : Comparator<Ticket> {

        /**
         * Orders tickets by orderNumber in ascending order.
         */
        override fun compare(p0: Ticket, p1: Ticket) = compareValues(p0.orderNumber, p1.orderNumber)
    }

    // Keeps tickets whose parked car has a known, non-negative remaining time
    private object PositiveTimeFilter : (Ticket) -> Boolean {
        override fun invoke(it: Ticket) = it.parkedCar?.remainingUntilCheckout != null &&
                (it.parkedCar?.remainingUntilCheckout ?: 0L) >= 0L
    }

    companion object {
        /**
         * Request codes shared between onActivityResult and onRequestPermissionsResult. Each must
         * stay distinct, or one result would be handled as another.
         */
        private const val REQUEST_CHECK_SETTINGS = 1
        private const val SETTINGS_REQUEST_CODE = 1001
        private const val AREA_SETTINGS_REQUEST_CODE = 1002
        private const val LOCATION_PERMISSIONS_REQUEST = 1000

        val TAG: String = LocationActivity::class.java.simpleName

        /** When set, the next [LocationActivity.onResume] clears the search state. */
        var pendingReset = false
    }
}
