/*
 * Gives the rest of the app one entry point for saved progress. Piece positions travel as Gson
 * JSON through Prefs. Per-level flags (finished, fixed finished, unlocked, started, new-today
 * clicked) become rows keyed by level filename in AppDatabase tables. Every database call runs
 * synchronously on the caller's thread through the shared database singleton.
 */
package com.jalsario.jigsawpacks.db;

import android.graphics.Point;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalsario.jigsawpacks.model.Level;
import com.jalsario.jigsawpacks.utils.Prefs;

import java.lang.reflect.Type;
import java.util.HashMap;

public class DataManager {

    /**
     * Created eagerly when the class loads, so getInstance never returns null and needs no
     * locking.
     */
    private static final DataManager instance = new DataManager();

    public static DataManager getInstance() {
        return instance;
    }

    private final Gson gson;

    private DataManager() {
        this.gson = new Gson();
    }

    public HashMap<Short, Point> loadPositions(Level level) {
        String json = Prefs.getPositionsJson(level);
        // No stored JSON means the level has no saved positions yet, so callers get an empty map
        // rather than null.
        if (json == null) {
            return new HashMap<>();
        }

        // The TypeToken keeps the generic key and value types, so Gson rebuilds Short keys from
        // their JSON string form and Point values from their x and y fields.
        Type type = new TypeToken<HashMap<Short, Point>>() {}.getType();
        return gson.fromJson(json, type);
    }

    public boolean isFinishedFixedLevel(Level level) {
        return isFinishedFixedLevel(level.getFilename());
    }

    public boolean isFinishedFixedLevel(String filename) {
        // A flag counts as set exactly when a row with that filename exists; the stored finish
        // time is ignored here.
        return AppDatabase.getInstance().getFinishedFixedLevelDao().findByFilename(filename) != null;
    }

    public boolean isFinished(Level level) {
        return isFinished(level.getFilename());
    }

    public boolean isFinished(String filename) {
        return AppDatabase.getInstance().getFinishedLevelDao().findByFilename(filename) != null;
    }

    public boolean isUnlocked(String filename) {
        return AppDatabase.getInstance().getUnlockedLevelDao().findByFilename(filename) != null;
    }

    public boolean isNewTodayClicked(String filename) {
        return AppDatabase.getInstance().getNewTodayClickedDao().findByFilename(filename) != null;
    }

    public void savePositions(Level level, HashMap<Short, Point> positions, int piecesCount) {
        Prefs.savePositionsJson(level, gson.toJson(positions), piecesCount);
    }

    public void markFixedLevelFinished(Level level) {
        markFixedLevelFinished(level.getFilename());
    }

    public void markFixedLevelFinished(String filename) {
        // The fixed-level insert replaces on conflict, so finishing the same level again
        // overwrites finishTime with the current time.
        AppDatabase.getInstance().getFinishedFixedLevelDao().insert(
                new FinishedFixedLevelEntity(filename, System.currentTimeMillis()));
    }

    public void markFinished(Level level) {
        markFinished(level.getFilename());
    }

    public void markFinished(String filename) {
        setFinished(filename, true);
    }

    public void setFinished(String filename, boolean finished) {
        if (finished) {
            AppDatabase.getInstance().getFinishedLevelDao().insert(
                    new FinishedLevelEntity(filename, System.currentTimeMillis()));
        } else {
            // Delete matches on the filename primary key only, so the timestamp given here does
            // not affect which row is removed.
            AppDatabase.getInstance().getFinishedLevelDao().delete(
                    new FinishedLevelEntity(filename, System.currentTimeMillis()));
        }
    }

    public void markUnlocked(String filename) {
        AppDatabase.getInstance().getUnlockedLevelDao().insert(
                new UnlockedLevelEntity(filename));

    }

    public void markNewTodayClicked(String filename) {
        AppDatabase.getInstance().getNewTodayClickedDao().insert(
                new NewTodayClickedEntity(filename));
    }

    public void markStarted(String filename) {
        AppDatabase.getInstance().getStartedLevelDao().insert(
                new StartedLevelEntity(filename));
    }
}
