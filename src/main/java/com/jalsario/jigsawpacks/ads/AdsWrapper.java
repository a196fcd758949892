/*
 * Common contract for a full-screen ad: show it, check whether it is ready, release it.
 */
package com.jalsario.jigsawpacks.ads;

import android.app.Activity;

import androidx.annotation.NonNull;

public interface AdsWrapper {

    void show(@NonNull Activity activity);

    boolean isReady();

    void onDestroy();
}
