/*
 * Looks up the switch, title and divider of a settings popup row that carries a toggle, leaving
 * callers to set the switch state and listen for its changes.
 */
package pl.selvario.text2park.enforcer.app.ui.activity.main.views.holders

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.text2park.enforcer.R

class SettingsPopupSwitchViewHolder(
    private val rootView: View
) : RecyclerView.ViewHolder(rootView) {

    val showAllSwitch: SwitchCompat = itemView.findViewById(R.id.switch_show_all)
    val menuTitle = itemView.findViewById<TextView>(R.id.menu_title)
    val divider = itemView.findViewById<View>(R.id.divider)

}
