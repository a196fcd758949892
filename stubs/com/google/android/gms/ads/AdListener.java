package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' AdListener: banner events; w0() is a click on the banner (the
 * empty banner here is never clicked).
 */
public abstract class AdListener {

    public void w0() {
    }
}
