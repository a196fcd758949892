package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' AdListener: banner events (the empty banner here is never
 * clicked).
 */
public abstract class AdListener {

    public void onAdClicked() {
    }
}
