/*
 * Shows ShopItem rows of three kinds in one RecyclerView, all inflated from the same
 * ItemShopBinding layout but wrapped in different holder classes. getItemViewType passes each
 * item's type to onCreateViewHolder, which picks the holder class, and onBindViewHolder then
 * dispatches on that class. Taps are debounced for 500 ms and deliver the tapped ShopItem to a
 * ClickListener until the adapter is detached from its RecyclerView, when the listener is dropped.
 */
package com.jalsario.jigsawpacks.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalsario.jigsawpacks.adapter.view_holder.ShopCoinsViewHolder;
import com.jalsario.jigsawpacks.adapter.view_holder.ShopHintsViewHolder;
import com.jalsario.jigsawpacks.adapter.view_holder.ShopVideoViewHolder;
import com.jalsario.jigsawpacks.databinding.ItemShopBinding;
import com.jalsario.jigsawpacks.model.ShopItem;

import java.util.List;

public class ShopAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<ShopItem> items;
    /**
     * Not final because it is cleared in onDetachedFromRecyclerView. onItemClick checks for null, so clicks after that do
     * nothing.
     */
    private ClickListener listener;

    public ShopAdapter(List<ShopItem> items, ClickListener listener) {
        this.items = items;
        this.listener = listener;
    }

    private static void enableView(View view) {
        view.setEnabled(true);
    }

    private void onItemClick(RecyclerView.ViewHolder viewHolder, View view) {
        // Prevent double click
        view.setEnabled(false);
        // A disabled view does not fire click callbacks, so for 500 ms after a tap further taps on
        // the same row produce no call.
        view.postDelayed(() -> enableView(view), 500);

        // Clicks whose adapter position is outside the list are ignored.
        int position = viewHolder.getAdapterPosition();
        if (listener != null && position >= 0 && position < items.size()) {
            listener.onShopItemClicked(items.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // This value selects the holder in onCreateViewHolder: 1 gives the coins holder, 0 the
        // hints holder, and any other value, such as 2 or -1, the video holder.
        return items.get(position).getType();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // The holder class follows the view type, so exactly one branch matches for holders made
        // by onCreateViewHolder; a holder of any other class would be left unbound.
        if (viewHolder instanceof ShopCoinsViewHolder) {
            ((ShopCoinsViewHolder) viewHolder).bind(items.get(position));
        } else if (viewHolder instanceof ShopHintsViewHolder) {
            ((ShopHintsViewHolder) viewHolder).bind(items.get(position));
        } else if (viewHolder instanceof ShopVideoViewHolder) {
            ((ShopVideoViewHolder) viewHolder).bind(items.get(position));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        ItemShopBinding binding = ItemShopBinding.inflate(layoutInflater, parent, false);
        RecyclerView.ViewHolder viewHolder;
        if (viewType == 1) {
            viewHolder = new ShopCoinsViewHolder(binding);
        } else if (viewType == 0) {
            viewHolder = new ShopHintsViewHolder(binding);
        } else {
            viewHolder = new ShopVideoViewHolder(binding);
        }
        // The handler captures the holder rather than a position, so after recycling it still
        // resolves the item the holder shows at tap time.
        viewHolder.itemView.setOnClickListener(v -> onItemClick(viewHolder, v));

        return viewHolder;
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);

        // Drops the listener so nothing is delivered to it after the list is detached.
        listener = null;
    }

    public interface ClickListener {
        void onShopItemClicked(ShopItem shopItem);
    }
}
