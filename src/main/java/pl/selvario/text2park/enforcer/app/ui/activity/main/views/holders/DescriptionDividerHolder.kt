/*
 * Looks up a description text and a divider view once from a row layout, leaving both for callers
 * to set.
 */
package pl.selvario.text2park.enforcer.app.ui.activity.main.views.holders

import android.view.View
import android.widget.TextView
import com.text2park.enforcer.R

class DescriptionDividerHolder(val rootView: View) {
    val itemDescription = rootView.findViewById<TextView>(R.id.item_description)
    val divider = rootView.findViewById<View>(R.id.divider)
}
