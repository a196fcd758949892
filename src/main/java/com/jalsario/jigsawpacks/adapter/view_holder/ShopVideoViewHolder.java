/*
 * Fills a shop row for a video item: the badge is shown, the price text is blanked, and the icon,
 * amount and optional coin image come from the item.
 */
package com.jalsario.jigsawpacks.adapter.view_holder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalsario.jigsawpacks.databinding.ItemShopBinding;
import com.jalsario.jigsawpacks.model.ShopItem;

public class ShopVideoViewHolder extends RecyclerView.ViewHolder {

    @NonNull
    private final ItemShopBinding binding;

    public ShopVideoViewHolder(@NonNull ItemShopBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public void bind(ShopItem shopItem) {
        binding.badge.setVisibility(View.VISIBLE);
        // No price applies to this row, so the text is emptied; progress visibility is not touched
        // here.
        binding.price.setText("");
        // A zero id leaves the coin image unchanged.
        if (shopItem.getCoinImageRes() != 0) {
            binding.coin.setImageResource(shopItem.getCoinImageRes());
        }
        binding.icon.setImageResource(shopItem.getImageRes());
        binding.count.setText(String.valueOf(shopItem.getAmount()));
        binding.coin.setVisibility(shopItem.isCoinVisible() ? View.VISIBLE : View.GONE);
    }
}
