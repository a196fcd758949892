/*
 * Process-wide singleton that starts the mobile ads SDK with the application context and passes
 * the completion status to the caller's listener, setting flags for in-progress and done.
 */
package com.jalsario.jigsawpacks.ads;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.jalsario.jigsawpacks.App;

public class AdsInitializer {

    private static final AdsInitializer INSTANCE = new AdsInitializer();

    private boolean initializing;
    private boolean initialized;

    private AdsInitializer() {
    }

    public static AdsInitializer getInstance() {
        return INSTANCE;
    }

    /**
     * Each call sets the in-progress flag and starts another SDK initialization; a repeat call is
     * not skipped.
     */
    public void initialize(@NonNull final OnInitializationCompleteListener listener) {
        initializing = true;
        MobileAds.initialize(App.getInstance(), status -> onInitialized(listener, status));
    }

    private void onInitialized(OnInitializationCompleteListener listener, InitializationStatus status) {
        initializing = false;
        initialized = true;
        listener.onInitializationComplete(status);
    }
}
