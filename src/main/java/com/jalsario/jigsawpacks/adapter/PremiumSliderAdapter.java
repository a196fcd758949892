/*
 * Feeds a list of PremiumSlide items into a RecyclerView, one PremiumSliderViewHolder per slide,
 * built from the ItemPremiumSlideBinding layout. Binding hands the slide at each position to its
 * holder; there is no click handling and no event subscription.
 */
package com.jalsario.jigsawpacks.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalsario.jigsawpacks.adapter.view_holder.PremiumSliderViewHolder;
import com.jalsario.jigsawpacks.databinding.ItemPremiumSlideBinding;
import com.jalsario.jigsawpacks.model.PremiumSlide;

import java.util.List;

public class PremiumSliderAdapter extends RecyclerView.Adapter<PremiumSliderViewHolder> {
    /**
     * Kept by reference; getItemCount reports its current size, so any change to it needs a
     * matching notify call.
     */
    private final List<PremiumSlide> slides;

    public PremiumSliderAdapter(List<PremiumSlide> slides) {
        this.slides = slides;
    }

    @Override
    public void onBindViewHolder(@NonNull PremiumSliderViewHolder viewHolder, int position) {
        viewHolder.bind(slides.get(position));
    }

    @NonNull
    @Override
    public PremiumSliderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        ItemPremiumSlideBinding binding = ItemPremiumSlideBinding.inflate(layoutInflater, parent, false);

        return new PremiumSliderViewHolder(binding);
    }

    @Override
    public int getItemCount() {
        return slides.size();
    }
}
