/*
 * Binds one PremiumSlide into the slider item: its title as text and its image loaded by Picasso
 * into the icon view.
 */
package com.jalsario.jigsawpacks.adapter.view_holder;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalsario.jigsawpacks.databinding.ItemPremiumSlideBinding;
import com.jalsario.jigsawpacks.model.PremiumSlide;
import com.squareup.picasso.Picasso;

public class PremiumSliderViewHolder extends RecyclerView.ViewHolder {
    private final ItemPremiumSlideBinding binding;

    public PremiumSliderViewHolder(@NonNull ItemPremiumSlideBinding binding) {
        super(binding.getRoot());

        this.binding = binding;
    }

    public void bind(PremiumSlide premiumSlide) {
        binding.title.setText(premiumSlide.getTitle());
        // Picasso loads off the main thread and sets the image when ready; a new load into the
        // same view replaces the one still pending from an earlier bind.
        Picasso.get().load(premiumSlide.getImage()).into(binding.icon);
    }
}
