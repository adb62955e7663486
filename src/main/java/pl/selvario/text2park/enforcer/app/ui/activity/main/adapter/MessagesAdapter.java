/*
 * Lists Message items. Each holder inflates one row layout and binds the message for its position.
 * A tap on a row reports that row's message to an optional listener. The list is kept as passed
 * and is read on each count and bind.
 */
package pl.selvario.text2park.enforcer.app.ui.activity.main.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.text2park.enforcer.R;

import java.util.List;

import pl.selvario.text2park.enforcer.app.callback.ValueCallback;
import pl.selvario.text2park.enforcer.app.ui.activity.main.views.holders.MessageViewHolder;
import pl.selvario.text2park.enforcer.model.ui.model.Message;

public final class MessagesAdapter extends RecyclerView.Adapter<MessageViewHolder> {

    private final List<Message> messages;

    private final ValueCallback<? super Message> listener;

    public MessagesAdapter(List<Message> messages, ValueCallback<? super Message> listener) {
        this.messages = messages;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    @Override
    public MessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_message_item, parent, false);
        return new MessageViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MessageViewHolder holder, int position) {
        // This is final so the anonymous click listener below can capture it.
        final Message message = this.messages.get(position);
        holder.bindMessage(message);
        // A new listener is set on every bind and replaces the one from the view's previous
        // position, so a recycled row reports its current message.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // The listener may be null, and taps then do nothing.
                if (listener != null) {
                    listener.onValue(message);
                }
            }
        });
    }

}
