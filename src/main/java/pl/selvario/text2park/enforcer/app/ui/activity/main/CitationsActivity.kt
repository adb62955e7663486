/*
 * Lists citations sorted by plate, shows a details panel for the selected one and reprints it on a
 * printer. Startup runs onCreate, then injection, then initViews, which asks the presenter for
 * printer configuration; showPrinterConfiguration stores it in details and requests citations,
 * which arrive in showCitations. The activity's citations list is shared with CitationsAdapter,
 * and selecting an item reaches updateDetailsVisibility through the adapter callback. A reprint
 * fills the citation from details and the cached employee name, loads the logo through the
 * presenter and ends in PrintCallback, which re-enables the button, hides progress and offers a
 * retry on failure. Printer connection callbacks keep printerStatus and the toolbar icon in step.
 */
package pl.selvario.text2park.enforcer.app.ui.activity.main

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.text2park.enforcer.R

import javax.inject.Inject

import app.cache.settings.SettingsCache
import app.printer.commands.ConnectionState
import app.printer.commands.PrinterConnection
import app.printer.commands.PrinterResult
import app.printer.commands.PrinterResultCallback

import pl.selvario.text2park.enforcer.app.App
import pl.selvario.text2park.enforcer.app.activity.BaseActivity
import pl.selvario.text2park.enforcer.app.callback.ConfirmCallback
import pl.selvario.text2park.enforcer.app.callback.ValueCallback
import pl.selvario.text2park.enforcer.app.di.component.CitationsInjectorImpl
import pl.selvario.text2park.enforcer.app.di.view.module.screen.MainViewModule
import pl.selvario.text2park.enforcer.app.dialog.NormalDialogFragment
import pl.selvario.text2park.enforcer.app.dialog.PrintingProgressDialog
import pl.selvario.text2park.enforcer.app.ui.activity.main.adapter.CitationsAdapter
import pl.selvario.text2park.enforcer.app.ui.activity.main.presenter.PrintPresenter
import pl.selvario.text2park.enforcer.app.ui.activity.main.view.MainView
import pl.selvario.text2park.enforcer.app.ui.widget.layout.CustomSwipeRefreshLayout
import pl.selvario.text2park.enforcer.app.util.DateFormatter
import pl.selvario.text2park.enforcer.app.util.KeyboardHelper
import pl.selvario.text2park.enforcer.app.util.VersionFooter
import pl.selvario.text2park.enforcer.app.util.insertHtml
import pl.selvario.text2park.enforcer.model.ui.model.Citation
import pl.selvario.text2park.enforcer.model.ui.model.item.PrinterConfiguration

class CitationsActivity : BaseActivity(), MainView {
  @Inject
  lateinit var citationsPresenter: PrintPresenter

  private var adapter: CitationsAdapter? = null
  /**
   * Created in onCreate, shown by showPrintingProgress and dismissed in PrintCallback.onResult and
   * in onDestroy.
   */
  private var printingProgressDialog: PrintingProgressDialog? = null
  /**
   * Null until showPrinterConfiguration runs, or when the presenter passes null; printCitation
   * then copies null header, footer, link and payment instruction into the citation.
   */
  private var details: PrinterConfiguration? = null
  /**
   * Owned by the activity and handed to the adapter by reference in setupRecyclerView, so it is
   * cleared and refilled in place.
   */
  private val citations: MutableList<Citation> = mutableListOf()
  /**
   * Starts DISCONNECTED and changes only inside the onPrinter* callbacks; the printer icon click
   * reads it to decide whether to connect.
   */
  private var printerStatus: ConnectionState = ConnectionState.DISCONNECTED

  override fun showPrintingProgress() {
    printingProgressDialog?.show()
  }

  fun hidePrintingProgress() {
    printingProgressDialog?.dismiss()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_citations)
    // Created before injection and initViews, because presenter callbacks may call
    // showPrintingProgress right away.
    printingProgressDialog = PrintingProgressDialog(this)

