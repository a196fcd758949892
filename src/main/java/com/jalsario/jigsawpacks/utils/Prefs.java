/*
 * Static wrapper over the store App returns: each getter reads one key with a fixed default, and
 * each setter opens an editor, writes and calls apply(). Coin, hint and fixed-frame changes also
 * post an EventBus event after writing so screens can refresh; the other setters post nothing.
 * Per-level keys join a prefix and the level id, such as "size_" plus the id.
 */
package com.jalsario.jigsawpacks.utils;

import android.content.SharedPreferences;

import com.jalsario.jigsawpacks.App;
import com.jalsario.jigsawpacks.event.CoinsChangedEvent;
import com.jalsario.jigsawpacks.event.FixedFrameChangedEvent;
import com.jalsario.jigsawpacks.event.HintsCountChangedEvent;
import com.jalsario.jigsawpacks.model.Level;

import org.greenrobot.eventbus.EventBus;

/**
 * Every setting and counter the app keeps, in the app's preferences store. Per-level values are
 * keyed by the level id.
 */
public class Prefs {

    /**
     * Fetched on every call rather than cached, so after TestSupport.restartPreferences clears
     * App's store the next read goes through whatever App returns then.
     */
    private static SharedPreferences prefs() {
        return App.getInstance().getPreferences();
    }

    private static SharedPreferences.Editor edit() {
        return prefs().edit();
    }

    public static int getCoins() {
        return prefs().getInt("coins", 0);
    }

    public static void addCoins(int amount) {
        // The current balance is read first and the sum stored: 100 plus 25 stores 125.
        edit().putInt("coins", getCoins() + amount).apply();
        // The event carries no amount, so subscribers call getCoins themselves.
        EventBus.getDefault().post(new CoinsChangedEvent());
    }

    public static void spendCoins(int amount) {
        // Negating reuses addCoins and its event: spendCoins(40) on a balance of 100 stores 60; no
        // balance check is made here.
        addCoins(-amount);
    }

    /**
     * The level's reward is paid as coins.
     */
    public static void saveRewardAmount(int amount) {
        addCoins(amount);
    }

    public static int getHints() {
        return prefs().getInt("hints", 0);
    }

    public static void addHints(int amount) {
        // Unlike coins, the new total travels in the event: 3 hints plus 2 stores 5 and posts
        // HintsCountChangedEvent(5).
        int hints = getHints() + amount;
        edit().putInt("hints", hints).apply();
        EventBus.getDefault().post(new HintsCountChangedEvent(hints));
    }

    public static void removeHints(int amount) {
        addHints(-amount);
    }

    public static boolean isPackUnlocked(String packId) {
        // A pack reads as locked until setPackUnlocked stores true for its id.
        return prefs().getBoolean("pack_unlocked_" + packId, false);
    }

    public static void setPackUnlocked(String packId, boolean unlocked) {
        edit().putBoolean("pack_unlocked_" + packId, unlocked).apply();
    }

    public static boolean isSoundEnabled() {
        // Sound, like music below, counts as on when the key was never written.
        return prefs().getBoolean("sound_enabled", true);
    }

    public static void setSoundEnabled(boolean enabled) {
        edit().putBoolean("sound_enabled", enabled).apply();
    }

    public static boolean isMusicEnabled() {
        return prefs().getBoolean("music_enabled", true);
    }

    public static void setMusicEnabled(boolean enabled) {
        edit().putBoolean("music_enabled", enabled).apply();
    }

    public static boolean isFixedFrame() {
        return prefs().getBoolean("fixed_frame", false);
    }

    public static void setFixedFrame(boolean fixedFrame) {
        edit().putBoolean("fixed_frame", fixedFrame).apply();
        // Posted after the write; the event has no payload, so listeners read isFixedFrame.
        EventBus.getDefault().post(new FixedFrameChangedEvent());
    }

    public static int getBackgroundIndex() {
        return prefs().getInt("background_index", 0);
    }

