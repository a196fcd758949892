/*
 * Static helpers for the Robolectric tests: two reset private singletons by reflection to mimic a
 * process restart, await pumps the main looper until a condition holds, and level builds a minimal
 * Level from JSON.
 */
package com.jalsario.jigsawpacks;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.Gson;
import com.jalsario.jigsawpacks.api.model.JsonLevel;
import com.jalsario.jigsawpacks.db.AppDatabase;
import com.jalsario.jigsawpacks.model.Level;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/** Setup that several test classes share. */
public final class TestSupport {

    private TestSupport() {
    }

    /** Closes the progress database as a process end would; the next getInstance opens it again. */
    public static void closeDatabase() throws ReflectiveOperationException {
        Field field = AppDatabase.class.getDeclaredField("instance");
        field.setAccessible(true);
        AppDatabase db = (AppDatabase) field.get(null);
        // The null check makes a call before the database was ever opened, or a second call, do
        // nothing.
        if (db != null) {
            db.close();
            // Clearing the field after close keeps later code from reaching the closed instance.
            field.set(null, null);
        }
    }

    /** Drops the preferences store: as in a new process, the next read builds one over the same files. */
    public static void restartPreferences() throws ReflectiveOperationException {
        Field field = App.class.getDeclaredField("preferences");
        field.setAccessible(true);
        field.set(App.getInstance(), null);
    }

    /** Runs the main looper until the condition holds (work also happens on other threads); fails after 20 s. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        // The condition is tested before each looper run, so one that already holds returns at
        // once.
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Runs the main-thread tasks that worker threads have posted, then sleeps to give
            // those threads time.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** A level known only by its id. */
    public static Level level(String id) {
        // Only the "i" field is set: level("p1") parses {"i":"p1"}.
        return new Level(new Gson().fromJson("{\"i\":\"" + id + "\"}", JsonLevel.class));
    }
}
