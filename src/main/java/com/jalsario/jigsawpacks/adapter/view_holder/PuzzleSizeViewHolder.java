/*
 * Shows one piece-count option in a list row and marks its label selected when the row's adapter
 * position matches the chosen index.
 */
package com.jalsario.jigsawpacks.adapter.view_holder;

import androidx.recyclerview.widget.RecyclerView;

import com.jalsario.jigsawpacks.databinding.ItemPiecesCountBinding;
import com.jalsario.jigsawpacks.model.PuzzleSize;

public class PuzzleSizeViewHolder extends RecyclerView.ViewHolder {

    private final ItemPiecesCountBinding binding;

    public PuzzleSizeViewHolder(ItemPiecesCountBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public void bind(PuzzleSize size, int selectedIndex) {
        binding.count.setText(String.valueOf(size.getPieceCount()));
        // Assigned both ways on each bind, because RecyclerView reuses holders across positions.
        binding.count.setSelected(getAdapterPosition() == selectedIndex);
    }
}