    public static void setBackgroundIndex(int index) {
        edit().putInt("background_index", index).apply();
    }

    public static boolean isHintTutorialShown() {
        return prefs().getBoolean("hint_tutorial_shown", false);
    }

    public static void setHintTutorialShown(boolean shown) {
        edit().putBoolean("hint_tutorial_shown", shown).apply();
    }

    /**
     * The piece count StartLevelDialog chose for the level; 0 if none.
     */
    public static int getSavedSize(Level level) {
        return prefs().getInt("size_" + level.getId(), 0);
    }

    public static void saveSize(Level level, int size) {
        edit().putInt("size_" + level.getId(), size).apply();
    }

    /**
     * The puzzle mode StartLevelDialog chose for the level; 0 if none.
     */
    public static int getSavedMode(Level level) {
        return prefs().getInt("mode_" + level.getId(), 0);
    }

    public static void saveMode(Level level, int mode) {
        edit().putInt("mode_" + level.getId(), mode).apply();
    }

    public static String getPositionsJson(Level level) {
        // null, not an empty string, when the level has no saved positions.
        return prefs().getString("positions_" + level.getId(), null);
    }

    /**
     * Stores the piece positions together with the level's piece count, which getPiecesCount
     * returns.
     */
    public static void savePositionsJson(Level level, String json, int piecesCount) {
        // Both keys go through one editor and one apply(), so the positions and their piece count
        // are written as a pair.
        edit().putString("positions_" + level.getId(), json)
                .putInt("pieces_count_" + level.getId(), piecesCount)
                .apply();
    }

    public static int getPiecesCount(Level level) {
        return prefs().getInt("pieces_count_" + level.getId(), 0);
    }

    public static long getSeed(Level level, int areasCount) {
        // One seed per level and area count: level "a" with 24 areas uses the key "seed_a_24"; 0
        // means none saved.
        return prefs().getLong("seed_" + level.getId() + "_" + areasCount, 0);
    }

    public static void saveSeed(Level level, int areasCount, long seed) {
        edit().putLong("seed_" + level.getId() + "_" + areasCount, seed).apply();
    }

    public static int getInterstitialCountdown() {
        return prefs().getInt("interstitial_countdown", 0);
    }

    public static void setInterstitialCountdown(int countdown) {
        edit().putInt("interstitial_countdown", countdown).apply();
    }

    public static int getLevelsCompleted() {
        // Nothing here increments the count; it changes only when a caller stores a new value.
        return prefs().getInt("levels_completed", 0);
    }

    public static void setLevelsCompleted(int count) {
        edit().putInt("levels_completed", count).apply();
    }

    public static int getRateUsAttempts() {
        return prefs().getInt("rate_us_attempts", 0);
    }

    public static void setRateUsAttempts(int attempts) {
        edit().putInt("rate_us_attempts", attempts).apply();
    }

    public static boolean isRateUsEnabled() {
        // Enabled by default, until setRateUsEnabled(false) is stored.
        return prefs().getBoolean("rate_us_enabled", true);
    }

    public static void setRateUsEnabled(boolean enabled) {
        edit().putBoolean("rate_us_enabled", enabled).apply();
    }

    public static String getMessagingToken() {
        return prefs().getString("messaging_token", null);
    }

    public static void saveMessagingToken(String token) {
        edit().putString("messaging_token", token).apply();
    }

    public static void saveLoginInfo(String id, String email, String name, boolean facebook) {
        // Writes four keys in a single apply(); nothing in this class reads them back.
        edit().putString("login_id", id)
                .putString("login_email", email)
                .putString("login_name", name)
                .putBoolean("login_facebook", facebook)
                .apply();
    }

    public static long getDataTime() {
        // 0 when no time was ever stored.
        return prefs().getLong("data_time", 0);
    }

    public static void setDataTime(long time) {
        edit().putLong("data_time", time).apply();
    }
}
