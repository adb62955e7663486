/*
 * Shows a list of strings in a spinner whose dropdown is a grid of columnCount cells per row: the
 * adapter position is the row, and a cell's flat entry index is row * columnCount + column. The
 * cell height is measured once at construction from the spinner's dropDownWidth and the longest
 * entry. The selection is kept as a flat index in selectedPosition, set either by tapping a cell
 * or through setSelectedPosition. Both paths close the dropdown, set the spinner to the matching
 * row and refresh, after which getView draws entries[selectedPosition].
 */
package pl.selvario.text2park.enforcer.app.ui.activity.main.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView

import com.text2park.enforcer.R

import java.util.Locale

import pl.selvario.text2park.enforcer.app.ui.activity.main.views.holders.ItemDescriptionHolder

class MultiColumnSpinnerAdapter(context: Context, layoutResourceId: Int, private val entries: List<String>, private val spinnerView: Spinner, private val columnCount: Int)
    : ArrayAdapter<String>(context, layoutResourceId) {

    private val layoutInflater: LayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    private var itemHeight: Int = 0

    /**
     * Flat index into entries, not a spinner row.
     */
    private var selectedPosition: Int = 0

    init {
        measureItemHeight()
    }

    // Sizes every dropdown cell to fit the longest entry
    private fun measureItemHeight() {
        val itemTextView = layoutInflater.inflate(R.layout.view_multicolumn_item, null, false).findViewById<TextView>(R.id.item_text)

        // The width limit is the whole cell width, with no padding subtracted.
        val widthSpec = View.MeasureSpec.makeMeasureSpec(spinnerView.dropDownWidth / columnCount, View.MeasureSpec.AT_MOST)
        val heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)

        // Longest entry by character count; the earlier one wins a tie, and an empty list gives an
        // empty sample.
        val itemText = entries.fold("", {acc, element -> if(element.length > acc.length) element else acc})
        itemTextView.text = itemText.uppercase(Locale.getDefault())

        itemTextView.measure(widthSpec, heightSpec)
        itemHeight = itemTextView.measuredHeight
        if (itemHeight < itemTextView.minHeight) {
            itemHeight = itemTextView.minHeight
        }
        // Adds one standard_1_dip on top of the measured or minimum height.
        itemHeight += context.resources.getDimensionPixelSize(R.dimen.standard_1_dip)
    }

    fun getSelectedPosition(): Int {
        return selectedPosition
    }

    /**
     * Takes a flat entry index; for example, index 7 with 3 columns selects row 7 / 3 = 2, then
     * closes the dropdown and refreshes through selectSpinnerItem.
     */
    fun setSelectedPosition(selectedPosition: Int) {

        this.selectedPosition = selectedPosition
        val rowIndex = selectedPosition / columnCount

        selectSpinnerItem(rowIndex)
    }

    override fun getCount(): Int {
        // Rounds up: 10 entries in 3 columns give 10 / 3 + 1 = 4 rows.
        if(entries.size % columnCount == 0) {
            return entries.size / columnCount
        } else {
            return entries.size / columnCount + 1
        }
    }

    /**
     * Indexes the flat entry list, not a row.
     */
    override fun getItem(index: Int): String {
        return entries[index]
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // A new row is inflated on every call and convertView is not reused.
        val rowLayout = layoutInflater.inflate(R.layout.view_multicolumn_row, parent, false) as LinearLayout
        rowLayout.layoutParams.width = spinnerView.dropDownWidth
        rowLayout.layoutParams = rowLayout.layoutParams

        (1..columnCount).forEach {columnOrderIndex ->
            val itemContainerLayout = layoutInflater.inflate(R.layout.view_multicolumn_item, rowLayout, false) as LinearLayout
            val itemTextView = itemContainerLayout.findViewById<View>(R.id.item_text) as TextView

            val divider = itemContainerLayout.findViewById<View>(R.id.divider)

            itemContainerLayout.layoutParams.width = spinnerView.dropDownWidth / columnCount
            itemContainerLayout.layoutParams.height = itemHeight
            itemContainerLayout.layoutParams = itemContainerLayout.layoutParams

            // With 3 columns, row 3 column 2 gives 3 * 3 + 2 - 1 = 10, past the end of a 10-entry
            // list.
            val itemIndex = position * columnCount + columnOrderIndex - 1

            if (itemIndex < entries.size) {
                itemTextView.text = entries[itemIndex].uppercase(Locale.getDefault())
                itemTextView.visibility = View.VISIBLE

                itemContainerLayout.setOnClickListener {
                    // Stored before selecting the row so the refreshed highlight and getView use
                    // the tapped entry.
                    selectedPosition = itemIndex
                    selectSpinnerItem(position)
                }

            } else {
                // Only the text is hidden, so the empty cell keeps its size and background.
                itemTextView.visibility = View.INVISIBLE
            }

            itemContainerLayout.setBackgroundResource(if(itemIndex == selectedPosition) R.color.app_lightest_gray else R.color.app_white)
            // The horizontal divider is hidden on the last row only.
            divider.visibility = if(position == count - 1) View.GONE else View.VISIBLE

            rowLayout.addView(itemContainerLayout)
            // A vertical divider follows each filled cell except the one in the last column.
            if(columnOrderIndex != columnCount && itemIndex < entries.size) {
                val itemDivider = layoutInflater.inflate(R.layout.view_vertical_divider, rowLayout, false)
                rowLayout.addView(itemDivider)
            }
        }


        return rowLayout
    }

    private fun selectSpinnerItem (position: Int) {
        // Calls the spinner's protected onDetachedFromWindow so the open dropdown is closed
        val onDetachMethod = Spinner::class.java.getDeclaredMethod("onDetachedFromWindow")
        onDetachMethod.isAccessible = true
        onDetachMethod.invoke(spinnerView)

        spinnerView.setSelection(position)
        notifyDataSetChanged()
    }

    /**
     * Ignores position and always shows entries[selectedPosition]; a recycled view brings its
     * holder in its tag.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val itemView: View
        val itemDescriptionHolder: ItemDescriptionHolder

        if (convertView == null) {
            itemView = layoutInflater.inflate(R.layout.view_spinner_simple_text_selected, parent, false)
            itemDescriptionHolder = ItemDescriptionHolder(itemView)
            itemView.tag = itemDescriptionHolder
        } else {
            itemView = convertView
            itemDescriptionHolder = itemView.tag as ItemDescriptionHolder
        }

        itemDescriptionHolder.itemDescription.text = entries[selectedPosition].uppercase(Locale.getDefault())

        return itemView
    }
}
