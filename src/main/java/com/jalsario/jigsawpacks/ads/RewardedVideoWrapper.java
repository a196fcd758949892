/*
 * Holds at most one loaded rewarded ad for the whole process. load reports an ad already held at
 * once; otherwise it requests one and reports the result only if cancel was not called in the
 * meantime. show attaches full-screen callbacks and plays the ad. On dismissal it reports either a
 * reward or a plain dismissal, depending on whether the reward callback fired. The held ad is
 * cleared after dismissal or a failure to show, so the next show needs a fresh load.
 */
package com.jalsario.jigsawpacks.ads;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.jalsario.jigsawpacks.App;
import com.jalsario.jigsawpacks.utils.AnalyticsHelper;
import com.jalsario.jigsawpacks.utils.SoundUtils;

public class RewardedVideoWrapper {

    private static final RewardedVideoWrapper INSTANCE = new RewardedVideoWrapper();

    private RewardedAd rewardedAd;
    /**
     * Bumped by cancel; each load remembers the value it started with and stays silent if it has
     * changed. Example: load captures 0, cancel makes it 1, so a late onAdLoaded stores the ad but
     * skips onLoaded.
     */
    private int loadGeneration;

    private RewardedVideoWrapper() {
    }

    public static RewardedVideoWrapper getInstance() {
        return INSTANCE;
    }

    public void destroy() {
        if (rewardedAd != null) {
            rewardedAd.setFullScreenContentCallback(null);
            rewardedAd.setOnPaidEventListener(null);
            rewardedAd = null;
        }
    }

    /**
     * Loads in flight report nothing more; an ad they still load is held for the next load.
     */
    public void cancel() {
        loadGeneration++;
    }

    public void load(final RewardedAvailableListener listener) {
        // Two loads issued before either finishes each send a request, and whichever result
        // arrives last decides the field.
        if (rewardedAd == null) {
            listener.onLoading();
            final int generation = loadGeneration;
            AdRequest request = new AdRequest.Builder().build();
            RewardedAd.load(App.getInstance(), "YOUR_REWARDED_AD_UNIT_ID", request, new RewardedAdLoadCallback() {
                @Override
                public void onAdLoaded(@NonNull RewardedAd ad) {
                    rewardedAd = ad;
                    if (generation == loadGeneration) {
                        listener.onLoaded();
                    }
                }

                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                    rewardedAd = null;
                    if (generation == loadGeneration) {
                        listener.onLoadFailed();
                    }
                }
            });
        } else {
            listener.onLoaded();
        }
    }

    public void show(@NonNull Activity activity, @NonNull final RewardedVideoShowListener listener) {
        RewardedAd ad = this.rewardedAd;
        // Sent before the availability check, so callers get it even when no ad is held.
        listener.onShowStarted();
        if (ad == null) {
            listener.onUnavailable();
            return;
        }

        // set once the user has earned the reward
        final boolean[] rewarded = {false};
        // The flag is a one-element array so the anonymous callback and the reward lambda can
        // share and change it.
        rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                super.onAdDismissedFullScreenContent();
                // Reward and dismissal are reported only here, after the ad closes, so onRewarded
                // never fires while the ad is still on screen.
                if (rewarded[0]) {
                    rewarded[0] = false;
                    listener.onRewarded();
                } else {
                    listener.onDismissed();
                }
                SoundUtils.startMusicIfAllowed();
                // Dropping the spent ad makes the next load request a new one.
                rewardedAd = null;
                AnalyticsHelper.logEvent(AnalyticsHelper.Event.RewardedAdsClose);
                AnalyticsHelper.logEvent(AnalyticsHelper.Event.TotalAdsClose);
            }

            @Override
            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                super.onAdFailedToShowFullScreenContent(adError);
                rewardedAd = null;
                listener.onUnavailable();
                AnalyticsHelper.logEvent(AnalyticsHelper.Event.RewardedAdsFailedToShow);
                AnalyticsHelper.logEvent(AnalyticsHelper.Event.TotalAdsFailedToShow);
            }

            @Override
            public void onAdShowedFullScreenContent() {
                super.onAdShowedFullScreenContent();
                SoundUtils.stopMusic();
                // Reset when the ad appears so the flag reflects only this showing.
                rewarded[0] = false;
                AnalyticsHelper.logEvent(AnalyticsHelper.Event.RewardedAdsOpen);
                AnalyticsHelper.logEvent(AnalyticsHelper.Event.TotalAdsOpen);
            }
        });
        // If the activity is finishing nothing is shown; the callbacks stay attached and the
        // listener has received only onShowStarted.
        if (!activity.isFinishing()) {
            rewardedAd.show(activity, rewardItem -> {
                AnalyticsHelper.logEvent(AnalyticsHelper.Event.RewardedAdsShow);
                AnalyticsHelper.logEvent(AnalyticsHelper.Event.TotalAdsShow);
                rewarded[0] = true;
            });
        }
    }

    public interface RewardedAvailableListener {
        void onLoading();

        void onLoaded();

        void onLoadFailed();
    }

    public interface RewardedVideoShowListener {
        void onShowStarted();

        void onUnavailable();

        void onDismissed();

        void onRewarded();
    }
}
