package com.jalsario.jigsawpacks.adapter.view_holder;

import androidx.recyclerview.widget.RecyclerView;

import com.jalsario.jigsawpacks.App;
import com.jalsario.jigsawpacks.R;
import com.jalsario.jigsawpacks.databinding.ItemPuzzleModeBinding;
import com.jalsario.jigsawpacks.model.PuzzleMode;

public class PuzzleModeViewHolder extends RecyclerView.ViewHolder {

    private final ItemPuzzleModeBinding binding;

    public PuzzleModeViewHolder(ItemPuzzleModeBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public void bind(PuzzleMode mode, int selectedIndex) {
        binding.icon.setImageResource(mode.getImageRes());
        // mode type 2 shows a crown badge for non-premium users
        if (mode.getType() == 2 && !App.isPremium()) {
            binding.badge.setImageResource(R.drawable.small_crown);
        } else {
            // Clearing is needed because holders are recycled; without it a crown from an earlier
            // row would stay visible.
            binding.badge.setImageDrawable(null);
        }
        // Set on every bind, as for sizes, so a recycled holder drops its previous row's highlight.
        binding.getRoot().setSelected(getAdapterPosition() == selectedIndex);
    }
}
