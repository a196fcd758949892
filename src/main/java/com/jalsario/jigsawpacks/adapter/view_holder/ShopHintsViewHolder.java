/*
 * Fills a shop row for a hint pack from a ShopItem, showing its icon, count and an optional coin
 * image, and shows a spinner in place of the price until a price string is set.
 */
package com.jalsario.jigsawpacks.adapter.view_holder;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalsario.jigsawpacks.databinding.ItemShopBinding;
import com.jalsario.jigsawpacks.model.ShopItem;

public class ShopHintsViewHolder extends RecyclerView.ViewHolder {

    @NonNull
    private final ItemShopBinding binding;

    public ShopHintsViewHolder(@NonNull ItemShopBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public void bind(ShopItem shopItem) {
        binding.badge.setVisibility(View.GONE);
        // Zero means no coin image, so the earlier drawable stays on the view.
        if (shopItem.getCoinImageRes() != 0) {
            binding.coin.setImageResource(shopItem.getCoinImageRes());
        }
        binding.icon.setImageResource(shopItem.getImageRes());
        binding.count.setText(String.valueOf(shopItem.getAmount()));
        binding.coin.setVisibility(shopItem.isCoinVisible() ? View.VISIBLE : View.GONE);

        // Until the price arrives the progress view is visible; once it is set, the spinner hides
        // and the text appears.
        if (TextUtils.isEmpty(shopItem.getPrice())) {
            binding.progress.setVisibility(View.VISIBLE);
        } else {
            binding.progress.setVisibility(View.GONE);
            binding.price.setText(shopItem.getPrice());
        }
    }
}
