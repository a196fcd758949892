package com.dalritia.binaryprefs;

import android.content.SharedPreferences;

/**
 * The store as the app sees it: the SharedPreferences contract, backed by files.
 */
public interface Preferences extends SharedPreferences {
}
