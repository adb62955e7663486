/*
 * Shows citations as plate-number rows in a RecyclerView where a selecting click leaves only the
 * tapped citation selected. prepareLayout measures the longest plate once, so every row is bound
 * with the same width and height, and then rebinds all rows. A click flips the tapped citation's
 * isSelected flag and clears the flag on every other selected citation. Those cleared rows are
 * repainted in place when visible, or re-bound otherwise, and then the listener gets the tapped
 * citation. Selection state lives on the Citation objects, not in the adapter.
 */
package pl.selvario.text2park.enforcer.app.ui.activity.main.adapter

import android.content.Context
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.text2park.enforcer.R
import pl.selvario.text2park.enforcer.app.callback.ValueCallback
import pl.selvario.text2park.enforcer.app.ui.activity.main.views.holders.PlateNumberViewHolder
import pl.selvario.text2park.enforcer.model.ui.model.Citation

class CitationsAdapter(private val context: Context, val citations: List<Citation>, private val listener: ValueCallback<in Citation>?) :
    RecyclerView.Adapter<PlateNumberViewHolder>() {
    /**
     * Set in onAttachedToRecyclerView so visible holders can be found. While it is null,
     * findViewHolder returns null and refreshCitation falls back to notifyItemChanged.
     */
    private var recyclerView: RecyclerView? = null
    /**
     * Zero until prepareLayout runs; every bindCitation call receives these values.
     */
    private var itemWidth: Int = 0
    private var itemHeight: Int = 0

    private fun indexOfCitation(citation: Citation): Int {
        return citations.indexOf(citation)
    }

    /**
     * A visible row only needs its background repainted, which avoids a full rebind. A row that is
     * off screen is marked changed instead, so it binds fresh when it scrolls back into view.
     */
    private fun refreshCitation(citation: Citation) {
        val position = indexOfCitation(citation)
        val viewHolder = findViewHolder(position)
        if (viewHolder != null) {
            viewHolder.updateBackground()
        }
        else {
            notifyItemChanged(position)
        }
    }

    private fun findViewHolder(position: Int): PlateNumberViewHolder? {
        return recyclerView?.findViewHolderForAdapterPosition(position) as? PlateNumberViewHolder
    }

    /**
     * Inflates a detached copy of the row layout and measures the plate with the most characters,
     * skipping null plates. The width is capped with AT_MOST at 60% of the screen width minus
     * three 8-dip margins. For example, 1080 px with a 21 px margin gives (1080 - 63) * 0.6 = 610
     * px. The height is unspecified, so it follows the text.
     */
    private fun measureItemSize() {
        val layoutInflater = LayoutInflater.from(context)
        val rootView = layoutInflater.inflate(R.layout.view_citation_item, null, false)
        val plateNumberTextView = rootView.findViewById<View>(R.id.plate_number) as TextView
        val displayMetrics = DisplayMetrics()
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as? WindowManager
        windowManager?.defaultDisplay?.getMetrics(displayMetrics)
        val maxWidth = ((displayMetrics.widthPixels - 3 * context.resources.getDimensionPixelSize(R.dimen.standard_8_dip)) * 0.6).toInt()
        val widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(maxWidth, View.MeasureSpec.AT_MOST)
        val heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        var widest = ""
        for(citation in citations) {
            if (citation.plate != null && citation.plate!!.length > widest.length)   widest = citation.plate!!
        }
        plateNumberTextView.text = widest
        plateNumberTextView.measure(widthMeasureSpec, heightMeasureSpec)
        itemWidth = plateNumberTextView.measuredWidth
        itemHeight = plateNumberTextView.measuredHeight

    }

    /**
     * Call after the citation list is ready, so that every row is rebound with the measured size.
     */
    fun prepareLayout() {
        measureItemSize()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return citations.size
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun onBindViewHolder(holder: PlateNumberViewHolder, position: Int) {
        val item = citations[position]
        holder.bindCitation(item, itemWidth, itemHeight)
        // Only the last row hides its divider.
        holder.divider.visibility = if (position != itemCount - 1) View.VISIBLE else View.GONE
        holder.plateNumberContainer.setOnClickListener {
            if (item.isSelected) {
                item.isSelected = false
                holder.updateBackground()
            } else {
                item.isSelected = true
                holder.updateBackground()
                // Runs only when the tap selects. Every other selected citation is collected and
                // then cleared, so after this branch only the tapped citation is selected.
                val clearList = mutableListOf<Citation>()
                for (citation in citations) {
                    if (citation != item && citation.isSelected) {
                        clearList.add(citation)
                    }
                }
                for (citation in clearList) {
                    citation.isSelected = false
                    refreshCitation(citation)
                }
            }
            // Called for both select and deselect; the receiver must read isSelected to tell which
            // happened.
            listener?.onValue(item)
        }
    }

    /**
     * Uses the same layout that measureItemSize measures, so the measured size matches the real
     * rows.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlateNumberViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.view_citation_item, parent, false)
        return PlateNumberViewHolder(view)
    }
}
