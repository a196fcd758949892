/*
 * Tracks whether any of the app's activities is visible by registering one lifecycle listener on
 * the Application and counting start and stop callbacks. init must run before getInstance, which
 * returns null until then. Only the start and stop callbacks act; the other overrides are empty
 * because the interface requires them.
 */
package com.jalsario.jigsawpacks.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Counts the app's activities that are started and not yet stopped. Music starts when the first
 * one becomes visible and stops when the last one is hidden.
 */
public class AppBackgroundHelper implements Application.ActivityLifecycleCallbacks {

    private static AppBackgroundHelper instance;
    private int activityCount;

    public static void init(Application application) {
        instance = new AppBackgroundHelper();
        application.registerActivityLifecycleCallbacks(instance);
    }

    public static AppBackgroundHelper getInstance() {
        return instance;
    }

    public int getActivityCount() {
        return activityCount;
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        activityCount++;
        // Android starts the next activity before stopping the previous one, so moving between
        // screens keeps the count at 1 or more and the music does not restart.
        if (activityCount == 1) {
            SoundUtils.startMusicIfAllowed();
        }
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        activityCount--;
        if (activityCount == 0) {
            SoundUtils.stopMusic();
        }
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
    }
}
