/*
 * Plays a rewarded video, then lets the player pick one of three icons for a 50-coin bonus.
 * Tapping badgeIcon loads the ad through RewardedVideoWrapper, and adContainer stays visible while
 * the ad loads. Once loaded, the ad is shown on the hosting Activity. Its reward callback wires
 * the three options and animates the first buttons out and the reward layout in. Picking an option
 * fades the other two, reveals bonusLayout with the amount, adds the coins and dismisses two
 * seconds later. The binding is nulled on detach, and every callback checks it first.
 */
package com.jalsario.jigsawpacks.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.github.florent37.viewanimator.ViewAnimator;
import com.jalsario.jigsawpacks.App;
import com.jalsario.jigsawpacks.R;
import com.jalsario.jigsawpacks.ads.RewardedVideoWrapper;
import com.jalsario.jigsawpacks.databinding.DialogVideoRewardBinding;
import com.jalsario.jigsawpacks.utils.Prefs;

public class VideoRewardDialog extends FullscreenDialog {

    DialogVideoRewardBinding binding;
    /**
     * Set only when the dialog is built with an Activity context; without one, showRewardedAd just
     * dismisses.
     */
    private Activity activity;

    public VideoRewardDialog(Context context) {
        super(context, false);

        if (context instanceof Activity) {
            activity = (Activity) context;
        }

        getWindow().setBackgroundDrawableResource(R.drawable.video_reward_overlay);

        binding = DialogVideoRewardBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.closeButton.setOnClickListener(v -> onCloseClicked(v));

        // A no-op listener makes adContainer clickable, so taps on it while it is visible do not
        // reach the views beneath.
        binding.adContainer.setOnClickListener(v -> onSkipClicked(v));
        binding.badgeIcon.setOnClickListener(v -> onWatchClicked(v));
    }

    private void onCloseClicked(View v) {
        v.setOnClickListener(null);
        dismiss();
    }

    private static void onSkipClicked(View v) {
        // Do nothing
    }

    private static void enableView(View v) {
        v.setEnabled(true);
    }

