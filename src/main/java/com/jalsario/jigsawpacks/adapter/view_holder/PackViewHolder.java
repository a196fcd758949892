/*
 * Shows a pack's cover and name, and darkens it with a lock and price while the pack still has to
 * be bought. bind decides this from the pack's price, the unlock flag in Prefs and App.isPremium,
 * and runs again while the holder is registered on the default EventBus: on a PackUnlockedEvent
 * for the same pack id and on any PremiumStatusChangedEvent.
 */
package com.jalsario.jigsawpacks.adapter.view_holder;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalsario.jigsawpacks.App;
import com.jalsario.jigsawpacks.databinding.ItemPackBinding;
import com.jalsario.jigsawpacks.event.PackUnlockedEvent;
import com.jalsario.jigsawpacks.event.PremiumStatusChangedEvent;
import com.jalsario.jigsawpacks.model.Pack;
import com.jalsario.jigsawpacks.utils.ImageLoader;
import com.jalsario.jigsawpacks.utils.Prefs;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PackViewHolder extends RecyclerView.ViewHolder {
    private ItemPackBinding binding;
    private Pack pack;

    public PackViewHolder(@NonNull ItemPackBinding binding) {
        super(binding.getRoot());

        this.binding = binding;
    }

    public void bind(Pack pack) {
        this.pack = pack;
        ImageLoader.loadPackImage(pack, binding.cover);
        binding.title.setText(pack.getName());

        // A pack is open if it is free (price 0), unlocked in Prefs, or the user is premium; this
        // branch also clears the dim background, lock, badge and price a recycled holder may still
        // show.
        if (pack.getPrice() == 0 || Prefs.isPackUnlocked(pack.getId())
                || App.isPremium()) {
            binding.preview.setBackground(null);
            binding.lock.setVisibility(View.GONE);
            binding.badge.setVisibility(View.GONE);
            binding.subtitle.setVisibility(View.GONE);
        } else {
            // The color is in #AARRGGBB form: partly transparent black laid over the cover.
            binding.preview.setBackground(new ColorDrawable(Color.parseColor("#99000000")));
            binding.lock.setVisibility(View.VISIBLE);
            binding.badge.setVisibility(View.VISIBLE);
            binding.subtitle.setVisibility(View.VISIBLE);
            binding.subtitle.setText(String.valueOf(pack.getPrice()));
        }
    }

    public void register() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void unregister() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe
    public void onPackUnlockedEvent(PackUnlockedEvent event) {
        // Packs are matched by id rather than by reference, and only the matching holder rebinds.
        if (pack != null && pack.getId().equals(event.getPack().getId())) {
            bind(pack);
        }
    }

    @Subscribe
    public void onPremiumStatusChangedEvent(PremiumStatusChangedEvent event) {
        // Premium changes which branch bind takes, so every registered holder rebinds whatever
        // pack it holds.
        if (pack != null) {
            bind(pack);
        }
    }
}
