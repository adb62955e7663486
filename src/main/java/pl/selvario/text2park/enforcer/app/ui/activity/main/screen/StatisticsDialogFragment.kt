/*
 * Shows parking statistics in a dialog with pull-to-refresh. onCreateDialog injects the presenter,
 * inflates the layout, and fills the fields from the Statistics in the arguments, using "-" where
 * a value is missing. It then asks the presenter for fresh data. Presenter results overwrite only
 * the fields that have values, and an error reveals an error panel. The confirmation button and a
 * cancel both run cancelStatistics, which stops the request and notifies the ClickCallback.
 */
package pl.selvario.text2park.enforcer.app.ui.activity.main.screen

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.text2park.enforcer.R
import javax.inject.Inject
import org.parceler.Parcels
import pl.selvario.text2park.enforcer.app.App
import pl.selvario.text2park.enforcer.app.mvp.base.ui.dialog.BaseDialogFragment
import pl.selvario.text2park.enforcer.app.callback.ClickCallback
import pl.selvario.text2park.enforcer.app.callback.StatisticsCallback
import pl.selvario.text2park.enforcer.app.di.main.MainActivityComponent
import pl.selvario.text2park.enforcer.app.di.view.module.status.MainStatusViewModule
import pl.selvario.text2park.enforcer.app.ui.activity.main.presenter.StatisticsPresenter
import pl.selvario.text2park.enforcer.app.ui.activity.main.view.StatisticsView
import pl.selvario.text2park.enforcer.app.ui.widget.layout.CustomSwipeRefreshLayout
import pl.selvario.text2park.enforcer.app.util.DateFormatter
import pl.selvario.text2park.enforcer.app.util.paintDrawable
import pl.selvario.text2park.enforcer.model.ui.model.Statistics

class StatisticsDialogFragment : BaseDialogFragment(), StatisticsView, StatisticsCallback {

    /**
     * Injected in onCreateDialog; nothing may use it before that call.
     */
    @Inject
    lateinit var statisticsPresenter: StatisticsPresenter

    private var listener: ClickCallback? = null

    /**
     * Every view update goes through this field with safe calls, so updates do nothing if
     * inflation returned null.
     */
    private var rootView: View? = null

    /**
     * Set by the confirmation button so that a later onCancel does not run cancelStatistics again.
     */
    private var confirmed = false

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        super.onCreateDialog(savedInstanceState)
        // Injection must come first, because the refresh listener and the loadStatistics call
        // below both use the presenter.
        MainActivityComponent.builder()
            .setAppComponent((activity?.applicationContext as App).appComponent)
            .setMainStatusViewModule(MainStatusViewModule(this)).build()
            .injectMainActivity(this)
        // Throws if the fragment is not attached to an activity.
        val builder = AlertDialog.Builder(activity!!)
        val view = activity?.layoutInflater?.inflate(R.layout.dialog_statistics, null)
        if (view != null) {
            view.findViewById<CustomSwipeRefreshLayout>(R.id.statistics_loader).setOnRefreshListener {
                statisticsPresenter.loadStatistics()
            }
            val confirmationButtonImage = view.findViewById<ImageView>(R.id.confirmation_button_icon)
            confirmationButtonImage.drawable.paintDrawable(R.color.app_red, activity)

            view.findViewById<LinearLayout>(R.id.confirmation_button).setOnClickListener {
                confirmed = true
                cancelStatistics()
                dismiss()
            }
            builder.setView(view)
        }
        this.rootView = view
        // Showing defaults here replaces the layout's placeholder text with "-" for each missing
        // value, before the fresh load arrives.
        arguments?.let {
            val statistics = Parcels.unwrap<Statistics>(it.getParcelable("Statistics\$StatisticsDialogFragment"))
            bindStatistics(statistics, true)
        }
        statisticsPresenter.loadStatistics()
        return builder.create()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A touch outside cancels the dialog, which goes through onCancel.
        dialog?.setCanceledOnTouchOutside(true)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun showProgressDialog() {

        rootView?.findViewById<CustomSwipeRefreshLayout>(R.id.statistics_loader)?.isRefreshing = true

    }

