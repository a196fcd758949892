/*
 * Callback run when an interstitial ad closes or fails to show.
 */
package com.jalsario.jigsawpacks.ads;

public interface AdCloseListener {
    void onAdClosed();
}
