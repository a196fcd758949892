package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' AdError: why an ad failed; c() gives the message.
 */
public class AdError {

    private final String message;

    public AdError(String message) {
        this.message = message;
    }

    public String c() {
        return message;
    }
}
