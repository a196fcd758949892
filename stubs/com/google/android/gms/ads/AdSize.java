package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for Google Mobile Ads' AdSize: a banner of the given width in dp and the standard
 * banner height of 50 dp.
 */
public final class AdSize {

    private final int width;
    private final int height;

    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        // The height is always 50 dp, where the SDK's adaptive banner picks one to fit the device.
        return new AdSize(width, 50);
    }

    public int getHeight() {
        return height;
    }

    int getWidth() {
        return width;
    }
}
