/*
 * Lists repeat offender citations in rows inflated from one layout. Each bind fills the holder
 * from its citation and then sets the row divider, so rows are separated without a trailing line
 * after the last one.
 */
package pl.selvario.text2park.enforcer.app.ui.activity.main.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.text2park.enforcer.R;

import java.util.List;

import pl.selvario.text2park.enforcer.app.ui.activity.main.views.holders.RepeatOffenderViewHolder;
import pl.selvario.text2park.enforcer.model.ui.model.RepeatOffenderCitation;

public final class RepeatOffenderCitationsAdapter extends RecyclerView.Adapter<RepeatOffenderViewHolder> {

    private final List<RepeatOffenderCitation> citations;

    public RepeatOffenderCitationsAdapter(List<RepeatOffenderCitation> citations) {
        this.citations = citations;
    }

    @Override
    public int getItemCount() {
        return citations.size();
    }

    @Override
    public RepeatOffenderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_repeat_offender_citation, parent, false);
        return new RepeatOffenderViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RepeatOffenderViewHolder holder, int position) {
        final RepeatOffenderCitation citation = citations.get(position);
        // The divider line below sets visibility on both branches because holders are recycled,
        // and a row hidden as last must show its divider again at another position. With 3
        // citations, positions 0 and 1 show it and position 2 (3 - 1) hides it.
        holder.bindCitation(citation);
        // only the last row hides its divider
        holder.getDivider().setVisibility(position == getItemCount() - 1 ? View.GONE : View.VISIBLE);
    }

}
