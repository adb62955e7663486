/*
 * A RecyclerView row that shows a citation's plate, area name and address, with null fields shown
 * as empty text. bindCitation keeps the citation so that updateBackground can later repaint the
 * row when the citation's selected flag changes, without rebinding. The plate's width and height
 * come from the caller on each bind.
 */
package pl.selvario.text2park.enforcer.app.ui.activity.main.views.holders

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.text2park.enforcer.R
import pl.selvario.text2park.enforcer.model.ui.model.Citation

class PlateNumberViewHolder(
    private val rootView: View
) : RecyclerView.ViewHolder(rootView) {

    val plateNumberContainer: FrameLayout
    private val plateNumber: TextView
    private val areaName: TextView
    private val address: TextView
    val divider: View

    /**
     * Null until the first bind, so an early updateBackground call draws the normal, unselected
     * background.
     */
    private var citation: Citation? = null

    init {
        plateNumberContainer = itemView.findViewById(R.id.plate_number_container)
        divider = itemView.findViewById(R.id.divider)
        plateNumber = itemView.findViewById(R.id.plate_number)
        areaName = itemView.findViewById(R.id.area_name)
        address = itemView.findViewById(R.id.address)
    }

    fun updateBackground() {
        plateNumberContainer.setBackgroundResource(
            if (citation?.isSelected == true) R.drawable.ticket_orange_selected_bold
            else R.drawable.ticket_orange_normal
        )
    }

    fun bindCitation(citation: Citation, plateNumberWidth: Int, plateNumberHeight: Int) {
        this.citation = citation

        plateNumber.width = plateNumberWidth
        plateNumber.height = plateNumberHeight
        plateNumber.text = citation.plate ?: ""
        areaName.text = citation.areaName ?: ""
        address.text = citation.address ?: ""

        updateBackground()
    }

}
