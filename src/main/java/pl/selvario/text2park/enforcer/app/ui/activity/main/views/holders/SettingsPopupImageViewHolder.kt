/*
 * Looks up the icon, title and divider of a settings popup menu row once, leaving callers to fill
 * them in and to show or hide the divider.
 */
package pl.selvario.text2park.enforcer.app.ui.activity.main.views.holders

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.text2park.enforcer.R

class SettingsPopupImageViewHolder(
    private val rootView: View
) : RecyclerView.ViewHolder(rootView) {

    val menuIcon = itemView.findViewById<ImageView>(R.id.menu_icon)
    val menuTitle = itemView.findViewById<TextView>(R.id.menu_title)
    val divider = itemView.findViewById<View>(R.id.divider)

}
