/*
 * Shows a list of Pack objects in a RecyclerView, building each row from the ItemPackBinding
 * layout and handing the tapped row's Pack to a ClickListener. The click handler is attached once
 * per holder in onCreateViewHolder and reads the holder's adapter position at click time, so a
 * recycled holder reports the pack it shows now. Holders subscribe to events while attached to the
 * window and unsubscribe when detached, so only rows on screen refresh themselves.
 */
package com.jalsario.jigsawpacks.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalsario.jigsawpacks.adapter.view_holder.PackViewHolder;
import com.jalsario.jigsawpacks.databinding.ItemPackBinding;
import com.jalsario.jigsawpacks.model.Pack;

import java.util.List;

public class PacksAdapter extends RecyclerView.Adapter<PackViewHolder> {
    /**
     * Held by reference, not copied, so its size and order must match what was last announced to
     * the RecyclerView; getItemCount and the click range check both read it directly.
     */
    private final List<Pack> packs;
    private final ClickListener listener;

    public PacksAdapter(List<Pack> packs, ClickListener listener) {
        this.packs = packs;
        this.listener = listener;
    }

    private static void enableView(View view) {
        view.setEnabled(true);
    }

    private void onItemClick(PackViewHolder viewHolder, View view) {
        // Prevent double click
        view.setEnabled(false);
        // The row stays disabled for 500 ms, so a second tap in that window delivers nothing; the
        // re-enable is posted on the same view.
        view.postDelayed(() -> enableView(view), 500);

        // The listener runs only when getAdapterPosition() gives a position inside the list. A negative or
        // past-the-end value is ignored, so a click during a list change does nothing.
        int position = viewHolder.getAdapterPosition();
        if (listener != null && position >= 0 && position < packs.size()) {
            listener.onPackClicked(packs.get(position));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull PackViewHolder viewHolder, int position) {
        viewHolder.bind(packs.get(position));
    }

    @NonNull
    @Override
    public PackViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        ItemPackBinding binding = ItemPackBinding.inflate(layoutInflater, parent, false);
        PackViewHolder viewHolder = new PackViewHolder(binding);
        viewHolder.itemView.setOnClickListener(v -> onItemClick(viewHolder, v));

        return viewHolder;
    }

    @Override
    public void onViewAttachedToWindow(@NonNull PackViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Registering on attach rather than on bind means holders that are off screen get no
        // events.
        holder.register();
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull PackViewHolder holder) {
        // Unregistering before super mirrors register, so a holder that leaves the window drops
        // its event subscription.
        holder.unregister();
        super.onViewDetachedFromWindow(holder);
    }

    @Override
    public int getItemCount() {
        return packs.size();
    }

    public interface ClickListener {
        void onPackClicked(Pack pack);
    }
}
