/*
 * Shows shop items, taking each view type from ShopItem.getType. Type 0 creates a
 * ShopHintsViewHolder, and any other type creates a ShopVideoViewHolder; both come from the same
 * item_shop layout. A tap passes the tapped ShopItem to the listener, guarded by a 500 ms disable.
 * The listener is dropped once the adapter leaves its RecyclerView.
 */
package com.jalsario.jigsawpacks.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalsario.jigsawpacks.R;
import com.jalsario.jigsawpacks.adapter.view_holder.ShopCoinsViewHolder;
import com.jalsario.jigsawpacks.adapter.view_holder.ShopHintsViewHolder;
import com.jalsario.jigsawpacks.adapter.view_holder.ShopVideoViewHolder;
import com.jalsario.jigsawpacks.databinding.ItemShopBinding;
import com.jalsario.jigsawpacks.model.ShopItem;

import java.util.List;

public class HintsShopAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<ShopItem> items;

    private ClickListener clickListener;

    public HintsShopAdapter(List<ShopItem> items, ClickListener clickListener) {
        this.items = items;
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getType();
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Clearing the listener means taps arriving after detach do nothing, and the adapter no
        // longer holds a reference to the listener.
        clickListener = null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ShopCoinsViewHolder) {
            ((ShopCoinsViewHolder) holder).bind(items.get(position));
        } else if (holder instanceof ShopHintsViewHolder) {
            ((ShopHintsViewHolder) holder).bind(items.get(position));
        } else if (holder instanceof ShopVideoViewHolder) {
            ((ShopVideoViewHolder) holder).bind(items.get(position));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without a parent, so the item root gets no layout params from the RecyclerView.
        ItemShopBinding binding = ItemShopBinding.bind(View.inflate(parent.getContext(), R.layout.item_shop, null));

        RecyclerView.ViewHolder holder;
        if (viewType == 0) {
            holder = new ShopHintsViewHolder(binding);
        } else {
            holder = new ShopVideoViewHolder(binding);
        }
        // Attached once per holder. The position is looked up only when the tap happens.
        holder.itemView.setOnClickListener(view -> onItemClicked(holder, view));

        return holder;
    }

    private static void enableView(View view) {
        view.setEnabled(true);
    }

    private void onItemClicked(RecyclerView.ViewHolder holder, View view) {
        // The view is disabled for 500 ms so repeated taps are ignored. For example, a second tap
        // 200 ms after the first does nothing, and the posted runnable re-enables the view.
        view.setEnabled(false);
        view.postDelayed(() -> enableView(view), 500);

        // The range check skips -1, the value for holders being removed.
        final int position = holder.getAdapterPosition();
        if (clickListener != null) {
            if (position >= 0 && position < items.size()) {
                clickListener.onItemClick(items.get(position));
            }

        }
    }

    public interface ClickListener {
        void onItemClick(ShopItem item);
    }
}
