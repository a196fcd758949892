/*
 * Shows the premium slides and three subscription options in a dialog, reusing the premium
 * fragment's layout. Each option's price is read from PurchaseActivity when the dialog is built: a
 * known price shows a formatted label, and a missing one leaves that option's spinner running. A
 * tap posts a "subs" PurchaseEvent for the option's sku; the dialog stays open, and the game
 * closes it when premium changes.
 */
package com.jalsario.jigsawpacks.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.jalsario.jigsawpacks.R;
import com.jalsario.jigsawpacks.activity.PurchaseActivity;
import com.jalsario.jigsawpacks.adapter.PremiumSliderAdapter;
import com.jalsario.jigsawpacks.databinding.FragmentPremiumBinding;
import com.jalsario.jigsawpacks.event.PurchaseEvent;
import com.jalsario.jigsawpacks.fragment.PremiumFragment;

import org.greenrobot.eventbus.EventBus;

/**
 * The premium screen's slides and subscription buttons in a dialog over the game. Each button
 * posts a PurchaseEvent; the game dismisses the dialog when premium changes.
 */
public class PremiumDialog extends FullscreenDialog {

    public PremiumDialog(@NonNull Context context) {
        super(context, true);
        // The fragment's binding is reused, so the widget names below come from that layout:
        // seventh text and third spinner for weekly, fifth and second for monthly, first and first
        // for yearly.
        FragmentPremiumBinding binding = FragmentPremiumBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // INVISIBLE hides the coin counter but keeps its space in the toolbar.
        binding.topToolbar.coinsView.setVisibility(View.INVISIBLE);
        binding.topToolbar.backButton.setOnClickListener(v -> dismiss());
        binding.topToolbar.titleText.setText(R.string.interstitial_subscribe_header);
        // The same slides as the premium screen, taken from PremiumFragment.
        binding.viewPager.setAdapter(new PremiumSliderAdapter(PremiumFragment.createSlides()));
        // Prices are read once here; there is no listener, so a price that loads later is not
        // shown until a new dialog is built.
        showPrice(binding.seventhTextView, binding.thirdProgressBar, "weekly", R.string.interstitial_subscribe_week);
        showPrice(binding.fifthTextView, binding.secondProgressBar, "monthly", R.string.interstitial_subscribe_month);
        showPrice(binding.firstTextView, binding.firstProgressBar, "yearly", R.string.interstitial_subscribe_year);
        // Each whole option row is clickable, and the weekly row is fourthLinearLayout.
        binding.fourthLinearLayout.setOnClickListener(v -> purchase("weekly"));
        binding.secondLinearLayout.setOnClickListener(v -> purchase("monthly"));
        binding.firstLinearLayout.setOnClickListener(v -> purchase("yearly"));
    }

    /**
     * An empty price means prices have not loaded; the spinner then stays instead of the label.
     */
    private void showPrice(TextView label, ProgressBar progress, String sku, int periodRes) {
        String price = PurchaseActivity.getPrice(sku);
        boolean loaded = !TextUtils.isEmpty(price);
        progress.setVisibility(loaded ? View.GONE : View.VISIBLE);
        label.setVisibility(loaded ? View.VISIBLE : View.GONE);
        if (loaded) {
            // The price and the period text fill subscription_price_hint, for example a weekly
            // price with the week string.
            label.setText(String.format(getContext().getString(R.string.subscription_price_hint),
                    price, getContext().getString(periodRes)));
        }
    }

    /**
     * "subs" marks a subscription, as opposed to the one-time "inapp" packs.
     */
    private static void purchase(String sku) {
        EventBus.getDefault().post(new PurchaseEvent("subs", sku));
    }
}
