/*
 * A RecyclerView row that shows whatever view setContent hands it, clearing old children first.
 * Its root must be a FrameLayout or the cast fails.
 */
package pl.selvario.text2park.enforcer.app.ui.activity.main.views.holders

import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView

class ContainerViewHolder(private val container: View) : RecyclerView.ViewHolder(container) {
    fun setContent(view: View) {
        (container as FrameLayout).removeAllViews()
        (container as FrameLayout).addView(view)
    }
}
