package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' AdRequest: a request with no targeting. The ad wrappers build it
 * with Builder().c(), the game screen with Builder().build().
 */
public class AdRequest {

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }

        public AdRequest c() {
            return build();
        }
    }
}
