/*
 * Application singleton that holds lazily built services and device checks used across the app.
 * onCreate records the instance that getInstance and getAnalytics rely on, so both return null or
 * fail before it runs. Preferences, billing and analytics are created on first request and then
 * cached. Premium state is a static flag paired with a remote override. Preference loading and
 * downloader setup signal completion through sticky EventBus events, so a subscriber that
 * registers later still sees them.
 */
package com.jalsario.jigsawpacks;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.preference.PreferenceManager;

import androidx.annotation.NonNull;

import com.downloader.PRDownloader;
import com.downloader.PRDownloaderConfig;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalritia.binaryprefs.BinaryPreferencesBuilder;
import com.dalritia.binaryprefs.Preferences;
import com.dalritia.binaryprefs.encryption.XorKeyEncryption;
import com.jalsario.jigsawpacks.billing.MyPurchaseVerifier;
import com.jalsario.jigsawpacks.event.DownloaderReadyEvent;
import com.jalsario.jigsawpacks.event.PreferencesReadyEvent;
import com.jalsario.jigsawpacks.event.PremiumStatusChangedEvent;
import com.jalsario.jigsawpacks.utils.AppBackgroundHelper;
import com.jalsario.jigsawpacks.utils.RemoteConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import javax.annotation.Nonnull;

import org.greenrobot.eventbus.EventBus;
import org.solovyev.android.checkout.Billing;
import org.solovyev.android.checkout.PurchaseVerifier;

public class App extends Application {

    private static App instance;
    private Preferences preferences;
    private Billing billing;

    private static boolean premium = false;
    public static boolean mainActivityStarted = false;

    private static FirebaseAnalytics analytics;

    public static App getInstance() {
        return instance;
    }

    public static FirebaseAnalytics getAnalytics() {
        if (analytics == null) {
            analytics = FirebaseAnalytics.getInstance(App.getInstance());
        }
        return analytics;
    }

    private Boolean lowMemoryDevice;

    private static boolean isKnownLowEndDevice() {
        List<String> lowEndDevices = new ArrayList<>();
        lowEndDevices.add("ali");
        lowEndDevices.add("ellis");
        lowEndDevices.add("aljeter");

        // Build.DEVICE is lowercased before lookup, so a device reported as "Ellis" still matches.
        return lowEndDevices.contains(Build.DEVICE.toLowerCase());
    }


    public static boolean isPremium() {
        // The remote force-premium flag wins over the stored flag, so a true result does not mean
        // setPremium(true) was called.
        return premium || RemoteConfig.getInstance().isForcePremiumEnabled();
    }

    private void loadPreferences() {
        // getAll() forces the preferences to be built and their values read on the calling thread
        // before the ready event goes out.
        getPreferences().getAll();
        EventBus.getDefault().postSticky(new PreferencesReadyEvent());
    }

    public static void setPremium(boolean premium) {
        App.premium = premium;
        // Posted as a plain event, not sticky, so only subscribers registered at this moment are
        // told.
        EventBus.getDefault().post(new PremiumStatusChangedEvent());
    }

    public Billing getBilling() {
        if (billing == null) {
            billing = new Billing(this, new Billing.DefaultConfiguration() {
                @NonNull
                @Override
                public String getPublicKey() {
                    return "YOUR_BASE64_ENCODED_PUBLIC_KEY";
                }

                @Override
                public @Nonnull
                PurchaseVerifier getPurchaseVerifier() {
                    return new MyPurchaseVerifier(getPublicKey());
                }
            });
        }
        return billing;
    }

    public Preferences getPreferences() {
        if (preferences == null) {
            // The first call may run on a background thread through loadPreferences, which
            // allowBuildOnBackgroundThread permits. Keys are XOR-encrypted, and values are
            // migrated in from the default shared preferences and from the named legacy file.
            preferences = new BinaryPreferencesBuilder(this).allowBuildOnBackgroundThread().keyEncryption(new XorKeyEncryption("PLACEHOLDER_ENCRYPTION_KEY".getBytes())).migrateFrom(PreferenceManager.getDefaultSharedPreferences(this)).migrateFrom(this.getSharedPreferences("coloring_book_prefs", Context.MODE_PRIVATE)).build();
        }
        return preferences;
    }

    public void initDownloader() {
        PRDownloaderConfig config = PRDownloaderConfig.newBuilder()
                .setDatabaseEnabled(false)
                .setReadTimeout(40000)
                .setConnectTimeout(40000)
                .build();
        PRDownloader.initialize(getApplicationContext(), config);
        // Sticky so LoadingActivity, or any later subscriber, still receives it after the post.
        EventBus.getDefault().postSticky(new DownloaderReadyEvent());
    }

    public void loadPreferencesInBackground() {
        // Each call starts a new single-thread executor that runs loadPreferences off the main
        // thread.
        Executors.newSingleThreadExecutor().execute(this::loadPreferences);
    }

    public boolean isLowMemoryDevice() {
        // Null means not yet computed; the answer is cached for the life of the application.
        if (lowMemoryDevice == null) {
            if (isKnownLowEndDevice()) {
                lowMemoryDevice = true;
                return true;
            } else {
                ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
                if (activityManager == null) {
                    lowMemoryDevice = false;
                } else {
                    ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
                    activityManager.getMemoryInfo(memoryInfo);
                    // The threshold is 3.5 GiB, or 3758096384 bytes, computed in double so the int
                    // product cannot overflow. A 3 GiB device (3221225472) counts as low, and a
                    // totalMem of 0 counts as not low.
                    lowMemoryDevice = memoryInfo.totalMem != 0 && memoryInfo.totalMem < 3.5 * 1024 * 1024 * 1024;
                }
            }
        }
        return lowMemoryDevice;
    }

    public boolean isNetworkAvailable() {
        boolean networkAvailable = false;
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            networkAvailable = networkInfo != null && networkInfo.isConnected();
        }
        return networkAvailable;
    }

    public void restartApp() {
        // makeRestartActivityTask clears the task and relaunches the package's launch activity,
        // and the process then exits so the app starts fresh.
        Intent mainIntent = Intent.makeRestartActivityTask(App.getInstance().getPackageManager().getLaunchIntentForPackage(App.getInstance().getPackageName()).getComponent());
        App.getInstance().startActivity(mainIntent);
        Runtime.getRuntime().exit(0);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        AppBackgroundHelper.init(this);
    }
}
