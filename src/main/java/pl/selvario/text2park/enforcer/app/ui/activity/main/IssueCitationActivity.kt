/*
 * Form screen where an officer fills in a citation for one plate, attaches photos and submits it,
 * with an optional printed receipt. onCreate reads the location, area, plate, spot and read-only
 * flags from the launching intent, injects CitationPresenter, and asks it for the parked status,
 * the printer configuration and, when a monthly group id is given, the monthly details. The
 * presenter answers through the overridden view methods. showPrinterConfiguration fills the lists
 * behind every spinner, and issueCitation later reads each selection by position from those same
 * lists. Once a citation is created, printNewCitation builds a Citation, and PrinterCallback
 * either closes the screen or offers a retry.
 */
package pl.selvario.text2park.enforcer.app.ui.activity.main

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.GridView
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.cache.settings.SettingsCache
import app.printer.commands.PrinterResult
import app.printer.commands.PrinterResultCallback
import app.ui.layout.CustomLayoutItem
import com.text2park.enforcer.R
import java.util.Date
import javax.inject.Inject
import pl.selvario.text2park.enforcer.app.App
import pl.selvario.text2park.enforcer.app.activity.BaseActivity
import pl.selvario.text2park.enforcer.app.callback.ConfirmCallback
import pl.selvario.text2park.enforcer.app.di.component.IssueCitationInjectorImpl
import pl.selvario.text2park.enforcer.app.di.view.module.screen.MainMapViewModule
import pl.selvario.text2park.enforcer.app.dialog.NormalDialogFragment
import pl.selvario.text2park.enforcer.app.dialog.PrintingProgressDialog
import pl.selvario.text2park.enforcer.app.ui.activity.camera.EnforcerCameraIntent
import pl.selvario.text2park.enforcer.app.ui.activity.camera.ImagePreviewActivity
import pl.selvario.text2park.enforcer.app.ui.activity.main.adapter.ImagesAdapter
import pl.selvario.text2park.enforcer.app.ui.activity.main.adapter.LayoutItemsAdapter
import pl.selvario.text2park.enforcer.app.ui.activity.main.adapter.MultiColumnColorSpinnerAdapter
import pl.selvario.text2park.enforcer.app.ui.activity.main.adapter.MultiColumnSpinnerAdapter
import pl.selvario.text2park.enforcer.app.ui.activity.main.adapter.SimpleSpinnerAdapter
import pl.selvario.text2park.enforcer.app.ui.activity.main.presenter.CitationPresenter
import pl.selvario.text2park.enforcer.app.ui.activity.main.view.DialogUtils
import pl.selvario.text2park.enforcer.app.ui.widget.view.CustomSpinner
import pl.selvario.text2park.enforcer.app.util.DateFormatter
import pl.selvario.text2park.enforcer.app.util.ScheduleFormatter
import pl.selvario.text2park.enforcer.model.ui.model.AvailableHours
import pl.selvario.text2park.enforcer.model.ui.model.Citation
import pl.selvario.text2park.enforcer.model.ui.model.item.PrinterConfiguration
import pl.selvario.text2park.enforcer.model.ui.model.sort.SearchField

class IssueCitationActivity : BaseActivity(), DialogUtils {

    companion object {
        /**
         * These two codes tell camera results apart from image-preview results in
         * onActivityResult.
         */
        private const val CAMERA_REQUEST_CODE = 3001
        private const val PREVIEW_REQUEST_CODE = 3002
    }

    @Inject
    lateinit var issueCitationPresenter: CitationPresenter

