/*
 * Lists PuzzleSize choices and keeps one selected index, passed to each holder on bind so the
 * chosen row can be marked. Taps only report the index to the ClickListener; the selection changes
 * through setSelectedPosition, which rebinds the previous and the new row, and getSelectedSize
 * returns the size at the current index.
 */
package com.jalsario.jigsawpacks.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalsario.jigsawpacks.adapter.view_holder.PuzzleSizeViewHolder;
import com.jalsario.jigsawpacks.databinding.ItemPiecesCountBinding;
import com.jalsario.jigsawpacks.model.PuzzleSize;

import java.util.List;

public class PuzzleSizeAdapter extends RecyclerView.Adapter<PuzzleSizeViewHolder> {
    private final List<PuzzleSize> sizes;
    private final ClickListener listener;
    /**
     * Set in the constructor and by setSelectedPosition without a bounds check; getSelectedSize
     * throws if it is outside the list.
     */
    private int selectedIndex;

    public PuzzleSizeAdapter(List<PuzzleSize> sizes, int selectedIndex, ClickListener listener) {
        this.sizes = sizes;
        this.selectedIndex = selectedIndex;
        this.listener = listener;
    }

    /**
     * Unlike PacksAdapter and ShopAdapter, taps here are not debounced; a position outside the
     * list, such as RecyclerView.NO_POSITION (-1) during an update, is dropped.
     */
    private void onItemClick(PuzzleSizeViewHolder viewHolder, View view) {
        int position = viewHolder.getAdapterPosition();
        if (listener != null && position >= 0 && position < sizes.size()) {
            listener.onSizeClicked(position);
        }
    }

    public PuzzleSize getSelectedSize() {
        return sizes.get(selectedIndex);
    }

    @Override
    public void onBindViewHolder(@NonNull PuzzleSizeViewHolder viewHolder, int position) {
        viewHolder.bind(sizes.get(position), selectedIndex);
    }

    @NonNull
    @Override
    public PuzzleSizeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        ItemPiecesCountBinding binding = ItemPiecesCountBinding.inflate(layoutInflater, parent, false);
        PuzzleSizeViewHolder viewHolder = new PuzzleSizeViewHolder(binding);
        viewHolder.itemView.setOnClickListener(v -> onItemClick(viewHolder, v));

        return viewHolder;
    }

    /**
     * Both rows must be notified: rebinding only the new one would leave the old row still drawn
     * as selected. Moving from 0 to 2 rebinds rows 0 and 2.
     */
    public void setSelectedPosition(int index) {
        int previousSelectedIndex = selectedIndex;
        selectedIndex = index;

        notifyItemChanged(previousSelectedIndex);
        notifyItemChanged(selectedIndex);
    }

    @Override
    public int getItemCount() {
        return sizes.size();
    }

    public interface ClickListener {
        void onSizeClicked(int index);
    }
}
