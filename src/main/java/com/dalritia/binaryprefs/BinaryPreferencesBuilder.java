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
 * Builds the store kept in files/preferences/default/ of the app: a() allows building off the
 * main thread, d() sets the key encryption, e() names a SharedPreferences whose values move into
 * the store (keys the store already holds are kept), b() builds.
 */
public final class BinaryPreferencesBuilder {

    private static final String NAME = "default";
    private static final Map<String, ExecutorService> POOL = new ConcurrentHashMap<>();

    private final Context a;
    private boolean b;
    private XorKeyEncryption c = new XorKeyEncryption(new byte[]{0});
    private final List<SharedPreferences> d = new ArrayList<>();
    private final ExceptionHandler e = ex -> Log.e("binaryprefs", "disk operation failed", ex);

    public BinaryPreferencesBuilder(Context context) {
        this.a = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public BinaryPreferencesBuilder a() {
        b = true;
        return this;
    }

    public BinaryPreferencesBuilder d(XorKeyEncryption keyEncryption) {
        c = keyEncryption;
        return this;
    }

    public BinaryPreferencesBuilder e(SharedPreferences migrateFrom) {
        d.add(migrateFrom);
        return this;
    }

    public Preferences b() {
        if (!b && Looper.myLooper() != Looper.getMainLooper()) {
            throw new UnsupportedOperationException("Preferences built off the main thread without a()");
        }
        File dir = new File(new File(a.getFilesDir(), "preferences"), NAME);
        BinaryPreferences preferences = new BinaryPreferences(dir, c,
                new ScheduledBackgroundTaskExecutor(NAME, e, POOL), e);
        for (SharedPreferences source : d) {
            preferences.migrate(source);
        }
        return preferences;
    }
}
