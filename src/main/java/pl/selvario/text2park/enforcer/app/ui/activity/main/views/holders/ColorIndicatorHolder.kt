/*
 * Looks up the rounded container, colour swatch and description text of a colour indicator once
 * from an inflated layout. It exposes them for callers to fill in; nothing is bound here.
 */
package pl.selvario.text2park.enforcer.app.ui.activity.main.views.holders

import android.view.View
import android.widget.TextView
import com.text2park.enforcer.R
import pl.selvario.text2park.enforcer.app.ui.widget.view.RoundedCornersLayout

class ColorIndicatorHolder(private val rootView: View) {
    val colorIndicatorContainer = rootView.findViewById<RoundedCornersLayout>(R.id.color_indicator_container)
    val colorIndicator = rootView.findViewById<View>(R.id.color_indicator)
    val colorDescription = rootView.findViewById<TextView>(R.id.color_description)
}
