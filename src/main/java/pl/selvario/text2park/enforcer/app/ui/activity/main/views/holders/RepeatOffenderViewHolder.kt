/*
 * A RecyclerView row for a repeat offender's past citation, showing its date, a combined location
 * line and an optional violation text.
 */
package pl.selvario.text2park.enforcer.app.ui.activity.main.views.holders

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.text2park.enforcer.R
import pl.selvario.text2park.enforcer.app.util.DateFormatter
import pl.selvario.text2park.enforcer.model.ui.model.RepeatOffenderCitation

class RepeatOffenderViewHolder(
    private val rootView: View
) : RecyclerView.ViewHolder(rootView) {

    private val citationDate = itemView.findViewById<TextView>(R.id.citation_date)
    private val citationAddress = itemView.findViewById<TextView>(R.id.citation_address)
    private val citationViolation = itemView.findViewById<TextView>(R.id.citation_violation)
    val divider = itemView.findViewById<View>(R.id.divider)

    fun bindCitation(citation: RepeatOffenderCitation) {
        citationDate.text = DateFormatter.companion.formatUsDate(citation.getCitationDate())

        // Joins location and area with a dash only when both are present: "Main St" and "Zone A"
        // give "Main St - Zone A", an empty location gives just "Zone A", and a blank area leaves
        // "Main St".
        var address = citation.locationName ?: ""
        if (!citation.areaName.isNullOrBlank()) {
            if (address.isNotBlank())
                address += " - "
            address += citation.areaName
        }
        citationAddress.text = address

        // The violation line is hidden when blank and made visible again otherwise, because a
        // recycled row may still carry GONE from an earlier bind.
        if (citation.violation.isNullOrBlank()) {
            citationViolation.visibility = View.GONE
        } else {
            citationViolation.text = citation.violation
            citationViolation.visibility = View.VISIBLE
        }
    }

}
