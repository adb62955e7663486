/*
 * Feeds a list of strings to a spinner, upper-cased in both the closed field and the drop-down
 * list. The same object acts as the spinner's item-selected listener. The position it records
 * there decides which drop-down row is shaded, so it must be registered as that listener for the
 * shading to follow the selection.
 */
package pl.selvario.text2park.enforcer.app.ui.activity.main.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import com.text2park.enforcer.R
import pl.selvario.text2park.enforcer.app.ui.activity.main.views.holders.DescriptionDividerHolder
import pl.selvario.text2park.enforcer.app.ui.activity.main.views.holders.ItemDescriptionHolder
import java.util.Locale

class SimpleSpinnerAdapter(
        context: Context,
        resource: Int,
        private val entries: List<String>
) : ArrayAdapter<String>(context, resource), AdapterView.OnItemSelectedListener {

    /**
     * Starts at 0, so the first entry is shaded until a selection is reported.
     */
    private var selectedPosition = 0

    /**
     * The superclass is built without the list, so count and items come from entries instead.
     */
    override fun getCount() = entries.size

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view: View
        val holder: DescriptionDividerHolder
        if (convertView == null) {
            val inflater = parent!!.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            view = inflater.inflate(R.layout.view_spinner_simple_text, parent, false)
            holder = DescriptionDividerHolder(view)
            view.tag = holder
        } else {
            view = convertView
            // A recycled row is expected to carry the holder this method tagged it with.
            holder = convertView.tag as DescriptionDividerHolder
        }
        holder.itemDescription.text = entries[position].uppercase(Locale.getDefault())
        holder.divider.visibility = if (position == count - 1) View.GONE else View.VISIBLE
        // Only the selected row turns lightest gray, and every other row is reset to white, which
        // also clears shading left on a recycled row. With three entries and position 1 selected,
        // row 1 is gray and row 2, the last, has no divider.
        holder.rootView.setBackgroundResource(if (position == selectedPosition) R.color.app_lightest_gray else R.color.app_white)
        return view
    }

    override fun getItem(position: Int) = entries[position]

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view: View
        val holder: ItemDescriptionHolder
        if (convertView == null) {
            val inflater = parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            view = inflater.inflate(R.layout.view_spinner_simple_text_selected, parent, false)
            holder = ItemDescriptionHolder(view)
            view.tag = holder
        } else {
            view = convertView
            holder = convertView.tag as ItemDescriptionHolder
        }
        holder.itemDescription.text = entries[position].uppercase(Locale.getDefault())
        return view
    }

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        selectedPosition=position
    }

    override fun onNothingSelected(parent: AdapterView<*>?) { }
}
