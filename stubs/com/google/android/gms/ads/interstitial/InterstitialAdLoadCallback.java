package com.google.android.gms.ads.interstitial;

/**
 * Stand-in for Google Mobile Ads' InterstitialAdLoadCallback: told when an interstitial has loaded
 * (loads here always complete).
 */
public abstract class InterstitialAdLoadCallback {

    public void onAdLoaded(InterstitialAd interstitialAd) {
    }
}