    /**
     * The button stays disabled for 1000 ms so repeated taps cannot start several loads at once.
     */
    private void onWatchClicked(View v) {
        v.setEnabled(false);
        v.postDelayed(() -> enableView(v), 1000);
        RewardedVideoWrapper.getInstance().load(new RewardedVideoWrapper.RewardedAvailableListener() {
            @Override
            public void onLoaded() {
                if (binding != null) {
                    binding.adContainer.setVisibility(View.GONE);
                    showRewardedAd();
                }
            }

            @Override
            public void onLoading() {
                if (binding != null) {
                    binding.adContainer.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onLoadFailed() {
                if (binding != null) {
                    binding.adContainer.setVisibility(View.GONE);
                    Toast.makeText(App.getInstance(), R.string.ad_not_available_message, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void playIntroAnimation() {
        if (binding != null) {
            ViewAnimator.animate(binding.rewardLayout)
                    .duration(500)
                    .scale(0f, 1f)
                    .andAnimate(binding.claimButton)
                    .duration(500)
                    .alpha(1f)
                    .start();
        }
    }

    /**
     * Close, badge and gift icons shrink while the text and play icon fade; when the animation
     * stops, playIntroAnimation scales the reward layout in.
     */
    private void animateButtonsOut() {
        if (binding == null) {
            return;
        }

        ViewAnimator.animate(binding.closeButton, binding.badgeIcon, binding.giftIcon)
                .duration(300)
                .scale(1f, 0f)
                .andAnimate(binding.rewardText, binding.playIcon)
                .duration(300)
                .alpha(0f)
                .onStop(this::playIntroAnimation)
                .start();
    }

    /**
     * The first pick clears the listeners of all three options (in animateSelection), so the
     * reward is granted once.
     */
    private void onFirstOptionClicked(View v) {
        v.setOnClickListener(null);
        animateSelection(v, binding.coinIcon, binding.chestIcon);
    }

    private void onSecondOptionClicked(View v) {
        v.setOnClickListener(null);
        animateSelection(v, binding.gemIcon, binding.coinIcon);
    }

    private void onThirdOptionClicked(View v) {
        v.setOnClickListener(null);
        animateSelection(v, binding.gemIcon, binding.chestIcon);
    }

    /**
     * Coins are added at once; dismissal waits 2500 − 500 = 2000 ms so the amount stays visible.
     * The binding is read into a local first because detach can null the field.
     */
    private void rewardAndDismiss() {
        Prefs.addCoins(50);
        final DialogVideoRewardBinding currentBinding = binding;
        if (currentBinding != null) {
            currentBinding.getRoot().postDelayed(this::dismiss, 2500 - 500);
        }
    }

    private void showRewardAmount() {
        if (binding != null) {
            binding.messageText.setText(String.valueOf(50));
        }
    }

    /**
     * Clears the listeners of the two other options so only one pick can run.
     */
    private void animateSelection(View selected, View removed1, View removed2) {
        if (binding == null) {
            return;
        }
        removed1.setOnClickListener(null);
        removed2.setOnClickListener(null);

        // chestIcon is the middle option, so it only grows. Any other pick also moves by the X
        // difference to chestIcon so it ends in the middle.
        if (selected == binding.chestIcon) {
            ViewAnimator.animate(binding.chestIcon)
                    .duration(500)
                    .scale(1f, 1.3f)
                    .andAnimate(binding.gemIcon, binding.coinIcon, binding.claimButton)
                    .duration(500)
                    .alpha(0f)
                    .onStop(this::showBonusLayout)
                    .start();
        } else {
            // Move the selected option to the middle position while the others fade out.
            ViewAnimator.animate(selected)
                    .duration(500)
                    .scale(1f, 1.3f)
                    .translationX(binding.chestIcon.getX() - selected.getX())
                    .andAnimate(removed1, removed2, binding.claimButton)
                    .duration(500)
                    .alpha(0f)
                    .onStop(this::showBonusLayout)
                    .start();
        }
    }

    /**
     * The options become tappable at once, while the button exit animation starts 500 ms later.
     */
    private void setupInteractions() {
        binding.getRoot().postDelayed(this::animateButtonsOut, 500);

        binding.gemIcon.setOnClickListener(v -> onFirstOptionClicked(v));
        binding.chestIcon.setOnClickListener(v -> onSecondOptionClicked(v));
        binding.coinIcon.setOnClickListener(v -> onThirdOptionClicked(v));
    }

    private void showBonusLayout() {
        if (binding == null) {
            return;
        }

        ViewAnimator.animate(binding.bonusLayout)
                .duration(500)
                .scale(0f, 1f)
                .onStart(this::showRewardAmount)
                .onStop(this::rewardAndDismiss)
                .start();
    }

    /**
     * Needs the Activity captured in the constructor to show the ad.
     */
    final void showRewardedAd() {
        if (activity == null) {
            dismiss();
            return;
        }

        RewardedVideoWrapper.getInstance().show(activity, new RewardedVideoWrapper.RewardedVideoShowListener() {
            @Override
            public void onShowStarted() {
                if (binding != null) {
                    binding.adContainer.setVisibility(View.GONE);
                }
            }

            // Only this callback leads to the option picks and the coin reward. A dismissal
            // without a reward leaves the dialog open.
            @Override
            public void onRewarded() {
                if (binding != null) {
                    setupInteractions();
                }
            }

            @Override
            public void onDismissed() {
                // Nothing to do.
            }

            @Override
            public void onUnavailable() {
                Toast.makeText(App.getInstance(), R.string.ad_not_available_message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Listeners and the Activity are released before super, and the binding is nulled last so
     * pending ad and animation callbacks see null and stop.
     */
    @Override
    public void onDetachedFromWindow() {
        binding.adContainer.setOnClickListener(null);
        binding.badgeIcon.setOnClickListener(null);
        activity = null;
        super.onDetachedFromWindow();
        binding = null;
    }
}
