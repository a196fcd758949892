/*
 * Reads tuning values from Firebase Remote Config through one shared instance. Building it sets a
 * one-hour minimum fetch interval, installs defaults from an XML resource and starts a
 * fetch-and-activate. When that task completes, a sticky RemoteConfigReadyEvent is posted on the
 * default EventBus. Callers can read the getters before then and get the defaults; after
 * activation they get the fetched values.
 */
package com.jalsario.jigsawpacks.utils;

import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.jalsario.jigsawpacks.R;
import com.jalsario.jigsawpacks.event.RemoteConfigReadyEvent;

import org.greenrobot.eventbus.EventBus;

public class RemoteConfig {

    private static RemoteConfig instance;
    private final FirebaseRemoteConfig firebaseConfig;

    /**
     * Each construction starts a new fetch, so creating an instance has network and event side
     * effects.
     */
    private RemoteConfig() {
        firebaseConfig = FirebaseRemoteConfig.getInstance();

        // With 3600 seconds, fetches within an hour of a successful one are served from the cache
        // instead of the backend.
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(3600L)
                .build();

        firebaseConfig.setConfigSettingsAsync(configSettings);

        firebaseConfig.setDefaultsAsync(R.xml.remote_config_defaults);
        firebaseConfig.fetchAndActivate().addOnCompleteListener(
                task -> {
                    onConfigFetched(task);
                }
        );
    }

    public static RemoteConfig getInstance() {
        if (instance == null) {
            instance = new RemoteConfig();
        }
        return instance;
    }

    /**
     * Replaces the shared instance unconditionally, so another fetch and another ready event
     * follow.
     */
    public static void reset() {
        instance = new RemoteConfig();
    }

    // Notifies subscribers that the remote values can be read
    private static void onConfigFetched(Task task) {
        // The task result is not inspected, so the event fires on failure too. Being sticky, it
        // also reaches subscribers that register later.
        EventBus.getDefault().postSticky(new RemoteConfigReadyEvent());
    }

    public int getBannerAdPlace() {
        // The cast to int keeps only the low 32 bits of the stored long.
        return (int) firebaseConfig.getLong("banner_ad_place");
    }

    public int getWinDialogBannerAdPlace() {
        return (int) firebaseConfig.getLong("win_dialog_banner_ad_place");
    }

    public int getInterstitialAfterLevelInterval() {
        return (int) firebaseConfig.getLong("interstitial_after_level_interval");
    }

    public boolean isForcePremiumEnabled() {
        return firebaseConfig.getBoolean("force_premium_enabled");
    }

    public boolean isPiecesSticking() {
        return firebaseConfig.getBoolean("pieces_sticking");
    }
}
