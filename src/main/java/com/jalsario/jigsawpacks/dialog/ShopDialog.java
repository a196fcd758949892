/*
 * A store dialog for coin packs, hint packs and a rewarded video. A purchase tap posts an "inapp"
 * PurchaseEvent for PurchaseActivity to handle. A video tap loads a rewarded video, covering the
 * list with contentFrame meanwhile, and shows it only if the dialog is still open and has an
 * Activity; coins are added only in onRewarded. While the dialog is started it is registered on
 * the EventBus, and it rebuilds the list when prices arrive.
 */
package com.jalsario.jigsawpacks.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.jalsario.jigsawpacks.App;
import com.jalsario.jigsawpacks.R;
import com.jalsario.jigsawpacks.activity.PurchaseActivity;
import com.jalsario.jigsawpacks.adapter.ShopAdapter;
import com.jalsario.jigsawpacks.ads.RewardedVideoWrapper;
import com.jalsario.jigsawpacks.databinding.DialogShopBinding;
import com.jalsario.jigsawpacks.event.PricesLoadedEvent;
import com.jalsario.jigsawpacks.event.PurchaseEvent;
import com.jalsario.jigsawpacks.model.ShopItem;
import com.jalsario.jigsawpacks.utils.Prefs;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Coin and hint packs and the watch-video row. A pack tap posts its purchase for the host
 * PurchaseActivity; the video row adds its coins once the rewarded video has paid out. The list is
 * rebuilt with the new prices on PricesLoadedEvent.
 */
public class ShopDialog extends FullscreenDialog {

    private final DialogShopBinding binding;
    /**
     * Null when the dialog was built with a context that is not an Activity; then a loaded video
     * is never shown.
     */
    private Activity activity;

    public ShopDialog(@NonNull Context context) {
        super(context, true);

        if (context instanceof Activity) {
            activity = (Activity) context;
        }

        binding = DialogShopBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.closeButton.setOnClickListener(v -> dismiss());
        binding.itemList.setLayoutManager(new LinearLayoutManager(context));
        showItems();
    }

    private void showItems() {
        // A new adapter each time, so the list picks up the current prices from PurchaseActivity.
        binding.itemList.setAdapter(new ShopAdapter(PurchaseActivity.getAllShopItems(), this::onShopItemClicked));
    }

    private void onShopItemClicked(ShopItem item) {
        // Type 2 is the watch-video row; its amount is the number of coins the video pays.
        if (item.getType() == 2) {
            watchVideo(item.getAmount());
        } else {
            EventBus.getDefault().post(new PurchaseEvent("inapp", item.getSku()));
        }
    }

    private void watchVideo(int coins) {
        RewardedVideoWrapper.getInstance().load(new RewardedVideoWrapper.RewardedAvailableListener() {
            @Override
            public void onLoading() {
                // contentFrame covers the list while the video loads.
                binding.contentFrame.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoaded() {
                binding.contentFrame.setVisibility(View.GONE);
                // If the user closed the dialog during loading, the video is not shown and no
                // coins are given.
                if (activity != null && isShowing()) {
                    showVideo(coins);
                }
            }

            @Override
            public void onLoadFailed() {
                binding.contentFrame.setVisibility(View.GONE);
                // The application context is used, so the toast works even after the dialog is
                // gone.
                Toast.makeText(App.getInstance(), R.string.ad_not_available_message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void showVideo(int coins) {
        RewardedVideoWrapper.getInstance().show(activity, new RewardedVideoWrapper.RewardedVideoShowListener() {
            @Override
            public void onShowStarted() {
            }

            @Override
            public void onUnavailable() {
                Toast.makeText(App.getInstance(), R.string.ad_not_available_message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onDismissed() {
            }

            @Override
            public void onRewarded() {
                // Coins are added only on a reward, not when the video is merely shown or
                // dismissed.
                Prefs.addCoins(coins);
            }
        });
    }

    /**
     * MAIN because showItems touches views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPricesLoaded(PricesLoadedEvent event) {
        showItems();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered only while started and unregistered in onStop, so the bus does not keep a
        // closed dialog; prices that arrive while it is stopped are not shown.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }
}
