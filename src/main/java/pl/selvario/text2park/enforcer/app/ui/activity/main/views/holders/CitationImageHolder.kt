/*
 * Holds the citation image view, looked up once from a row layout, so callers can set its content
 * directly.
 */
package pl.selvario.text2park.enforcer.app.ui.activity.main.views.holders

import android.view.View
import android.widget.ImageView
import com.text2park.enforcer.R

class CitationImageHolder(private val rootView: View) {
    val citationImage = rootView.findViewById<ImageView>(R.id.citation_image)
}
