/*
 * Shows the parking state of one license plate and lets the user act on it. If a ticket is found,
 * the screen shows its details, a countdown refreshed every second and a message form that sends
 * an SMS or an email. If not, it shows a not-found view with buttons to issue a citation and, for
 * monthly parkers, to park the car. createIntent packs the inputs into a nested Bundle, and
 * onCreate unpacks them, injects the presenter, wires the listeners and picks a view. The
 * presenter then reports back through the ReportView methods, which replace the shared ticket,
 * citations and monthlyParker fields.
 */
package pl.selvario.text2park.enforcer.app.ui.activity.main

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.text2park.enforcer.R
import javax.inject.Inject
import org.jetbrains.anko.contentView
import org.jetbrains.anko.dimen
import org.parceler.Parcels
import pl.selvario.text2park.enforcer.app.App
import pl.selvario.text2park.enforcer.app.activity.BaseActivity
import pl.selvario.text2park.enforcer.app.dialog.InfoDialogFragment
import pl.selvario.text2park.enforcer.app.dialog.NormalDialogFragment
import pl.selvario.text2park.enforcer.app.dialog.ParkCarDialogFragment
import pl.selvario.text2park.enforcer.app.dialog.RepeatOffenderDialogFragment
import pl.selvario.text2park.enforcer.app.di.component.SendTextMessageComponent
import pl.selvario.text2park.enforcer.app.di.view.module.screen.MainSettingsViewModule
import pl.selvario.text2park.enforcer.app.ui.activity.main.presenter.SendTextMessagePresenter
import pl.selvario.text2park.enforcer.app.ui.activity.main.view.ReportView
import pl.selvario.text2park.enforcer.app.ui.activity.main.adapter.MessagesAdapter
import pl.selvario.text2park.enforcer.app.util.DateFormatter
import pl.selvario.text2park.enforcer.app.util.KeyboardHelper
import pl.selvario.text2park.enforcer.app.util.VersionFooter
import pl.selvario.text2park.enforcer.app.callback.ClickCallback
import pl.selvario.text2park.enforcer.app.callback.ConfirmCallback
import pl.selvario.text2park.enforcer.app.callback.ValueCallback
import pl.selvario.text2park.enforcer.app.util.getDrawableFromResource
import pl.selvario.text2park.enforcer.app.util.insertHtml
import pl.selvario.text2park.enforcer.app.util.paintDrawable
import app.cache.settings.SettingsCache
import pl.selvario.text2park.enforcer.model.ui.model.Area
import pl.selvario.text2park.enforcer.model.ui.model.Message
import pl.selvario.text2park.enforcer.model.ui.model.MonthlyParker
import pl.selvario.text2park.enforcer.model.ui.model.RepeatOffenderCitation
import pl.selvario.text2park.enforcer.model.ui.model.Ticket

class SendTextMessageActivity : BaseActivity(), ReportView {

    /**
     * Reads the plate from the not-found view and does nothing if it is blank or if no monthly
     * parker is set. Spot entry is enabled only when the loaded area settings have isSpotEnabled
     * equal to 1, so missing settings give no spot field and no range. After the dialog returns a
     * spot, it calls parkCar, passing an empty string for a null monthlyParkerId or dateOut.
     */
    private class ParkCarClickListener(private val activity: SendTextMessageActivity) : View.OnClickListener {
        override fun onClick(view: View?) {
            activity.findViewById<TextView>(R.id.car_not_found_plate).let { view ->
                val plate = view.text.toString()
                // return@let leaves only the let block, but since that block is the whole method
                // body, onClick ends here.
                if (plate.isBlank()) return@let

                activity.monthlyParker?.let { monthlyParker ->
                    val areaSettings = activity.parkingSettings

                    val spotEnabled = areaSettings?.isSpotEnabled == 1
                    val spotRangeBounds = areaSettings?.spotRangeBounds

                    // The dialog invokes this lambda with the entered spot, and the presenter's
                    // result comes back through onCarParked.
                    activity.showParkCarDialog(plate, spotEnabled, spotRangeBounds) { spot ->
                        activity.sendTextMessagePresenter.parkCar(
                                monthlyParker.monthlyParkerId ?: "",
                                monthlyParker.dateOut ?: "",
                                plate,
                                spot
                        )
                    }
                }
            }
        }
    }

