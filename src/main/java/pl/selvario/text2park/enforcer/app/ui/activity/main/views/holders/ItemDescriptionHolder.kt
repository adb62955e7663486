/*
 * Holds the item description text view, looked up once from a row layout, for callers to fill.
 */
package pl.selvario.text2park.enforcer.app.ui.activity.main.views.holders

import android.view.View
import android.widget.TextView
import com.text2park.enforcer.R

class ItemDescriptionHolder(private val rootView: View) {
    val itemDescription = rootView.findViewById<TextView>(R.id.item_description)
}