    private fun hideLoading() {
        rootView?.findViewById<CustomSwipeRefreshLayout>(R.id.statistics_loader)?.isRefreshing = false
    }

    override fun showStatistics(statistics: Statistics) {
        // A successful load hides the error panel that showStatisticsError shows.
        rootView?.findViewById<LinearLayout>(R.id.error)?.visibility = View.GONE
        bindStatistics(statistics)
        hideLoading()
    }

    /**
     * Unlike showStatistics, this leaves the spinner and the error panel as they are.
     */
    override fun onStatistics(statistics: Statistics) {
        bindStatistics(statistics)
    }

    override fun showStatisticsError() {
        rootView?.findViewById<LinearLayout>(R.id.error)?.visibility = View.VISIBLE
        hideLoading()
    }

    override fun showErrorDialog(messageResId: Int) {}

    /**
     * Dismisses the whole dialog, not only the refresh spinner.
     */
    override fun hideProgressDialog() {
        dismiss()
    }

    override fun onError() {}

    override fun showMessage(msgResId: Int) {}

    override fun clearViews() {}

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Runs on back press or an outside touch; it is skipped after confirmation because the button
     * already called cancelStatistics.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        if (!confirmed)
            cancelStatistics()
    }

    private fun cancelStatistics() {
        statisticsPresenter.cancelRequest()
        listener?.onClick()
    }

    fun setListener(listener: ClickCallback?) {
        this.listener = listener
    }

    /**
     * Each field is set only when its value is present. A missing value keeps the earlier text, or
     * becomes "-" when showDefaults is true, so a partial refresh never blanks data shown earlier.
     * The average parking time is passed through minutesToMillis and then formatDuration.
     */
    private fun bindStatistics(statistics: Statistics, showDefaults: Boolean = false) {
        rootView?.let {
            if (!statistics.estimatedRevenue.isNullOrBlank())
                it.findViewById<TextView>(R.id.estimated_revenue).text = statistics.estimatedRevenue
            else if (showDefaults)
                it.findViewById<TextView>(R.id.estimated_revenue).text = "-"
            if (statistics.totalCars != null)
                it.findViewById<TextView>(R.id.total_cars).text = statistics.totalCars.toString()
            else if (showDefaults)
                it.findViewById<TextView>(R.id.total_cars).text = "-"
            if (statistics.spaceInUse != null)
                it.findViewById<TextView>(R.id.space_in_use).text = statistics.spaceInUse.toString()
            else if (showDefaults)
                it.findViewById<TextView>(R.id.space_in_use).text = "-"
            if (statistics.averageParkingTime != null)
                it.findViewById<TextView>(R.id.average_parking_time).text =
                    DateFormatter.companion.formatDuration(DateFormatter.companion.minutesToMillis(statistics.averageParkingTime ?: 0))
            else if (showDefaults)
                it.findViewById<TextView>(R.id.average_parking_time).text = "-"
            if (!statistics.priceList.isNullOrBlank())
                it.findViewById<TextView>(R.id.price_list).text = statistics.priceList
            else if (showDefaults)
                it.findViewById<TextView>(R.id.price_list).text = "-"

        }

    }

    companion object {

        /**
         * The class's simple name.
         */
        val TAG = StatisticsDialogFragment::class.java.simpleName

        /**
         * Wraps the statistics with Parceler under the same key that onCreateDialog unwraps. The
         * listener is set on the instance and is not stored in the arguments bundle.
         */
        fun newInstance(statistics: Statistics, listener: ClickCallback?): StatisticsDialogFragment {
            return StatisticsDialogFragment().apply {
                val args = Bundle()
                args.putParcelable("Statistics\$StatisticsDialogFragment", Parcels.wrap(statistics))
                arguments = args
                setListener(listener)
            }
        }
    }
}
