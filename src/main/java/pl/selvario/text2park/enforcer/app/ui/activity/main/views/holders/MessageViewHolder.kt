/*
 * A RecyclerView row that shows a message's title, with a null title shown as empty text.
 */
package pl.selvario.text2park.enforcer.app.ui.activity.main.views.holders

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.text2park.enforcer.R
import pl.selvario.text2park.enforcer.model.ui.model.Message

class MessageViewHolder(
    val rootView: View
) : RecyclerView.ViewHolder(rootView) {

    private val messageTitle = itemView.findViewById<TextView>(R.id.message_title)

    fun bindMessage(message: Message) {
        val title = message.title ?: ""

        // Long titles are shortened to 20 characters followed by an ellipsis
        messageTitle.text = if (title.length > 23) {
            // The cutoff is 23, so no shown title is longer than 23 characters: a 23-character
            // title stays whole, and a 24-character one becomes its first 20 plus three dots,
            // which is also 23.
            title.substring(0, 20) + "..."
        } else {
            title
        }
    }

}