    private var location: String? = null
    private var area: String? = null
    /**
     * This stays null until showPrinterConfiguration runs. Until then, make, body style, logo and
     * receipt texts fall back to empty values or null.
     */
    private var configuration: PrinterConfiguration? = null
    private var printingProgressDialog: PrintingProgressDialog? = null
    /**
     * violations, dueDays, states and vehicleTypes back the spinners. A selected spinner position
     * indexes straight into its list, so a list and its spinner adapter must always be replaced
     * together, as showPrinterConfiguration does.
     */
    private var violations: List<String> = listOf()
    private var dueDays: List<Int> = listOf()
    private var states: List<String> = listOf()
    private var vehicleTypes: List<String> = listOf()
    /**
     * These views and adapters are created in showPrinterConfiguration. While they are null,
     * issueCitation sends empty strings for model, vehicle type, make, body style and color, and
     * rental() reports false.
     */
    private var vehicleModel: EditText? = null
    private var vehicleTypeSpinner: Spinner? = null
    private var rentalCar: CheckBox? = null
    private var makeAdapter: MultiColumnSpinnerAdapter? = null
    private var bodyStyleAdapter: MultiColumnSpinnerAdapter? = null
    private var colorAdapter: MultiColumnColorSpinnerAdapter? = null
    private var layoutItemsAdapter: LayoutItemsAdapter? = null
    /**
     * Holds the file paths of the photos taken for this citation. It is set in onCreate before any
     * listener that reads it can fire.
     */
    private lateinit var imagesAdapter: ImagesAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_issue_citation)
        printingProgressDialog = PrintingProgressDialog(this)

        // Injection has to happen before the presenter calls at the end of onCreate, because the
        // lateinit presenter would otherwise throw.
        IssueCitationInjectorImpl.builder()
            .component((applicationContext as App).appComponent)
            .module(MainMapViewModule(this))
            .build()
            .injectMembers(this)

        location = intent.getStringExtra("Location\$IssueCitationActivity")
        area = intent.getStringExtra("Area\$IssueCitationActivity")
        // Missing location or area extras appear as empty strings in the formatted header.
        findViewById<TextView>(R.id.location_name).text = getString(R.string.info_location_area, location ?: "", area ?: "")
        findViewById<EditText>(R.id.plate_number).let {
            it.setText(intent.getStringExtra("Plate\$IssueCitationActivity"))
            // The read-only flags default to false, so a field stays editable when the caller does
            // not pass its flag.
            it.isEnabled = !intent.getBooleanExtra("IsPlateReadOnly\$IssueCitationActivity", false)
        }
        findViewById<EditText>(R.id.spot_number).let {
            it.setText(intent.getStringExtra("Spot\$IssueCitationActivity"))
            it.isEnabled = !intent.getBooleanExtra("IsSpotReadOnly\$IssueCitationActivity", false)
        }

        imagesAdapter = ImagesAdapter(this, R.layout.view_image_grid_view, listOf())
        findViewById<GridView>(R.id.images_grid).let {
            it.adapter = imagesAdapter
            // Opens a full-size preview of the tapped photo. The preview can report that the photo
            // was deleted, and onActivityResult then removes it here.
            it.setOnItemClickListener { _, _, position, _ ->
                startActivityForResult(Intent(this, ImagePreviewActivity::class.java)
                    .putExtra("EXTRA_PREVIEW_IMAGE_PATH", imagesAdapter.getItem(position)), PREVIEW_REQUEST_CODE)
            }
        }
        findViewById<Button>(R.id.take_photo_button).setOnClickListener {
            startActivityForResult(EnforcerCameraIntent(this, null), CAMERA_REQUEST_CODE)
        }
        findViewById<Button>(R.id.issue_citation_button).setOnClickListener { issueCitation() }
        findViewById<ImageView>(R.id.logout_button).setOnClickListener {
            handleDialog(NormalDialogFragment.create(title = getString(R.string.info_log_out_title),
                content = getString(R.string.info_log_out_content), listener = object : ConfirmCallback {
                    override fun onConfirm() = issueCitationPresenter.logOut()

                    override fun onCancel() {}
                }), NormalDialogFragment.TAG)
        }

        // plate() reads the field that was just filled from the intent, so the parked-status check
        // uses the prefilled plate.
        issueCitationPresenter.checkCarParkedStatus(plate())
        issueCitationPresenter.loadPrinterConfiguration()
        intent.getStringExtra("MonthlyGroupId\$IssueCitationActivity")?.let {
            // A missing or blank group id skips the monthly lookup, so the monthly details view is
            // not filled.
            if (it.isNotBlank()) issueCitationPresenter.loadMonthlyDetails(it)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results and results without data are ignored for both request codes.
        if (resultCode != Activity.RESULT_OK || data == null) return
        if (requestCode == CAMERA_REQUEST_CODE) {
            // The camera returns the path of the saved file. A missing path adds nothing to the
            // grid.
            data.getStringExtra("RESULT_INTENT_FILEPATH")?.let { imagesAdapter.addImage(it) }
        } else if (requestCode == PREVIEW_REQUEST_CODE && data.getBooleanExtra("EXTRA_PICTURE_DELETED", false)) {
            // A deleted photo is taken out of the grid and its file is deleted through the
            // presenter, so the photo list sent with the citation no longer names it.
            data.getStringExtra("EXTRA_PREVIEW_IMAGE_PATH")?.let {
                imagesAdapter.removeImage(it)
                issueCitationPresenter.deleteImageFiles(listOf(it))
            }
        }
    }

    override fun onDestroy() {
        // A progress dialog that is still showing is dismissed before the activity goes, so it
        // does not outlive its window.
        printingProgressDialog?.let {
            if (it.isShowing) it.dismiss()
        }
        super.onDestroy()
    }

    private fun plate() = findViewById<EditText>(R.id.plate_number).text.toString()

    /**
     * Before the configuration arrives there is no checkbox, so the car counts as not rented.
     */
    private fun rental() = rentalCar?.isChecked ?: false

    /**
     * A spinner sized for a dropdown of several columns.
     */
    private fun gridSpinner() = CustomSpinner(this).apply {
        dropDownWidth = resources.displayMetrics.widthPixels
    }

    /**
     * The adapter also serves as the spinner's selection listener.
     */
    private fun simpleSpinner(spinner: Spinner, entries: List<String>) {
        val adapter = SimpleSpinnerAdapter(this, R.layout.view_spinner_simple_text, entries)
        spinner.adapter = adapter
        spinner.onItemSelectedListener = adapter
    }

    /**
     * A missing spinner counts as position 0. A position outside the list, or an empty list, gives
     * an empty string; for example, position 2 with entries [A, B] yields "".
     */
    private fun selected(spinner: Spinner?, entries: List<String>) =
        entries.getOrNull(spinner?.selectedItemPosition ?: 0) ?: ""

    /**
     * Checks the car's citation status first; the citation is then created, and printed when the
     * printer is enabled.
     */
    private fun issueCitation() {
        // The position is read once, so the prompt check and the getItem call below both use the
        // same value.
        val colorPosition = colorAdapter?.getSelectedPosition() ?: 0
        // The arguments follow this order: plate, rental flag, spot, current UTC time, violation,
        // due date, state, make, model, vehicle type, body style, color, remarks, printer flag,
        // photo paths. dueDays holds day offsets, and the offset at the selected position becomes
        // an ISO start-of-day string, or an empty string when no offset sits there.
        issueCitationPresenter.checkCitationStatus(
            plate(), rental(),
            findViewById<EditText>(R.id.spot_number).text.toString(),
            DateFormatter.companion.formatIsoUtc(Date()),
            selected(findViewById(R.id.violation_spinner), violations),
            dueDays.getOrNull(findViewById<Spinner>(R.id.due_date_spinner).selectedItemPosition)
                ?.let { DateFormatter.companion.formatStartOfDayIso(it) } ?: "",
            selected(findViewById(R.id.state_spinner), states),
            configuration?.makes?.getOrNull(makeAdapter?.getSelectedPosition() ?: 0) ?: "",
            vehicleModel?.text?.toString() ?: "",
            selected(vehicleTypeSpinner, vehicleTypes),
            configuration?.bodyStyles?.getOrNull(bodyStyleAdapter?.getSelectedPosition() ?: 0) ?: "",
            // Position 0 is the "select color" prompt.
            if (colorPosition == 0) "" else colorAdapter?.getItem(colorPosition) ?: "",
            findViewById<EditText>(R.id.officer_remarks).text.toString(),
            SettingsCache.isPrinterEnabled(),
            imagesAdapter.images
        )
    }

    fun printCitation(citation: Citation) {
        // A missing configuration or logo passes an empty logo string. The callback is bound to
        // this exact citation, so a retry prints the same receipt with the same photo list.
        issueCitationPresenter.loadImageAndPrint(configuration?.citationLogo ?: "", citation,
            imagesAdapter.images, PrinterCallback(citation))
    }

    fun getTag(): String = IssueCitationActivity::class.java.simpleName

    fun hidePrintingProgress() {
        printingProgressDialog?.dismiss()
    }

    fun onFinishRequested(finish: Boolean) {
        // The work is posted to the UI thread so this can be called from any thread. Passing false
        // leaves the screen open.
        runOnUiThread { if (finish) finish() }
    }

    fun showPrintFailedDialog(listener: ConfirmCallback) {
        runOnUiThread {
            // Try again and Cancel both go to the listener. PrinterCallback passes a
            // PrinterDialogListener, which reprints or re-enables the actions.
            handleDialog(NormalDialogFragment.create(title = getString(R.string.error_printing_failed),
                content = getString(R.string.info_printing_failed), confirmButton = R.string.button_try_again,
                declineButton = R.string.button_cancel, listener = listener), NormalDialogFragment.TAG)
        }
    }

    fun enableActions() {
        setActionsEnabled(true)
    }

    /**
     * Each configuration replaces every spinner list and rebuilds the vehicle detail rows. A null
     * configuration leaves every list empty, so the spinners have nothing to choose.
     */
    override fun showPrinterConfiguration(printerConfiguration: PrinterConfiguration?) {
        configuration = printerConfiguration
        val location = printerConfiguration?.location
        violations = location?.localizedViolations.orEmpty()
        dueDays = location?.dueToList.orEmpty()
        // States come from the keys of the map, in the map's own iteration order.
        states = printerConfiguration?.states?.keys.orEmpty().toList()
        vehicleTypes = printerConfiguration?.vehicleTypes.orEmpty()
        simpleSpinner(findViewById(R.id.violation_spinner), violations)
        // The due-date spinner shows formatted offsets while dueDays keeps the raw day counts, so
        // positions line up between the two.
        simpleSpinner(findViewById(R.id.due_date_spinner), dueDays.map { DateFormatter.companion.formatDateOffset(it) })
        simpleSpinner(findViewById(R.id.state_spinner), states)
        // The location's state is preselected, ignoring case. When nothing matches, indexOfFirst
        // returns -1 and maxOf clamps it to the first entry.
        findViewById<Spinner>(R.id.state_spinner).setSelection(maxOf(0, states.indexOfFirst { it.equals(location?.state, true) }))

        val make = gridSpinner()
        // Each multi-column adapter is handed the spinner it fills, as well as being set as that
        // spinner's adapter.
        makeAdapter = MultiColumnSpinnerAdapter(this, R.layout.view_multicolumn_item,
            printerConfiguration?.makes.orEmpty(), make, 3).also { make.adapter = it }
        vehicleTypeSpinner = CustomSpinner(this).apply { simpleSpinner(this, vehicleTypes) }
        val bodyStyle = gridSpinner()
        bodyStyleAdapter = MultiColumnSpinnerAdapter(this, R.layout.view_multicolumn_item,
            printerConfiguration?.bodyStyles.orEmpty(), bodyStyle, 2).also { bodyStyle.adapter = it }
        val color = gridSpinner()
        // Colors are sorted by key with StringComparator, so their order does not depend on the
        // map that was received.
        colorAdapter = MultiColumnColorSpinnerAdapter(this, R.layout.view_spinner_color_item,
            printerConfiguration?.colors.orEmpty().toSortedMap(StringComparator()), color, 3).also { color.adapter = it }

        // The rows appear in this order in the vehicle details list. The model field and the
        // rental checkbox are also kept in fields, so issueCitation and rental() can read them.
        layoutItemsAdapter = LayoutItemsAdapter(mutableListOf(
            CustomLayoutItem(SearchField.MAKE, make),
            CustomLayoutItem(SearchField.MODEL, EditText(this).apply { setHint(R.string.hint_model) }.also { vehicleModel = it }),
            CustomLayoutItem(SearchField.VEHICLE_TYPE, vehicleTypeSpinner!!),
            CustomLayoutItem(SearchField.BODY_STYLE, bodyStyle),
            CustomLayoutItem(SearchField.COLOR, color),
            CustomLayoutItem(SearchField.IS_RENTAL_CAR, CheckBox(this).apply { setText(R.string.info_rental_car) }.also { rentalCar = it })))
        findViewById<RecyclerView>(R.id.vehicle_details).let {
            it.layoutManager = LinearLayoutManager(this)
            it.adapter = layoutItemsAdapter
        }
    }

    override fun showCarParkedStatus(parked: Boolean, spot: String) {
        findViewById<TextView>(R.id.car_parked_status).text =
            if (parked) getString(R.string.info_car_parked_now, spot) else getString(R.string.info_car_not_parked_now)
    }

    /**
     * Makes the monthly details view visible with the formatted schedule. A null hours list is
     * passed on to the formatter as it is.
     */
    override fun showMonthlyDetails(availableHours: List<AvailableHours>?, customerCanPark: Boolean?) {
        findViewById<TextView>(R.id.monthly_details).let {
            it.text = ScheduleFormatter.companion.formatSchedule(this, availableHours)
            it.visibility = View.VISIBLE
        }
    }

    /**
     * The car was cited today already: the officer may still issue another citation.
     */
    override fun showCitedTodayDialog(carId: String?, plate: String?, renewalCar: Boolean, spot: String?,
                                      citationDate: String?, violation: String?, dueDate: String?, state: String?,
                                      make: String?, model: String?, vehicleType: String?, bodyStyle: String?,
                                      color: String?, officerRemarks: String?, printAfter: Boolean) {
        handleDialog(NormalDialogFragment.create(title = getString(R.string.info_cited_today_title),
            content = getString(R.string.info_cited_today, plate), listener = object : ConfirmCallback {
                override fun onConfirm() {
                    // Confirming forwards the values from the status check unchanged, together
                    // with the photo list read at the moment of confirming.
                    issueCitationPresenter.createCitation(carId, plate, renewalCar, spot, citationDate, violation,
                        dueDate, state, make, model, vehicleType, bodyStyle, color, officerRemarks, printAfter,
                        imagesAdapter.images)
                }

                override fun onCancel() {}
            }), NormalDialogFragment.TAG)
    }

    /**
     * Both buttons and every vehicle detail row switch together. The rows are skipped while
     * layoutItemsAdapter is still null.
     */
    override fun setActionsEnabled(enabled: Boolean) {
        findViewById<Button>(R.id.issue_citation_button).isEnabled = enabled
        findViewById<Button>(R.id.take_photo_button).isEnabled = enabled
        layoutItemsAdapter?.setAllEnabled(enabled)
    }

    override fun finishCitationUpdate(finished: Boolean) {
        // The progress dialog is hidden only when the update reports finished. Otherwise it stays
        // up and the actions stay disabled.
        setActionsEnabled(finished)
        if (finished) hideProgressDialog()
    }

    override fun showPrintingProgress() {
        printingProgressDialog?.show()
    }

    /**
     * The citation was created; it is built for the receipt and printed.
     */
    override fun printNewCitation(citationId: String?, citationDateUtc: String?, citationGuid: String?,
                                  plate: String?, spot: String?, citationDate: String?, violation: String?,
                                  dueDate: String?, state: String?, make: String?, model: String?,
                                  vehicleType: String?, bodyStyle: String?, color: String?,
                                  officerRemarks: String?) {
        // The rental checkbox becomes 1 or 0, and citationId fills two positions. Amount due,
        // corporation, header, footer, link and payment instruction come from the configuration
        // and are null without it. The employee name comes from SettingsCache.
        printCitation(Citation(area, location, null, plate, if (rental()) 1 else 0, citationId, "", citationId,
            citationDateUtc, violation, state, vehicleType, make, model, color, bodyStyle, dueDate, spot,
            configuration?.area?.amountDue, officerRemarks, configuration?.corporation, citationGuid, listOf(),
            false, null, configuration?.citationHeader, configuration?.citationFooter, configuration?.citationLink,
            configuration?.paymentInstruction, SettingsCache.getEmployeeName(), null))
    }

    override fun setCitationSaved(saved: Boolean) {
        // A saved citation closes the screen, and an unsaved one keeps it open.
        onFinishRequested(saved)
    }

    /**
     * Orders strings that may be null, with null first as compareValues does. toSortedMap uses it
     * for the color keys.
     */
    class StringComparator : Comparator<String?> {

        override fun compare(p0: String?, p1: String?) = compareValues(p0, p1)
    }

    /**
     * Bound to one citation, so a retry from the failure dialog reprints exactly that citation.
     */
    inner class PrinterCallback(private val citation: Citation) : PrinterResultCallback {
        override fun onResult(
            dataSent: Boolean,
            printerResult: PrinterResult
        ) {
            hidePrintingProgress()
            // Success closes the screen. Any other result shows the retry dialog and logs a
            // message chosen by the result type.
            if (printerResult == PrinterResult.Success) {
                onFinishRequested(true)
            } else {
                showPrintFailedDialog(PrinterDialogListener())
                // Result types not listed here fall back to the generic unknown-error message.
                val messageId =
                    when (printerResult) {
                        PrinterResult.ErrorOpenPort -> R.string.error_printer_offline
                        PrinterResult.ErrorBeginCheckedBlock ->
                            R.string.error_printer_offline_begin_checked_block
                        PrinterResult.ErrorEndCheckedBlock ->
                            R.string.error_printer_offline_end_checked_block
                        PrinterResult.ErrorReadPort -> R.string.error_printer_offline_read_port
                        PrinterResult.ErrorWritePort ->
                            R.string.error_printer_offline_write_port
                        else -> R.string.error_unknown
                    }
                Log.e(getTag(), getString(messageId))
            }
        }

        inner class PrinterDialogListener : ConfirmCallback {
            override fun onConfirm() {
                // Confirming retries by printing the same citation again.
                printCitation(citation)
            }

            override fun onCancel() {
                // Cancelling the retry enables the actions again.
                enableActions()
            }
        }
    }
}
