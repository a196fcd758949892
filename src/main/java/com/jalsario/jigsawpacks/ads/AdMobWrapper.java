/*
 * Wraps one interstitial ad unit. The constructor starts a load, and a successful load stores the
 * ad and attaches its full-screen callbacks. show displays the ad only when one is held. Once the
 * ad has shown, or has failed to show, the field is cleared. Both a close and a failure notify the
 * close listener and start the next load. Music stops while the ad is on screen and restarts after
 * it is dismissed, and onDestroy detaches the held ad and drops the listener.
 */
package com.jalsario.jigsawpacks.ads;

import android.app.Activity;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.jalsario.jigsawpacks.App;
import com.jalsario.jigsawpacks.utils.AnalyticsHelper;
import com.jalsario.jigsawpacks.utils.SoundUtils;

public class AdMobWrapper implements AdsWrapper {

    /**
     * Null until a load succeeds and again once the ad has shown or failed to show; isReady
     * reports exactly this.
     */
    InterstitialAd interstitialAd;
    AdCloseListener closeListener;

    public AdMobWrapper(String adUnit, AdCloseListener closeListener) {
        this.closeListener = closeListener;

        loadAd(adUnit);
    }

    /**
     * No failure callback is overridden, so a failed load leaves the field null and this class
     * starts no retry.
     */
    final void loadAd(@NonNull String adUnit) {
        InterstitialAd.load(App.getInstance(), adUnit, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                super.onAdLoaded(interstitialAd);
                AdMobWrapper.this.interstitialAd = interstitialAd;

                AdMobWrapper.this.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        AnalyticsHelper.logEvent(AnalyticsHelper.Event.TotalAdsClose);
                        AnalyticsHelper.logEvent(AnalyticsHelper.Event.InterstitialAdClosed);

                        if (closeListener != null) {
                            closeListener.onAdClosed();
                        }
                        SoundUtils.startMusicIfAllowed();
                        loadAd(adUnit); // preload a new ad
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        SoundUtils.stopMusic();
                        // Cleared as soon as the ad appears, so isReady returns false until the
                        // load started after dismissal completes.
                        AdMobWrapper.this.interstitialAd = null;
                        AnalyticsHelper.logEvent(AnalyticsHelper.Event.TotalAdsOpen);
                        AnalyticsHelper.logEvent(AnalyticsHelper.Event.InterstitialAdOpen);
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(@NonNull AdError e) {
                        Log.d("TAG", "The ad failed to show. " + e.getMessage());
                        AnalyticsHelper.logEvent(AnalyticsHelper.Event.TotalAdsFailedToShow);
                        AnalyticsHelper.logEvent(AnalyticsHelper.Event.InterstitialAdFailedToShow);
                        AdMobWrapper.this.interstitialAd = null;
                        if (closeListener != null) {
                            closeListener.onAdClosed();
                        }
                        loadAd(adUnit); // the spent ad is replaced, as after a close
                    }
                });
            }
        });
    }

    @Override
    public void show(@NonNull Activity activity) {
        // Without a loaded ad this does nothing, and the close listener is not called.
        if (interstitialAd != null) {
            AnalyticsHelper.logEvent(AnalyticsHelper.Event.InterstitialAdShow);
            AnalyticsHelper.logEvent(AnalyticsHelper.Event.TotalAdsShow);
            interstitialAd.show(activity);
        }
    }

    @Override
    public boolean isReady() {
        return interstitialAd != null;
    }

    @Override
    public void onDestroy() {
        if (interstitialAd != null) {
            interstitialAd.setFullScreenContentCallback(null);
            interstitialAd = null;
        }
        // With the listener nulled, a callback still attached to an ad on screen skips the close
        // notification.
        closeListener = null;
    }
}
