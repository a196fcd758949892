/*
 * Robolectric tests for the encrypted preferences store. One checks that key names never appear in
 * plain form on disk. The other checks that values in the older SharedPreferences files move into
 * the store the app uses and are removed from those files.
 */
package com.dalritia.binaryprefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.jalsario.jigsawpacks.utils.Prefs;
import com.dalritia.binaryprefs.encryption.XorKeyEncryption;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BinaryPreferencesTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private Preferences build(String key) {
        // Each call builds a new store over the same files, with key names encoded from the given
        // string's bytes, so two calls with one string read the same entries.
        return new BinaryPreferencesBuilder(context).allowBuildOnBackgroundThread().keyEncryption(new XorKeyEncryption(key.getBytes())).build();
    }

    @Test
    public void keyNamesAreEncryptedOnDisk() throws Exception {
        build("secret").edit().putInt("coins", 42).commit();

        File[] files = new File(context.getFilesDir(), "preferences/default").listFiles();
        assertEquals(1, files.length);
        assertFalse(files[0].getName().contains("coins"));
        // ISO-8859-1 maps each byte to one char, so a plain "coins" anywhere in the file would be
        // found.
        assertFalse(new String(Files.readAllBytes(files[0].toPath()), "ISO-8859-1").contains("coins"));
        assertEquals(42, build("secret").getInt("coins", 0));
        // A store built from a different string cannot find the entry written under the first.
        assertFalse(build("another").contains("coins"));
    }

    @Test
    public void oldPreferencesMoveIntoTheStoreOnce() {
        SharedPreferences defaults = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences coloring = context.getSharedPreferences("coloring_book_prefs", Context.MODE_PRIVATE);
        defaults.edit().putBoolean("sound_enabled", false).putInt("coins", 100).commit();
        coloring.edit().putString("messaging_token", "token-1").commit();
        // Written straight into the store before Prefs reads it, so the store's 5 must win over
        // the 100 left in the old defaults.
        build("PLACEHOLDER_ENCRYPTION_KEY").edit().putInt("coins", 5).commit();

        // the store built by the app, read through Prefs
        assertFalse(Prefs.isSoundEnabled());
        assertEquals("token-1", Prefs.getMessagingToken());
        assertEquals(5, Prefs.getCoins());
        // Both old files are emptied, so a later start has nothing left to move.
        assertTrue(defaults.getAll().isEmpty());
        assertTrue(coloring.getAll().isEmpty());
        // The moved token is persisted, readable by a store built directly with the same string.
        assertEquals("token-1", build("PLACEHOLDER_ENCRYPTION_KEY").getString("messaging_token", null));
    }
}
