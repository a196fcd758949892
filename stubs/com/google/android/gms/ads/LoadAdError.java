package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' LoadAdError: why a load failed (loads here always complete).
 */
public class LoadAdError extends AdError {

    public LoadAdError(String message) {
        super(message);
    }
}