    // Injection needs the app-wide component from App and a MainViewModule bound to this view, and
    // must finish before initViews because initViews calls citationsPresenter.
    CitationsInjectorImpl.builder()
      .component((applicationContext as App).appComponent)
      .module(MainViewModule(this))
      .build()
      .inject(this)

    initViews()
  }

  private fun setupToolbar() {
    findViewById<LinearLayout>(R.id.back_button).visibility = View.VISIBLE
    // The printer icon and the reprint button share the same SettingsCache.isPrinterEnabled switch.
    findViewById<ImageView>(R.id.printer_status).visibility = if (SettingsCache.isPrinterEnabled()) View.VISIBLE else View.GONE
    findViewById<ImageView>(R.id.logout_button).visibility = View.VISIBLE
    findViewById<LinearLayout>(R.id.title_container).visibility = View.VISIBLE
    findViewById<TextView>(R.id.title_content).setText(R.string.info_citations)
    findViewById<LinearLayout>(R.id.back_button).setOnClickListener {
      KeyboardHelper.companion.hideKeyboard(this)
      finish()
    }

    // Only the DISCONNECTED state starts a connection, so taps while PENDING or CONNECTED do
    // nothing; the icon switches to pending before connect is called.
    findViewById<ImageView>(R.id.printer_status).setOnClickListener {
      if (printerStatus == ConnectionState.DISCONNECTED) {
        onPrinterPending()
        (applicationContext as App).printerManager.connect(this)
      }
    }

    findViewById<ImageView>(R.id.logout_button).setOnClickListener {
      KeyboardHelper.companion.hideKeyboard(this)

      // Cancel leaves the screen as it is; only confirm logs out through the presenter.
      showLogoutConfirmation(object : ConfirmCallback {
        override fun onConfirm() {
          citationsPresenter.logOut()
        }

        override fun onCancel() {

        }
      })
    }

    findViewById<TextView>(R.id.footer_text).let {
      VersionFooter.companion.setVersionFooter(it)
    }
  }

  /**
   * Orders citations by plate ascending with compareValues, which puts a null plate before any
   * non-null one; for example null, "ABC" and "XYZ" sort in that order.
   */
  class CitationComparator : Comparator<Citation> {
    override fun compare(c1: Citation, c2: Citation): Int {
      return compareValues(c1.plate, c2.plate)
    }
  }

  private fun setupRecyclerView() {
    // The adapter holds the same citations list, so changes made in showCitations show up after
    // adapter.prepareLayout().
    adapter = CitationsAdapter(this, citations, object : ValueCallback<Citation> {
      override fun onValue(item: Citation) {
        updateDetailsVisibility(item)
      }
    })

    findViewById<RecyclerView>(R.id.citations_recycler_view).let {
      it.adapter = adapter
      it.layoutManager = LinearLayoutManager(this)
    }
  }

  private fun showLogoutConfirmation(listener: ConfirmCallback) {
    handleDialog(
      NormalDialogFragment.create(
        title = getString(R.string.info_log_out_title),
        content = getString(R.string.info_log_out_content),
        confirmButtonIconVisible = true,
        confirmButton = R.string.button_yes,
        declineButtonIconVisible = true,
        declineButton = R.string.button_no,
        listener = listener
      ),
      NormalDialogFragment.TAG
    )
  }

  private fun printCitation(citation: Citation) {
    // Disabled here and re-enabled only in PrintCallback.onResult, so a second tap cannot start
    // another print while one is running.
    findViewById<FrameLayout>(R.id.reprint_button).isEnabled = false
    citation.officer = SettingsCache.getEmployeeName()
    citation.header = details?.citationHeader
    citation.footer = details?.citationFooter
    citation.link = details?.citationLink
    citation.paymentInstruction = details?.paymentInstruction

    // The presenter loads the logo named in the configuration, or gets an empty string when there
    // is no configuration or logo, and reports the outcome to PrintCallback, which keeps this
    // citation for retries.
    citationsPresenter.loadCitationImage(
      details?.citationLogo ?: "",
      citation,
      PrintCallback(citation)
    )
  }

  private fun showPrintError(listener: ConfirmCallback) {
    handleDialog(
      NormalDialogFragment.create(
        title = getString(R.string.error_printing_failed),
        content = getString(R.string.info_printing_failed),
        confirmButtonIconVisible = false,
        confirmButton = R.string.button_try_again,
        declineButtonIconVisible = false,
        declineButton = R.string.button_cancel,
        listener = listener
      ),
      NormalDialogFragment.TAG
    )
  }

  /**
   * A null citation and an unselected one both hide the panel; only a selected citation shows it
   * and refreshes its contents through fillDetails.
   */
  private fun updateDetailsVisibility(citation: Citation?) {
    citation?.let {
      if (citation.isSelected) {
        findViewById<RelativeLayout>(R.id.citation_details).visibility = View.VISIBLE
        fillDetails(citation)
      } else {
        findViewById<RelativeLayout>(R.id.citation_details).visibility = View.GONE
      }
    } ?: run {
      findViewById<RelativeLayout>(R.id.citation_details).visibility = View.GONE
    }
  }

  private fun fillDetails(citation: Citation) {
    findViewById<TextView>(R.id.plate_number).let {
      it.text = getString(R.string.info_ticket_details_plate_number, citation.plate?.uppercase())
    }

    findViewById<TextView>(R.id.rental_car).let {
      it.visibility = if (citation.isRental) View.VISIBLE else View.GONE
    }

    // A null fullTicketString is formatted as an empty string, and the result is rendered as HTML
    // by insertHtml.
    getString(R.string.info_citation_details_last_citation_id, citation.fullTicketString ?: "")
      .let {
        findViewById<TextView>(R.id.last_citation_id).insertHtml(it)
      }

    findViewById<TextView>(R.id.last_citation_time).let {
      it.text = getString(
        R.string.info_citation_details_last_citation_issue_time,
        DateFormatter.companion.formatDuration(citation.timeSinceIssue)
      )
    }

    findViewById<TextView>(R.id.last_citation_issued_at).let {
      it.text = getString(
        R.string.info_citation_details_last_citation_issued_at,
        DateFormatter.companion.formatUsDateTime(citation.lastIssueDate)
      )
    }

    // The click listener is replaced on each fillDetails call, so the reprint button prints the
    // citation currently shown in the panel.
    findViewById<FrameLayout>(R.id.reprint_button).let {
      it.visibility = if (SettingsCache.isPrinterEnabled()) View.VISIBLE else View.GONE

      it.setOnClickListener {
        printCitation(citation)
      }
    }
  }

  private fun updateTitleCount(count: Int) {
    findViewById<TextView>(R.id.title_content).text =
      getString(R.string.info_citations_count, count)
  }

  /**
   * Inner class so it can reach the activity's views, dialogs and printCitation.
   */
  inner class PrintCallback(private val citation: Citation) : PrinterResultCallback {

    override fun onResult(
      success: Boolean,
      printerResult: PrinterResult
    ) {
      // Only printerResult is checked; any value other than Success produces a logged message and
      // the retry dialog.
      if (PrinterResult.Success != printerResult) {
        val errorMessage = when (printerResult) {
          PrinterResult.ErrorOpenPort -> getString(R.string.error_printer_offline)
          PrinterResult.ErrorBeginCheckedBlock -> getString(R.string.error_printer_offline_begin_checked_block)
          PrinterResult.ErrorEndCheckedBlock -> getString(R.string.error_printer_offline_end_checked_block)
          PrinterResult.ErrorReadPort -> getString(R.string.error_printer_offline_read_port)
          PrinterResult.ErrorWritePort -> getString(R.string.error_printer_offline_write_port)
          else -> getString(R.string.error_unknown)
        }
        // The dialog shows its buttons without icons; Try again calls the retry listener.
        showPrintError(PrintRetryListener())
        Log.e(tag, errorMessage)
      }
      // Runs for success and failure alike, so the button becomes usable again and the progress
      // dialog closes in either case.
      findViewById<FrameLayout>(R.id.reprint_button).isEnabled = true
      hidePrintingProgress()
    }

    inner class PrintRetryListener : ConfirmCallback {
      override fun onConfirm() {
        // Retrying repeats printCitation, which reapplies the current details and disables the
        // button again.
        printCitation(citation)
      }

      override fun onCancel() {
      }
    }
  }

  override fun onResume() {
    super.onResume()
    // Called on every resume, not only when the activity is first created.
    PrinterConnection.ensureReady(this)
  }

  override fun onDestroy() {
    // Dismissing a still-showing dialog before the activity is destroyed keeps its window from
    // leaking.
    printingProgressDialog?.let {
      if (it.isShowing) it.dismiss()
    }
    super.onDestroy()
  }

  override fun showPrinterConfiguration(printerConfiguration: PrinterConfiguration?) {
    details = printerConfiguration

    citationsPresenter.loadCitations()
  }

  override fun showProgressDialog() {
    findViewById<CustomSwipeRefreshLayout>(R.id.swipe_refresh).isRefreshing = true
  }

  override fun showCitations(citations: List<Citation>) {
    var selected: Citation? = null
    if (citations.isNotEmpty()) {
      // store if any citation is selected
      var currentlySelected = this.citations.find { it.isSelected }
      // The old selection is matched in the new list by both fullTicketString and carId; a
      // selected ticket for carId 7 stays selected only if the new list holds the same ticket for
      // car 7, otherwise selected stays null and the panel is hidden.
      selected = currentlySelected?.let { current ->
        citations.find { it.fullTicketString == current.fullTicketString && it.carId == current.carId }
          ?.apply { isSelected = true }
      }

      // Refilled in place so the adapter, which holds the same list, sees the new contents, and
      // sorted by plate before prepareLayout redraws it.
      this.citations.clear()
      this.citations.addAll(citations)
      this.citations.sortWith(CitationComparator())

      adapter?.prepareLayout()
      findViewById<RecyclerView>(R.id.citations_recycler_view).visibility = View.VISIBLE
      findViewById<TextView>(R.id.citations_empty_view).visibility = View.GONE
    } else {
      // An empty result clears the list without calling prepareLayout, swaps the recycler view for
      // the empty view, and leads to a title count of 0.
      this.citations.clear()
      findViewById<RecyclerView>(R.id.citations_recycler_view).visibility = View.GONE
      findViewById<TextView>(R.id.citations_empty_view).visibility = View.VISIBLE
    }

    // Runs after the list is updated so the panel matches the restored selection and the title
    // shows the new size.
    updateDetailsVisibility(selected)
    updateTitleCount(this.citations.size)
  }

  override fun hideProgressDialog() {
    findViewById<CustomSwipeRefreshLayout>(R.id.swipe_refresh).isRefreshing = false
  }

  override fun onPrinterConnected() {
    // runOnUiThread lets these callbacks arrive from any thread while the icon and printerStatus
    // change on the main thread.
    runOnUiThread {
      findViewById<ImageView>(R.id.printer_status).setImageResource(R.drawable.ic_printer_enabled)
      printerStatus = ConnectionState.CONNECTED
    }
  }

  override fun onPrinterPending() {
    runOnUiThread {
      findViewById<ImageView>(R.id.printer_status).setImageResource(R.drawable.ic_printer_disabled_refresh)
      printerStatus = ConnectionState.PENDING
    }
  }

  override fun onPrinterDisconnected() {
    runOnUiThread {
      findViewById<ImageView>(R.id.printer_status).setImageResource(R.drawable.ic_printer_disabled)
      printerStatus = ConnectionState.DISCONNECTED
    }
  }

  override fun initViews() {
    super.initViews()

    setupToolbar()
    setupRecyclerView()
    // Pull-to-refresh reloads only the citations and keeps the current printer configuration in
    // details.
    findViewById<CustomSwipeRefreshLayout>(R.id.swipe_refresh).setOnRefreshListener {
      citationsPresenter.loadCitations()
    }

    // Starts the chain: configuration, then showPrinterConfiguration, then loadCitations.
    citationsPresenter.loadPrinterConfiguration()
  }

  companion object {
    /**
     * Log tag used by PrintCallback when a print fails.
     */
    val tag: String = CitationsActivity::class.java.simpleName
  }
}
