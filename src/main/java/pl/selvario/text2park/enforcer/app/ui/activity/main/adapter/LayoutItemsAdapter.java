/*
 * Places prebuilt views in a RecyclerView. Each row inflates a container layout, and the holder
 * receives the item's own view at bind time, so the item views are made elsewhere and only hosted
 * here. The caller's list is kept by reference, so its size and contents are read live on each
 * count and bind. setAllEnabled turns whole item views on or off.
 */
package pl.selvario.text2park.enforcer.app.ui.activity.main.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.text2park.enforcer.R;

import java.util.List;

import app.ui.layout.CustomLayoutItem;
import pl.selvario.text2park.enforcer.app.ui.activity.main.views.holders.ContainerViewHolder;
import pl.selvario.text2park.enforcer.app.util.ViewEnabler;

public final class LayoutItemsAdapter extends RecyclerView.Adapter<ContainerViewHolder> {

    private List<CustomLayoutItem> layoutItems;

    public LayoutItemsAdapter(List<CustomLayoutItem> layoutItems) {
        this.layoutItems = layoutItems;

    }

    @Override
    public int getItemCount() {
        return layoutItems.size();
    }

    @Override
    public void onBindViewHolder(ContainerViewHolder holder, int position) {
        final CustomLayoutItem item = layoutItems.get(position);
        holder.setContent(item.getView());
    }

    @Override
    public ContainerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row to the parent itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_custom_layout_container, parent, false);
        return new ContainerViewHolder(itemView);
    }

    public final void setAllEnabled(boolean enabled) {
        // This walks the list rather than the bound holders, so items that are off screen are
        // switched too.
        for (CustomLayoutItem item : layoutItems) {
            ViewEnabler.companion.setEnabledRecursive(item.getView(), enabled);
        }
    }

    public final List<CustomLayoutItem> getLayoutItems() {
        return layoutItems;
    }

}
