package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' FullScreenContentCallback: e() when a full-screen ad is shown,
 * b() when it is dismissed, onAdFailedToShowFullScreenContent when it cannot be shown.
 */
public abstract class FullScreenContentCallback {

    public void b() {
    }

    public void e() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }
}
