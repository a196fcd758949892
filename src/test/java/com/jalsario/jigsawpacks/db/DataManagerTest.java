/*
 * Checks DataManager's persistence through AppDatabase: a version 1 database migrating to version
 * 2, every kind of progress surviving a database close and a preferences restart, and the
 * primary-key rule on finished levels. After each test the database is closed as at a process end,
 * so the next DataManager call opens the file again.
 */
package com.jalsario.jigsawpacks.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Point;

import com.jalsario.jigsawpacks.App;
import com.jalsario.jigsawpacks.TestSupport;
import com.jalsario.jigsawpacks.model.Level;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DataManagerTest {

    /**
     * The singleton reopens the database by itself after TestSupport.closeDatabase, so this field
     * stays usable after a close inside a test.
     */
    private final DataManager data = DataManager.getInstance();

    /** Closes the database as a process end would; the next getInstance opens it again. */
    @After
    public void closeDatabase() throws Exception {
        TestSupport.closeDatabase();
    }

    @Test
    public void version1DatabaseMigratesTo2() throws Exception {
        // Closed first so the next DataManager call opens the hand-built file below and runs the
        // migration on it.
        closeDatabase();
        SQLiteDatabase v1 = SQLiteDatabase.openOrCreateDatabase(App.getInstance().getDatabasePath("jigsaw_packs_db"), null);
        // The four version 1 tables are built by hand, and FinishedLevelEntity already holds
        // animals_01 so the test can see the data carried over.
        v1.execSQL("CREATE TABLE `NewTodayClickedEntity` (`filename` TEXT NOT NULL, PRIMARY KEY(`filename`))");
        v1.execSQL("CREATE TABLE `FinishedLevelEntity` (`filename` TEXT NOT NULL, `finishTime` INTEGER NOT NULL, PRIMARY KEY(`filename`))");
        v1.execSQL("CREATE TABLE `StartedLevelEntity` (`filename` TEXT NOT NULL, PRIMARY KEY(`filename`))");
        v1.execSQL("CREATE TABLE `UnlockedLevelEntity` (`filename` TEXT NOT NULL, PRIMARY KEY(`filename`))");
        v1.execSQL("INSERT INTO FinishedLevelEntity VALUES ('animals_01', 1)");
        v1.setVersion(1);
        v1.close();

        // The row written under version 1 still reads as finished. The fixed-level flag starts
        // false for it and can then be set.
        assertTrue(data.isFinished("animals_01"));
        assertFalse(data.isFinishedFixedLevel("animals_01"));
        data.markFixedLevelFinished("animals_01");
        assertTrue(data.isFinishedFixedLevel("animals_01"));
    }

    @Test
    public void progressSurvivesRestart() throws Exception {
        Level level = TestSupport.level("nature_01");
        data.markFinished(level);
        data.markFixedLevelFinished(level);
        data.markStarted("nature_01");
        data.markUnlocked("nature_01");
        data.markNewTodayClicked("nature_01");
        HashMap<Short, Point> positions = new HashMap<>();
        positions.put((short) 3, new Point(40, 25));
        // Only piece 3's point is checked after the restart.
        data.savePositions(level, positions, 35);

        // Both the database and the preferences are reset here, so every assertion below reads
        // what reached storage.
        closeDatabase();
        TestSupport.restartPreferences();

        assertTrue(data.isFinished(level));
        assertTrue(data.isFinishedFixedLevel(level));
        assertEquals(List.of("nature_01"), AppDatabase.getInstance().getStartedLevelDao().getAllFilenames());
        assertTrue(data.isUnlocked("nature_01"));
        assertTrue(data.isNewTodayClicked("nature_01"));
        assertEquals(new Point(40, 25), data.loadPositions(level).get((short) 3));
    }

    @Test
    public void aLevelFinishedTwiceKeepsItsFirstRow() {
        data.markFinished("city_01");
        FinishedLevelEntity first = AppDatabase.getInstance().getFinishedLevelDao().findByFilename("city_01");
        // A second markFinished for the same filename breaks the primary key and throws, and the
        // finishTime from the first call stays as it was.
        assertThrows(SQLiteConstraintException.class, () -> data.markFinished("city_01"));
        assertEquals(first.finishTime, AppDatabase.getInstance().getFinishedLevelDao().findByFilename("city_01").finishTime);
    }
}
