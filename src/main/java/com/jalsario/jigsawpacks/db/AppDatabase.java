/*
 * Opens one process-wide Room database that holds five tables of per-level flags keyed by level
 * filename, and hands out a DAO for each table. The first getInstance call builds it from the
 * application context and registers the version 1 to 2 migration. Because main-thread queries are
 * allowed, callers such as DataManager query synchronously.
 */
package com.jalsario.jigsawpacks.db;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.jalsario.jigsawpacks.App;

@Database(
        entities = {NewTodayClickedEntity.class, FinishedLevelEntity.class, FinishedFixedLevelEntity.class, StartedLevelEntity.class, UnlockedLevelEntity.class}, version = 2
)
public abstract class AppDatabase extends RoomDatabase {

    private static volatile AppDatabase instance;

    public abstract NewTodayClickedDao getNewTodayClickedDao();

    public abstract FinishedLevelDao getFinishedLevelDao();

    public abstract FinishedFixedLevelDao getFinishedFixedLevelDao();

    public abstract StartedLevelDao getStartedLevelDao();

    public abstract UnlockedLevelDao getUnlockedLevelDao();

    public static synchronized AppDatabase getInstance() {
        if (instance == null) {
            synchronized (AppDatabase.class) {
                if (instance == null) {
                    // No destructive fallback is configured, so without migration1To2 registered
                    // here a device still holding a version 1 file could not open it.
                    instance = Room.databaseBuilder(App.getInstance(), AppDatabase.class, "jigsaw_packs_db")
                            .allowMainThreadQueries()
                            .addMigrations(AppDatabase.migration1To2)
                            .build();
                }
            }
        }
        return instance;
    }

    // Version 2 adds the table for finished fixed levels
    static final Migration migration1To2 = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // This statement must produce exactly the table that the schema check expects, or
            // opening after the upgrade fails validation.
            database.execSQL("CREATE TABLE IF NOT EXISTS `FinishedFixedLevelEntity` (`filename` TEXT NOT NULL, `finishTime` INTEGER NOT NULL, PRIMARY KEY(`filename`))");
        }
    };
}
