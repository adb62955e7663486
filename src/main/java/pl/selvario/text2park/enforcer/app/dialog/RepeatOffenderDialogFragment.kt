/*
 * Shows a modal dialog that lists a vehicle's earlier citations, newest first, under a title, with
 * one confirmation button. Callers build it through newInstance. That method puts the title, the
 * Parceler-wrapped citation list and the button label resource into the arguments bundle, and
 * keeps the optional click listener in a plain field. onCreateDialog reads the arguments back,
 * sorts the unwrapped list in place with CitationDateComparator, binds it to a RecyclerView and
 * wires the button. The listener is not stored in the arguments. A fragment that the system
 * recreates from saved state therefore has a null listener, and its button only dismisses the
 * dialog.
 */
package pl.selvario.text2park.enforcer.app.dialog

import android.app.Dialog
import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.text2park.enforcer.R
import org.parceler.Parcels
import pl.selvario.text2park.enforcer.app.ui.activity.main.adapter.RepeatOffenderCitationsAdapter
import pl.selvario.text2park.enforcer.app.callback.ClickCallback
import pl.selvario.text2park.enforcer.app.util.paintDrawable
import pl.selvario.text2park.enforcer.model.ui.model.RepeatOffenderCitation

class RepeatOffenderDialogFragment : DialogFragment() {

    var listener: ClickCallback? = null

    // Newest citations first
    class CitationDateComparator : Comparator<RepeatOffenderCitation> {
        override fun compare(o1: RepeatOffenderCitation, o2: RepeatOffenderCitation): Int {
            // The arguments are swapped so that later dates sort first. compareValues ranks a null
            // date below any real date, and with the swap this places citations without a date at
            // the end of the list.
            return compareValues(o2.getCitationDate(), o1.getCitationDate())
        }
    }

    companion object {
        private val TAG = RepeatOffenderDialogFragment::class.java.simpleName

        fun getTag(): String {
            return TAG
        }

        fun newInstance(
            title: String,
            citations: List<RepeatOffenderCitation>,
            confirmationButton: Int = R.string.button_ok,
            listener: ClickCallback? = null,
        ): RepeatOffenderDialogFragment {
            val fragment = RepeatOffenderDialogFragment()
            with(Bundle()) {
                // Each key ends with the class name. onCreateDialog reads these same three keys
                // back, so a key has to change in both places together.
                putString("Title\$RepeatOffenderDialogFragment", title)
                putParcelable("Citations\$RepeatOffenderDialogFragment", Parcels.wrap(citations))
                putInt("ConfirmationButton\$RepeatOffenderDialogFragment", confirmationButton)
                fragment.arguments = this
            }
            fragment.listener = listener
            return fragment
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        super.onCreateDialog(savedInstanceState)
        val builder = AlertDialog.Builder(activity!!)
        val view =
            activity?.layoutInflater?.inflate(R.layout.dialog_repeat_offender, null)
        if (view != null) {
            val title = view.findViewById<TextView>(R.id.dialog_title)
            title.text = arguments?.getString("Title\$RepeatOffenderDialogFragment")
            // Without arguments the list falls back to an empty mutable list, so the dialog still
            // opens and simply shows no rows.
            val citations = arguments?.let {
                Parcels.unwrap<Any>(it.getParcelable("Citations\$RepeatOffenderDialogFragment"))
                        as MutableList<RepeatOffenderCitation>
            } ?: mutableListOf<RepeatOffenderCitation>()
            citations.sortWith(CitationDateComparator())
            view.findViewById<RecyclerView>(R.id.citations_recycler_view)
                .adapter = RepeatOffenderCitationsAdapter(citations)
            view.findViewById<RecyclerView>(R.id.citations_recycler_view)
                .layoutManager = LinearLayoutManager(activity)
            arguments?.let {
                view.findViewById<TextView>(R.id.confirmation_button_label)
                    .setText(it.getInt("ConfirmationButton\$RepeatOffenderDialogFragment"))
            }
            view.findViewById<ImageView>(R.id.confirmation_button_icon)
                .also { it.drawable.paintDrawable(R.color.app_red, activity) }
            view.findViewById<LinearLayout>(R.id.confirmation_button)
                .apply { setOnClickListener {
                    listener?.onClick()
                    // The listener runs first and the dialog is dismissed afterwards. With no
                    // listener set, a tap only closes the dialog.
                    this@RepeatOffenderDialogFragment.dismiss()
                } }
            builder.setView(view)
        }
        return builder.create()
    }
}
