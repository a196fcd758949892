/*
 * Gathers the options for one store, then build() opens it and runs each migration in the order
 * its source was added. Every store it builds uses the same directory name and executor name, and
 * each executor is handed the shared static POOL map. Disk failures that reach the exception
 * handler are only logged.
 */
package com.dalritia.binaryprefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.util.Log;

import com.dalritia.binaryprefs.encryption.XorKeyEncryption;
import com.dalritia.binaryprefs.event.ExceptionHandler;
import com.dalritia.binaryprefs.task.ScheduledBackgroundTaskExecutor;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;

/**
 * Builds the store kept in files/preferences/default/ of the app: allowBuildOnBackgroundThread()
 * allows building off the main thread, keyEncryption() sets the key encryption, migrateFrom() names
 * a SharedPreferences whose values move into the store (keys the store already holds are kept),
 * build() builds.
 */
public final class BinaryPreferencesBuilder {

    private static final String NAME = "default";
    /**
     * Static, so it outlives any single builder and is passed to every executor this class
     * creates.
     */
    private static final Map<String, ExecutorService> POOL = new ConcurrentHashMap<>();

    private final Context context;
    private boolean allowBuildOnBackgroundThread;
    private XorKeyEncryption keyEncryption = new XorKeyEncryption(new byte[]{0});
    private final List<SharedPreferences> migrationSources = new ArrayList<>();
    /**
     * Logs the failure and goes no further; no caller of the store sees these exceptions.
     */
    private final ExceptionHandler exceptionHandler = ex -> Log.e("binaryprefs", "disk operation failed", ex);

    public BinaryPreferencesBuilder(Context context) {
        // Holds the application context when there is one, so a builder made from an activity does
        // not keep that activity alive.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public BinaryPreferencesBuilder allowBuildOnBackgroundThread() {
        allowBuildOnBackgroundThread = true;
        return this;
    }

    public BinaryPreferencesBuilder keyEncryption(XorKeyEncryption keyEncryption) {
        this.keyEncryption = keyEncryption;
        return this;
    }

    public BinaryPreferencesBuilder migrateFrom(SharedPreferences source) {
        migrationSources.add(source);
        return this;
    }

    public Preferences build() {
        // Looper.myLooper() is null on a thread without a looper, which also fails the comparison,
        // so such threads need the allowance too.
        if (!allowBuildOnBackgroundThread && Looper.myLooper() != Looper.getMainLooper()) {
            throw new UnsupportedOperationException("Preferences built off the main thread without allowBuildOnBackgroundThread()");
        }
        File dir = new File(new File(context.getFilesDir(), "preferences"), NAME);
        BinaryPreferences preferences = new BinaryPreferences(dir, keyEncryption,
                new ScheduledBackgroundTaskExecutor(NAME, exceptionHandler, POOL), exceptionHandler);
        for (SharedPreferences source : migrationSources) {
            // Runs only after the constructor has loaded the files, so migrate() can tell which
            // keys the store already holds.
            preferences.migrate(source);
        }
        return preferences;
    }
}
