/*
 * Room data-access contract for the finished-fixed-level table: look up one row by filename, or
 * insert rows that overwrite any existing row with the same filename.
 */
package com.jalsario.jigsawpacks.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

@Dao
public interface FinishedFixedLevelDao {

    @Query("SELECT * FROM FinishedFixedLevelEntity WHERE filename = :filename LIMIT 1")
    FinishedFixedLevelEntity findByFilename(String filename);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(FinishedFixedLevelEntity... finishedFixedLevelEntities);
}