    /**
     * Orders messages by title with compareValues, which ranks a null before any non-null value.
     */
    class MessageComparator : Comparator<Message> {
        override fun compare(first: Message, second: Message) = compareValues(first.title, second.title)
    }

    /**
     * Set by injectMembers in onCreate, so it must not be touched before injection runs.
     */
    @Inject lateinit var sendTextMessagePresenter: SendTextMessagePresenter
    /**
     * The pending self-rescheduling countdown step, or null when no countdown is running.
     * cancelCountdown needs this reference to remove the step from the handler.
     */
    private var countdownTask: Runnable? = null
    /**
     * The no-argument Handler binds to the looper of the thread that creates the activity, so the
     * countdown steps run on that thread.
     */
    private val handler = Handler()
    private var messagesAdapter: MessagesAdapter? = null
    private var location: String = ""
    private var area: String = ""
    /**
     * Set only by onAreaLoaded and read by ParkCarClickListener, so it stays null until the
     * presenter delivers area settings.
     */
    private var parkingSettings: Area? = null
    /**
     * Non-null only while the ticket view is shown, and onResume restarts the countdown only in
     * that case.
     */
    private var ticket: Ticket? = null
    private var monthlyParker: MonthlyParker? = null
    /**
     * The same list instance is handed to MessagesAdapter and refilled in place by showMessages.
     */
    private var messages: MutableList<Message> = mutableListOf()
    /**
     * Replaced on every showTicket or showCarNotFound, and read when the repeat offender dialog is
     * built.
     */
    private var citations: List<RepeatOffenderCitation> = ArrayList()

    // Shows the footer and the search bar only while the soft keyboard is hidden
    private val layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        // getIdentifier returns 0 when a system dimension is absent, and that bar's height then
        // counts as 0.
        val navigationBarId = resources.getIdentifier("navigation_bar_height", "dimen", "android")
        val navigationBarHeight = if (navigationBarId > 0) {
            resources.getDimensionPixelSize(navigationBarId)
        } else {
            0
        }
        val statusBarId = resources.getIdentifier("status_bar_height", "dimen", "android")
        val statusBarHeight = if (statusBarId > 0) {
            resources.getDimensionPixelSize(statusBarId)
        } else {
            0
        }
        val rect = Rect()
        window.decorView.getWindowVisibleDisplayFrame(rect)

