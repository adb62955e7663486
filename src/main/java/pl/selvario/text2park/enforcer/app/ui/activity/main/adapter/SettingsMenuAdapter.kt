/*
 * Turns a list of settings menu entries into popup rows, picking each row's look from the entry's
 * id. Title, cancel and ordinary entries share one row layout read through an image-row holder.
 * The show-all toggle gets a switch layout: its state comes from SettingsCache and its changes go
 * to the supplied callback. getItemViewType keeps each recycled row within one kind, so getView
 * can reuse the holder stored in the row's tag.
 */
package pl.selvario.text2park.enforcer.app.ui.activity.main.adapter

import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.LinearLayout
import com.text2park.enforcer.R
import app.cache.settings.SettingsCache
import app.ui.layout.SettingsMenuItem
import pl.selvario.text2park.enforcer.app.ui.activity.main.views.holders.SettingsPopupImageViewHolder
import pl.selvario.text2park.enforcer.app.ui.activity.main.views.holders.SettingsPopupSwitchViewHolder
import pl.selvario.text2park.enforcer.app.callback.BooleanCallback
import pl.selvario.text2park.enforcer.app.util.getColorFromResource
import pl.selvario.text2park.enforcer.app.util.paintDrawable
import java.util.Locale

class SettingsMenuAdapter(private val menuItems: List<SettingsMenuItem>, private val listener: BooleanCallback) : BaseAdapter() {

    override fun getCount(): Int {
        return menuItems.size
    }

    /**
     * Positions come from the list view and must lie in 0 until getCount(); an out-of-range
     * position throws from the list lookup.
     */
    override fun getItem(position: Int): SettingsMenuItem {
        return menuItems[position]
    }

    /**
     * The entry's resource id doubles as the row id, widened from Int to Long.
     */
    override fun getItemId(position: Int): Long {
        return menuItems[position].id.toLong()
    }

    /**
     * The title, switch and cancel rows are styled apart from the plain rows, so a recycled row is
     * only handed back for an item of its own kind.
     */
    override fun getViewTypeCount(): Int {
        return 4
    }

    /**
     * Maps each id to one of the four types counted above: the title gives 0, the toggle 1, the
     * cancel button 2, and any other entry falls to 3.
     */
    override fun getItemViewType(position: Int): Int {
        return when (menuItems[position].id) {
            R.id.menu_dropdown_title -> 0
            R.id.menu_toggle_show_all_types -> 1
            R.id.menu_cancel_button -> 2
            else -> 3
        }
    }

    /**
     * Each branch reuses the holder in convertView's tag when it has the expected class. Otherwise
     * it inflates a new row, tags it with a fresh holder and makes it the returned view. It then
     * fills the row and records which divider the last step shows or hides.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var view: View? = convertView
        val item = getItem(position)
        val viewToHideDividerIfLast: View
        when (item.id) {
            R.id.menu_dropdown_title -> {
                val menuHolder: SettingsPopupImageViewHolder = if (view?.tag is SettingsPopupImageViewHolder) {
                    view.tag as SettingsPopupImageViewHolder
                } else {
                    // Inflating needs the parent's context, so parent must be non-null whenever no
                    // reusable row was passed in.
                    val rowView = LayoutInflater.from(parent!!.context).inflate(R.layout.view_settings_menu_item, null)
                    view = rowView
                    val menuViewHolder = SettingsPopupImageViewHolder(rowView)
                    rowView.tag = menuViewHolder
                    menuViewHolder
                }
                menuHolder.menuTitle.text = item.title
                menuHolder.menuTitle.gravity = Gravity.CENTER
                menuHolder.menuTitle.setTextColor(parent?.context?.getColorFromResource(R.color.app_light_gray) ?: Color.GRAY)
                menuHolder.menuIcon.visibility = View.GONE
                // Clearing the inner layout's background draws the title row without that layout's
                // background.
                menuHolder.itemView.findViewById<LinearLayout>(R.id.layout_menu).background = null
                viewToHideDividerIfLast = menuHolder.divider
            }
            R.id.menu_toggle_show_all_types -> {
                val showAllViewHolder: SettingsPopupSwitchViewHolder = if (view?.tag is SettingsPopupSwitchViewHolder) {
                    view.tag as SettingsPopupSwitchViewHolder
                } else {
                    val rowView = LayoutInflater.from(parent!!.context).inflate(R.layout.view_settings_switch_menu_item, null)
                    view = rowView
                    val menuViewHolder = SettingsPopupSwitchViewHolder(rowView)
                    rowView.tag = menuViewHolder
                    menuViewHolder
                }
                showAllViewHolder.menuTitle.text = item.title
                // The switch mirrors the cached setting each time the row is bound, so it shows
                // the stored value rather than whatever a recycled row held.
                showAllViewHolder.showAllSwitch.isChecked = SettingsCache.isMonthliesAndTransientsTogether()
                // A new listener replaces any earlier one on a recycled switch; each flip reaches
                // the callback as the new checked state.
                showAllViewHolder.showAllSwitch.setOnCheckedChangeListener { _, isChecked -> listener.onToggle(isChecked) }
                viewToHideDividerIfLast = showAllViewHolder.divider
            }
            R.id.menu_cancel_button -> {
                val menuHolder = if (view?.tag is SettingsPopupImageViewHolder) {
                    view.tag as SettingsPopupImageViewHolder
                } else {
                    val rowView = LayoutInflater.from(parent!!.context).inflate(R.layout.view_settings_menu_item, null)
                    view = rowView
                    val menuViewHolder = SettingsPopupImageViewHolder(rowView)
                    rowView.tag = menuViewHolder
                    menuViewHolder
                }
                // The cancel entry must carry a non-null title. It is upper-cased with the default
                // locale, e.g. Cancel shows as CANCEL.
                menuHolder.menuTitle.text = item.title!!.uppercase(Locale.getDefault())
                menuHolder.menuTitle.gravity = Gravity.CENTER
                menuHolder.menuTitle.setTextColor(parent?.context?.getColorFromResource(R.color.app_dark_red) ?: Color.RED)
                menuHolder.menuIcon.visibility = View.GONE
                viewToHideDividerIfLast = menuHolder.divider
            }
            else -> {
                val menuHolder = if (view?.tag is SettingsPopupImageViewHolder) {
                    view.tag as SettingsPopupImageViewHolder
                } else {
                    val rowView = LayoutInflater.from(parent!!.context).inflate(R.layout.view_settings_menu_item, null)
                    view = rowView
                    val menuViewHolder = SettingsPopupImageViewHolder(rowView)
                    rowView.tag = menuViewHolder
                    menuViewHolder
                }
                menuHolder.menuTitle.text = item.title
                // Entries without an icon id skip this block; when one is set, its drawable is
                // tinted dark gray using the parent's context.
                item.iconResourceId?.let {
                    menuHolder.menuIcon.setImageResource(it)
                    menuHolder.menuIcon.drawable.paintDrawable(R.color.app_darkest_gray, parent?.context)
                }
                viewToHideDividerIfLast = menuHolder.divider
            }

        }

        // The last item has no divider below it
        viewToHideDividerIfLast.visibility = if (position == count - 1) View.GONE else View.VISIBLE

        // view is non-null here because each branch either reused convertView or assigned the
        // newly inflated row.
        return view!!
    }
}
