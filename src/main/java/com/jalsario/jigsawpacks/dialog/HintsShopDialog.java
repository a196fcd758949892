/*
 * Lists the hint packs from PurchaseActivity's current catalogue. A tap does not buy anything
 * here: it posts a PurchaseEvent on the default EventBus, and a subscriber, the resumed
 * PurchaseActivity, runs the purchase. The list is built once, so prices are fixed when the dialog
 * opens.
 */
package com.jalsario.jigsawpacks.dialog;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.jalsario.jigsawpacks.activity.PurchaseActivity;
import com.jalsario.jigsawpacks.adapter.HintsShopAdapter;
import com.jalsario.jigsawpacks.databinding.DialogHintsShopBinding;
import com.jalsario.jigsawpacks.event.PurchaseEvent;
import com.jalsario.jigsawpacks.model.ShopItem;

import org.greenrobot.eventbus.EventBus;

/**
 * The hint packs for sale. A tap asks the resumed PurchaseActivity to buy that pack.
 */
public class HintsShopDialog extends FullscreenDialog {

    public HintsShopDialog(@NonNull Context context) {
        super(context, true);
        DialogHintsShopBinding binding = DialogHintsShopBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.closeIcon.setOnClickListener(v -> dismiss());
        binding.hintsList.setLayoutManager(new LinearLayoutManager(context));
        // The item list is read once here; later price updates do not reach this dialog.
        binding.hintsList.setAdapter(new HintsShopAdapter(PurchaseActivity.getHintsShopItems(), HintsShopDialog::onItemClick));
    }

    /**
     * Static because it uses no dialog state; "inapp" marks a one-time product, and the dialog
     * stays open while the purchase runs.
     */
    private static void onItemClick(ShopItem item) {
        EventBus.getDefault().post(new PurchaseEvent("inapp", item.getSku()));
    }
}