        // bottom approximates the height taken by the keyboard. For example, a 1920 root minus 72
        // status, 96 navigation and a 1752 visible frame gives 0, meaning no keyboard. A visible
        // frame of 1000 instead gives 752, meaning the keyboard is showing.
        findViewById<RelativeLayout>(R.id.main_container).let { view ->
            val bottom = view.rootView.height - (statusBarHeight + navigationBarHeight + rect.height())
            // The search container is faded back in only inside the footer-gone branch, so it is
            // restored only when the footer was hidden too.
            if (bottom <= 0) {
                if (findViewById<View>(R.id.footer).visibility == View.GONE) {
                    findViewById<View>(R.id.footer).let { view ->
                        view.animate().alpha(1f).setDuration(500).setListener(object : AnimatorListenerAdapter() {
                            override fun onAnimationStart(animation: Animator) {
                                super.onAnimationStart(animation)
                                findViewById<View>(R.id.footer).visibility = View.VISIBLE
                            }
                        })
                    }

                    if (findViewById<LinearLayout>(R.id.search_container).visibility == View.GONE) {
                        findViewById<LinearLayout>(R.id.search_container).let { view ->
                            view.animate().alpha(1f).setDuration(500).setListener(object : AnimatorListenerAdapter() {
                                override fun onAnimationStart(animation: Animator) {
                                    super.onAnimationStart(animation)
                                    findViewById<LinearLayout>(R.id.search_container).visibility = View.VISIBLE
                                }
                            })
                        }
                    }
                }
            } else {
                // The search bar stays visible while its own field has focus, so the user can see
                // what they type. Alpha 0 makes a later fade-in start from transparent.
                if (findViewById<EditText>(R.id.search_view).isFocused == false) {
                    findViewById<LinearLayout>(R.id.search_container).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.search_container).alpha = 0f
                }

                // The footer is always hidden while the keyboard is up, whichever field has focus.
                findViewById<View>(R.id.footer).visibility = View.GONE
                findViewById<View>(R.id.footer).alpha = 0f
            }
        }
    }

    /**
     * Back hides the keyboard and closes the screen. Logout asks for confirmation first and calls
     * the presenter only on confirm, while cancel does nothing. This runs at the end of
     * setupListeners.
     */
    private fun setupHeader() {
        findViewById<LinearLayout>(R.id.back_button).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.logout_button).visibility = View.VISIBLE

        findViewById<LinearLayout>(R.id.title_container).visibility = View.VISIBLE
        findViewById<TextView>(R.id.title_extra).visibility = View.VISIBLE
        findViewById<TextView>(R.id.title_extra).setText(R.string.info_plate)

        findViewById<LinearLayout>(R.id.back_button).setOnClickListener {
            KeyboardHelper.companion.hideKeyboard(this)
            finish()
        }

        findViewById<ImageView>(R.id.logout_button).setOnClickListener {
            KeyboardHelper.companion.hideKeyboard(this)
            showLogoutDialog(object : ConfirmCallback {
                override fun onConfirm() {
                    sendTextMessagePresenter.logOut()
                }

                override fun onCancel() {}
            })
        }

        findViewById<TextView>(R.id.footer_text).let {
            VersionFooter.companion.setVersionFooter(it)
        }
    }

    /**
     * Builds a new adapter over the shared messages list each time it is called. Tapping a message
     * copies its content into the message field and drops focus there, so the keyboard stays
     * hidden. Messages are laid out in two grid columns.
     */
    private fun setupMessageList() {
        messagesAdapter = MessagesAdapter(messages, object : ValueCallback<Message> {
            override fun onValue(item: Message) {
                KeyboardHelper.companion.hideKeyboard(this@SendTextMessageActivity)

                findViewById<EditText>(R.id.message_content).setText(item.content)
                findViewById<EditText>(R.id.message_content).clearFocus()
            }
        })

        findViewById<RecyclerView>(R.id.messages_recycler_view).adapter = messagesAdapter
        findViewById<RecyclerView>(R.id.messages_recycler_view).layoutManager = GridLayoutManager(this, 2)
        findViewById<RecyclerView>(R.id.messages_recycler_view).isNestedScrollingEnabled = true
    }

    /**
     * The dialog title uses title_content, so callers must set the plate text there before calling
     * this.
     */
    private fun showRepeatOffenderWarning() {
        if (citations.isNotEmpty()) {
            findViewById<TextView>(R.id.title_content).let { view ->
                showRepeatOffenderDialog(view.text.toString(), null)
            }
        }
    }

    private fun showMessageSentDialog() {
        val title = getString(R.string.info_message_sent)
        val message = getString(R.string.info_message_sent_content)

        handleDialog(InfoDialogFragment.companion.newInstance(title, message, R.string.button_ok, true, null), InfoDialogFragment.getTAG())
    }

    /**
     * Safe to call repeatedly, because after the first call countdownTask is null and nothing is
     * removed.
     */
    private fun cancelCountdown() {
        countdownTask?.let {
            handler.removeCallbacks(it)
            countdownTask = null
        }
    }

    /**
     * Cancels any pending step, then posts itself again 1000 ms later, so exactly one step is
     * queued at a time. The step repeats until cancelCountdown runs from onPause, showTicket or
     * showCarNotFound.
     */
    private fun startCountdown() {
        cancelCountdown()

        countdownTask = Runnable { startCountdown() }
        handler.postDelayed(countdownTask!!, 1000)

        val until = ticket?.parkedCar?.remainingUntilCheckout
        val elapsed = ticket?.parkedCar?.elapsedSinceCheckout

        // A null remaining value counts as 0, so it takes the remaining-time branch and null is
        // passed to the formatter.
        val content = if ((until ?: 0L) >= 0L) {
            getString(R.string.info_ticket_details_time_remaining_bold, DateFormatter.companion.formatDurationSeconds(until))
        } else {
            getString(R.string.info_ticket_details_expired_bold, DateFormatter.companion.formatDurationSeconds(elapsed))
        }

        findViewById<TextView>(R.id.expiration_time).insertHtml(content)

        contentView?.let { view ->
            view.setBackgroundResource(
                    when {
                        // Colors follow a fixed order. If either value is null the color is red.
                        // Otherwise remaining at or above minutesToMillis(10) is green, remaining
                        // from 0 up to that is yellow, expired beyond minutesToMillis(30) is red,
                        // and anything else is pink. For example, a negative remaining value with
                        // elapsed below minutesToMillis(30) gives pink.
                        until == null || elapsed == null -> R.color.ticket_red
                        until >= DateFormatter.companion.minutesToMillis(10) -> R.color.ticket_green
                        until >= 0 -> R.color.ticket_yellow
                        elapsed > DateFormatter.companion.minutesToMillis(30) -> R.color.ticket_red
                        else -> R.color.ticket_pink
                    })
        }
    }

    /**
     * The dialog receives the current citations field, and the plate is used only in its title.
     */
    private fun showRepeatOffenderDialog(plate: String, listener: ClickCallback?) {
        val title = getString(R.string.info_repeat_offender, plate)
        handleDialog(RepeatOffenderDialogFragment.newInstance(title, citations, listener = listener), RepeatOffenderDialogFragment.getTag())
    }

    /**
     * Made non-cancelable, so it can be closed only through its own buttons. The listener receives
     * the entered spot as a string.
     */
    private fun showParkCarDialog(plate: String, spotEnabled: Boolean, spotRange: Pair<Int, Int>?, listener: (String) -> Unit) {
        val title = resources.getString(R.string.info_park_car)
        val dialog = ParkCarDialogFragment.companion.newInstance(title, plate, spotEnabled, spotRange, listener)
        dialog.isCancelable = false
        handleDialog(dialog, ParkCarDialogFragment.getTAG())
    }

    private fun showLogoutDialog(listener: ConfirmCallback) {
        val title = getString(R.string.info_log_out_title)
        val content = getString(R.string.info_log_out_content)
        handleDialog(NormalDialogFragment.Builder.create(title, content, confirmButton = R.string.button_yes, confirmButtonIconVisible = true,
                declineButton = R.string.button_no, declineButtonIconVisible = true, listener = listener),
                NormalDialogFragment.TAG)
    }

    /**
     * Shows the parked-at time. The spot line appears only when the ticket has spots enabled and a
     * non-blank spot, and is hidden otherwise.
     */
    private fun updateTicketDetails() {
        val parkedAt = getString(R.string.info_ticket_details_parked_at_bold, DateFormatter.companion.formatUsDateTime(ticket?.parkedCar?.dateIn))
        findViewById<TextView>(R.id.parking_time_start).insertHtml(parkedAt)

        val spotTextView = findViewById<TextView>(R.id.spot_number)
        if (ticket?.spotEnabled == true && !ticket?.parkedCar?.spot.isNullOrBlank()) {
            val spot = ticket?.parkedCar?.spot ?: ""
            val spotText = getString(R.string.info_ticket_details_spot_bold, spot)
            spotTextView.insertHtml(spotText)
            spotTextView.visibility = View.VISIBLE
        } else {
            spotTextView.visibility = View.GONE
        }

        // When free-form text is not enabled, the message field cannot be edited. Removing the key
        // listener blocks typing, and disabling touch focus stops it from taking focus.
        if (SettingsCache.isFreeFormTextEnabled()) {
            findViewById<EditText>(R.id.message_content).isFocusableInTouchMode = true
        } else {
            findViewById<EditText>(R.id.message_content).keyListener = null
            findViewById<EditText>(R.id.message_content).isFocusableInTouchMode = false
        }
    }

    /**
     * On a blank message it shows the error and returns false. The text watcher hides that error
     * again on the next edit.
     */
    private fun validateMessage(): Boolean {
        val messageEmpty = findViewById<EditText>(R.id.message_content).text.toString().isBlank()

        if (messageEmpty) {
            findViewById<TextView>(R.id.message_content_error).visibility = View.VISIBLE
        }

        return !messageEmpty
    }

    /**
     * Both fields share one watcher and one touch listener setup, and the map pairs each field
     * with its error view. The search field has no error view, hence null.
     */
    override fun setupListeners() {
        val editTexts = mapOf(
                findViewById<EditText>(R.id.message_content) to findViewById<TextView>(R.id.message_content_error),
                findViewById<EditText>(R.id.search_view) to null
        )

        editTexts.forEach { (editText, errorTextView) ->
            editText.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                // Shows the clear icon only while the field has text, with bounds taken from
                // dimensions and the icon tinted. It also hides any error, and for the search
                // field enables the search button only when the text is not blank.
                override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                    if (text.isNullOrEmpty()) {
                        editText.setCompoundDrawables(null, null, null, null)
                    } else {
                        editText.setCompoundDrawables(null, null,
                                this@SendTextMessageActivity.getDrawableFromResource(R.drawable.ic_clear_black)?.apply {
                                    this.bounds = Rect(0, 0,
                                            this@SendTextMessageActivity.dimen(R.dimen.edit_text_clear_icon_width),
                                            this@SendTextMessageActivity.dimen(R.dimen.edit_text_clear_icon_height))
                                    this.paintDrawable(R.color.app_darkest_gray, this@SendTextMessageActivity)
                                }, null)
                    }

                    errorTextView?.visibility = View.GONE

                    if (editText == findViewById<EditText>(R.id.search_view)) {
                        findViewById<TextView>(R.id.search_button).isEnabled = findViewById<EditText>(R.id.search_view).text.isBlank().not()
                    }
                }

            })
            editText.setOnTouchListener(object : View.OnTouchListener {

                override fun onTouch(v: View, event: MotionEvent): Boolean {
                    // Tapping the clear icon at the end of the field empties it
                    if (event.action == MotionEvent.ACTION_UP) {
                        // Index 2 of compoundDrawables is the right-side drawable, present only
                        // while text exists. With a width of 600, an icon of 48 and a margin of
                        // 16, a release at x of 536 or more clears the field.
                        editText.compoundDrawables[2]?.let { rightIcon ->
                            val iconEnd = editText.width - rightIcon.bounds.width() -
                                    resources.getDimensionPixelSize(R.dimen.edit_text_clear_button_margin)
                            if (event.x >= iconEnd) {
                                editText.setText("")

                            }
                        }
                    }

                    // Stops the NestedScrollView from taking gestures that start on the message
                    // field, so the field can scroll its own text.
                    if (editText == findViewById<EditText>(R.id.message_content)) {
                        (findViewById<NestedScrollView>(R.id.content_scroll_view)).requestDisallowInterceptTouchEvent(true)
                    }

                    // Returning false lets the EditText still handle the touch normally, for
                    // cursor placement and focus.
                    return false
                }

            })
        }

        // Does nothing if validation fails or no ticket is shown. Phone takes priority over mail,
        // and a ticket with neither enabled sends nothing. carId and customerId are passed even
        // when null.
        findViewById<TextView>(R.id.send_button).setOnClickListener {
            KeyboardHelper.companion.hideKeyboard(this)
            if (validateMessage()) {
                val carId = ticket?.parkedCar?.carId
                val customerId = ticket?.customerId

                ticket?.let { ticket ->
                    if (ticket.isPhoneEnabled) {
                        sendTextMessagePresenter.sendSms(carId, customerId, findViewById<EditText>(R.id.message_content).text.toString())
                    } else if (ticket.isMailEnabled) {
                        sendTextMessagePresenter.sendEmail(carId, findViewById<EditText>(R.id.message_content).text.toString())
                    }
                }
            }
        }

        // Acts only when a plate is shown in the not-found view. It hands location, area and plate
        // to IssueCitationActivity under that activity's keys, then closes this screen.
        findViewById<FrameLayout>(R.id.issue_citation_button).setOnClickListener {
            KeyboardHelper.companion.hideKeyboard(this)
            if (findViewById<TextView>(R.id.car_not_found_plate).text.isBlank().not()) {
                val bundle = Bundle()
                bundle.putString("Location\$IssueCitationActivity", location)
                bundle.putString("Area\$IssueCitationActivity", area)
                bundle.putString("Plate\$IssueCitationActivity", findViewById<TextView>(R.id.car_not_found_plate).text.toString())
                val intent = Intent(this, IssueCitationActivity::class.java)
                intent.putExtras(bundle)
                startActivity(intent)
                finish()
            }
        }

        findViewById<FrameLayout>(R.id.park_car_button).setOnClickListener(ParkCarClickListener(this))

        // Appends AllCaps to the existing filters rather than replacing them, which keeps any
        // filters set in the layout.
        findViewById<EditText>(R.id.search_view).let { it.filters = it.filters.plus(InputFilter.AllCaps()) }

        findViewById<TextView>(R.id.search_button).setOnClickListener {
            KeyboardHelper.companion.hideKeyboard(this)
            if (findViewById<EditText>(R.id.search_view).text.isBlank().not()) {
                sendTextMessagePresenter.loadPlateInfo(findViewById<EditText>(R.id.search_view).text.toString())
            }
        }

        // The button starts disabled and is enabled by the search field's text watcher.
        findViewById<TextView>(R.id.search_button).isEnabled = false

        setupHeader()
    }

    /**
     * Clearing ticket stops onResume from restarting the countdown. With no monthly parker the
     * label says plainly that the car was not found. A monthly parker with free parking gets the
     * park-enabled label and the park button, and any other monthly parker gets the park-disabled
     * label and no button.
     */
    override fun showCarNotFound(plate: String, citations: List<RepeatOffenderCitation>, monthlyParker: MonthlyParker?) {
        ticket = null
        this.citations = citations
        this.monthlyParker = monthlyParker

        cancelCountdown()

        findViewById<TextView>(R.id.title_content).text = plate
        findViewById<NestedScrollView>(R.id.content_scroll_view).visibility = View.GONE
        findViewById<RelativeLayout>(R.id.car_not_found_container).visibility = View.VISIBLE
        findViewById<TextView>(R.id.car_not_found_plate).text = plate
        findViewById<TextView>(R.id.car_not_found_label).setText(
                when {
                    monthlyParker == null -> R.string.info_car_with_plate_not_found
                    monthlyParker.isFreeParkingEnabled == true ->
                        R.string.info_monthly_parker_car_with_plate_not_found_park_enabled
                    else -> R.string.info_monthly_parker_car_with_plate_not_found_park_disabled
                }
        )
        findViewById<FrameLayout>(R.id.issue_citation_button).visibility = View.VISIBLE
        findViewById<FrameLayout>(R.id.park_car_button).visibility =
                if (monthlyParker?.isFreeParkingEnabled == true) View.VISIBLE else View.GONE

        findViewById<TextView>(R.id.search_label).setText(R.string.info_search_another_car)
        findViewById<EditText>(R.id.search_view).text.clear()

        contentView?.setBackgroundResource(R.color.app_lightest_blue)

        showRepeatOffenderWarning()
    }

    /**
     * Only stores the settings, and ParkCarClickListener reads them on its next click.
     */
    override fun onAreaLoaded(settings: Area?) {
        parkingSettings = settings
    }

    /**
     * ticket is assigned before updateTicketDetails and startCountdown, because both read the
     * field rather than the parameter.
     */
    override fun showTicket(ticket: Ticket, citations: List<RepeatOffenderCitation>) {
        this.ticket = ticket
        this.citations = citations

        cancelCountdown()

        findViewById<TextView>(R.id.title_content).text = ticket.plate

        updateTicketDetails()
        startCountdown()

        findViewById<TextView>(R.id.search_label).setText(R.string.info_text_another_car)
        findViewById<EditText>(R.id.search_view).text.clear()

        findViewById<NestedScrollView>(R.id.content_scroll_view).visibility = View.VISIBLE
        findViewById<RelativeLayout>(R.id.car_not_found_container).visibility = View.GONE
        // Clearing the not-found plate stops the citation and park handlers from reusing the
        // previous plate.
        findViewById<TextView>(R.id.car_not_found_plate).text = ""

        showRepeatOffenderWarning()
    }

    override fun showProgressDialog() {
        findViewById<ProgressBar>(R.id.progress_bar).visibility = View.VISIBLE
    }

    override fun hideProgressDialog() {
        findViewById<ProgressBar>(R.id.progress_bar).visibility = View.GONE
    }

    /**
     * An empty result clears the list and shows the empty view without rebuilding the adapter.
     * Otherwise the list is refilled, sorted by title and given a fresh adapter.
     */
    override fun showMessages(messages: List<Message>) {
        if (messages.isEmpty()) {
            this.messages.clear()
            findViewById<RecyclerView>(R.id.messages_recycler_view).visibility = View.GONE
            findViewById<TextView>(R.id.messages_empty_view).visibility = View.VISIBLE
        } else {
            this.messages.clear()
            this.messages.addAll(messages)
            this.messages.sortWith(MessageComparator())
            setupMessageList()
            findViewById<RecyclerView>(R.id.messages_recycler_view).visibility = View.VISIBLE
            findViewById<TextView>(R.id.messages_empty_view).visibility = View.GONE
        }
    }

    /**
     * Hides both actions so they cannot be tapped again, then reloads the info for the plate still
     * shown in the not-found view.
     */
    override fun onCarParked() {
        findViewById<FrameLayout>(R.id.issue_citation_button).visibility = View.GONE
        findViewById<FrameLayout>(R.id.park_car_button).visibility = View.GONE
        sendTextMessagePresenter.loadPlateInfo(findViewById<TextView>(R.id.car_not_found_plate).text.toString())
    }

    /**
     * Clearing the field after the dialog leaves the form empty for the next message.
     */
    override fun onMessageSent() {
        showMessageSentDialog()

        findViewById<EditText>(R.id.message_content).text.clear()
    }

    /**
     * Order matters here. The layout must be set before any findViewById, injection must come
     * before the presenter is used, and setupListeners must run before showTicket or
     * showCarNotFound. Messages are requested last.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_send_text_message)

        SendTextMessageComponent.builder()
                .appComponent((applicationContext as App).appComponent)
                .sendTextMessageModule(MainSettingsViewModule(this))
                .build().injectMembers(this)

        val bundle = intent.getBundleExtra(BundleBundle)
        var plate = ""
        location = bundle?.getString(BundleLocation, "") ?: ""
        area = bundle?.getString(BundleArea, "") ?: ""
        // A ticket in the bundle takes priority, and the plate is read only when there is none.
        // createIntent stores exactly one of the two.
        if (ticket == null && bundle?.containsKey(BundleTicket) == true) {
            ticket = Parcels.unwrap(bundle.getParcelable(BundleTicket))
        } else if (bundle?.containsKey(BundlePlate) == true) {
            plate = bundle.getString(BundlePlate, "") ?: ""
        }
        // Missing citations default to an empty list, so showRepeatOffenderWarning shows nothing.
        citations = Parcels.unwrap(bundle?.getParcelable(BundleCitations)) ?: ArrayList()
        monthlyParker = Parcels.unwrap(bundle?.getParcelable(BundleMonthlyParker))

        setupListeners()

        if (ticket != null) {
            showTicket(ticket!!, citations)
        } else {
            showCarNotFound(plate, citations, monthlyParker)
        }

        sendTextMessagePresenter.loadMessages()
    }

    /**
     * Removing the listener and cancelling the countdown keeps the screen from updating while
     * paused.
     */
    override fun onPause() {
        super.onPause()

        findViewById<RelativeLayout>(R.id.main_container).viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)

        cancelCountdown()
    }

    /**
     * On first start showTicket has already started the countdown. Calling startCountdown again is
     * harmless because it cancels the pending step first.
     */
    override fun onResume() {
        super.onResume()

        findViewById<RelativeLayout>(R.id.main_container).viewTreeObserver.addOnGlobalLayoutListener(layoutListener)

        if (ticket != null) {
            startCountdown()
        }
    }

    companion object {
        private val TAG = SendTextMessageActivity::class.java.simpleName

        private const val BundleTicket = "Ticket\$SendTextMessageActivity"

        private const val BundleLocation = "Location\$SendTextMessageActivity"

        private const val BundleArea = "Area\$SendTextMessageActivity"

        private const val BundlePlate = "Plate\$SendTextMessageActivity"

        private const val BundleCitations = "Citations\$SendTextMessageActivity"

        private const val BundleMonthlyParker = "MonthlyParker\$SendTextMessageActivity"

        /**
         * Key of the nested Bundle that carries all the other keys inside the intent.
         */
        private const val BundleBundle = "BundleTicket\$SendTextMessageActivity"

        /**
         * Stores the plate only when ticket is null, and the wrapped ticket otherwise. Citations
         * and monthlyParker are always wrapped with Parceler, even when monthlyParker is null.
         */
        fun createIntent(context: Context,
                         location: String, area: String, plate: String, ticket: Ticket?,
                         citations: List<RepeatOffenderCitation>, monthlyParker: MonthlyParker?): Intent {
            val bundle = Bundle()

            bundle.putString(BundleLocation, location)
            bundle.putString(BundleArea, area)

            if (ticket == null) {
                bundle.putString(BundlePlate, plate)
            } else {
                bundle.putParcelable(BundleTicket, Parcels.wrap(ticket))
            }

            bundle.putParcelable(BundleCitations, Parcels.wrap(citations))

            bundle.putParcelable(BundleMonthlyParker, Parcels.wrap(monthlyParker))

            val intent = Intent(context, SendTextMessageActivity::class.java)
            intent.putExtra(BundleBundle, bundle)

            return intent
        }
    }


}
