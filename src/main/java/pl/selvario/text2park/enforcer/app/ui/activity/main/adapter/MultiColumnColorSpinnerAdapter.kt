/*
 * Shows a sorted map of color names to color strings in a spinner whose dropdown is a grid, where
 * each adapter position is one dropdown row of columnCount cells, so a cell's flat item index is
 * row * columnCount + column. A prompt entry with no color sits at flat index 0. The cell height
 * is measured once at construction from the spinner's dropDownWidth, so that width must already be
 * set. Tapping a cell stores its flat index in selectedPosition, closes the dropdown and sets the
 * spinner to that cell's row, and getView then draws the item from selectedPosition rather than
 * from the row it is given.
 */
package pl.selvario.text2park.enforcer.app.ui.activity.main.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView

import com.text2park.enforcer.R

import java.util.Locale
import java.util.SortedMap

import pl.selvario.text2park.enforcer.app.ui.activity.main.views.holders.ColorIndicatorHolder
import pl.selvario.text2park.enforcer.app.ui.widget.view.RoundedCornersLayout

class MultiColumnColorSpinnerAdapter(context: Context, layoutResourceId: Int, colors: SortedMap<String, String>, private val spinnerView: Spinner, private val columnCount: Int)
    : ArrayAdapter<String>(context, layoutResourceId) {

    private val layoutInflater: LayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    /**
     * Names and values stay index-aligned in the map's sorted key order, so every insert must go
     * to both lists.
     */
    private val colorNames: MutableList<String> = colors.keys.toMutableList()
    private val colorValues: MutableList<String> = colors.values.toMutableList()

    private var cellHeight: Int = 0

    /**
     * Flat index into colorNames, not a spinner row; 0 is the prompt.
     */
    private var selectedPosition: Int = 0

    init {
        // The first entry is a prompt without a color
        val selectColorPromptLabel = context.getString(R.string.info_select_color)
        // Inserted into both lists at once so they still line up, and before measuring so that
        // measuring can skip index 0.
        colorNames.add(0, selectColorPromptLabel)
        colorValues.add(0, "")

        measureItemHeight()
    }

    private fun selectSpinnerItem (position: Int) {
        // Calls the spinner's protected onDetachedFromWindow so the open dropdown is closed
        val onDetachMethod = Spinner::class.java.getDeclaredMethod("onDetachedFromWindow")
        onDetachMethod.isAccessible = true
        onDetachMethod.invoke(spinnerView)

        spinnerView.setSelection(position)
        notifyDataSetChanged()
    }

    // Sizes every dropdown cell to fit the longest color name
    private fun measureItemHeight() {
        // For example, a 600 px dropdown with 3 columns gives 200 px per cell, and the padding is
        // subtracted from that for the text's width limit.
        val sampleViewWidth = spinnerView.dropDownWidth / columnCount
        val widthHorPadding = context.resources.getDimensionPixelSize(R.dimen.standard_32_dip)

        val containerView = layoutInflater.inflate(R.layout.view_spinner_color_item, null, false)
        val colorContainerLayout = containerView.findViewById<View>(R.id.color_container) as LinearLayout

        val sampleTextView = containerView.findViewById<TextView>(R.id.color_description)

        val widthSpec = View.MeasureSpec.makeMeasureSpec(sampleViewWidth - widthHorPadding - colorContainerLayout.paddingStart, View.MeasureSpec.AT_MOST)
        val heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)

        // Longest name by character count, skipping the prompt; on a tie the earlier name wins,
        // and with no colors the sample is empty.
        val colorNameSample = colorNames.filterIndexed{index, element -> index > 0}.fold("", {acc, element -> if(element.length > acc.length) element else acc})
        // Uppercased because the cells show names uppercased.
        sampleTextView.text = colorNameSample.uppercase(Locale.getDefault())

        sampleTextView.measure(widthSpec, heightSpec)
        cellHeight = sampleTextView.measuredHeight
        // The cell is never shorter than the text view's minimum height.
        if (cellHeight < sampleTextView.minHeight) {
            cellHeight = sampleTextView.minHeight
        }

        cellHeight += context.resources.getDimensionPixelSize(R.dimen.standard_1_dip)
    }

    fun getSelectedPosition(): Int {
        return selectedPosition
    }

    override fun getCount(): Int {
        // The row count rounds up: 7 colors plus the prompt make 8 names, so with 3 columns 8 % 3
        // = 2 and the count is 8 / 3 + 1 = 3.
        if(colorNames.size % columnCount == 0) {
            return colorNames.size / columnCount
        } else {
            return colorNames.size / columnCount + 1
        }
    }

    /**
     * Indexes the flat name list, prompt included.
     */
    override fun getItem(index: Int): String {
        return colorNames[index]
    }

    /**
     * A new row is inflated on every call and convertView is not reused.
     */
    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val rowLayout = layoutInflater.inflate(R.layout.view_multicolumn_row, parent, false) as LinearLayout
        rowLayout.layoutParams.width = spinnerView.dropDownWidth
        // Reassigning the same params object makes the view apply the changed width.
        rowLayout.layoutParams = rowLayout.layoutParams

        (1..columnCount).forEach {columnOrderIndex ->
            val containerLayout = layoutInflater.inflate(R.layout.view_spinner_color_item, rowLayout, false) as LinearLayout

            val colorContainerLayout = containerLayout.findViewById<View>(R.id.color_container) as LinearLayout

            val colorIndicatorContainer = containerLayout.findViewById<View>(R.id.color_indicator_container) as RoundedCornersLayout
            val divider = containerLayout.findViewById<View>(R.id.divider)

            containerLayout.layoutParams.width = spinnerView.dropDownWidth / columnCount
            containerLayout.layoutParams.height = cellHeight
            containerLayout.layoutParams = containerLayout.layoutParams

            // With 3 columns, row 2 column 3 gives 2 * 3 + 3 - 1 = 8, which lies past the end in
            // the 8-name example.
            val itemIndex = position * columnCount + columnOrderIndex - 1

            if (itemIndex < colorNames.size) {
                val colorNameTextView = containerLayout.findViewById<View>(R.id.color_description) as TextView
                colorNameTextView.text = colorNames[itemIndex].uppercase(Locale.getDefault())

                // A blank value, as for the prompt, hides the swatch; Color.parseColor throws
                // IllegalArgumentException for a string it cannot parse.
                if(colorValues[itemIndex].isNullOrBlank()) {
                    colorIndicatorContainer.visibility = View.GONE
                } else {
                    val colorIndicator = containerLayout.findViewById<View>(R.id.color_indicator)
                    colorIndicator.setBackgroundColor(Color.parseColor(colorValues[itemIndex]))
                    colorIndicatorContainer.visibility = View.VISIBLE
                }

                colorContainerLayout.visibility = View.VISIBLE

                // The flat index is stored before the row is selected, because the highlight and
                // getView read it after notifyDataSetChanged.
                containerLayout.setOnClickListener {
                    selectedPosition = itemIndex
                    selectSpinnerItem(position)
                }

            } else {
                // Empty trailing cells stay INVISIBLE so they still take their width and keep the
                // columns aligned.
                colorContainerLayout.visibility = View.INVISIBLE
            }

            containerLayout.setBackgroundResource(if(itemIndex == selectedPosition) R.color.app_lightest_gray else R.color.app_white)
            // The horizontal divider is hidden on the last row only.
            divider.visibility = if(position == count - 1) View.GONE else View.VISIBLE

            rowLayout.addView(containerLayout)

            // A vertical divider follows each filled cell except the one in the last column.
            if(columnOrderIndex != columnCount && itemIndex < colorNames.size) {
                val divider = layoutInflater.inflate(R.layout.view_vertical_divider, rowLayout, false)
                rowLayout.addView(divider)
            }
        }


        return rowLayout
    }

    /**
     * Ignores position and draws colorNames[selectedPosition]; a recycled view brings its holder
     * in its tag.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val itemView: View
        val colorIndicatorHolder: ColorIndicatorHolder

        if (convertView == null) {
            itemView = layoutInflater.inflate(R.layout.view_spinner_color_item_selected, parent, false)
            colorIndicatorHolder = ColorIndicatorHolder(itemView)
            itemView.tag = colorIndicatorHolder
        } else {
            itemView = convertView
            colorIndicatorHolder = itemView.tag as ColorIndicatorHolder
        }

        colorIndicatorHolder.colorDescription.text = colorNames[selectedPosition].uppercase(Locale.getDefault())
        if(colorValues[selectedPosition].isNullOrBlank()) {
            colorIndicatorHolder.colorIndicatorContainer.visibility = View.GONE
        } else {
            colorIndicatorHolder.colorIndicator.setBackgroundColor(Color.parseColor(colorValues[selectedPosition]))
            colorIndicatorHolder.colorIndicatorContainer.visibility = View.VISIBLE
        }

        return itemView
    }
}
