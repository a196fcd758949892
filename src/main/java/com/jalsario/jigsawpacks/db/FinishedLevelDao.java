/*
 * Room contract for finished levels: look up one row, list all filenames, insert, or delete by
 * primary key.
 */
package com.jalsario.jigsawpacks.db;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

@Dao
public interface FinishedLevelDao {

    @Query("SELECT * FROM FinishedLevelEntity WHERE filename = :filename LIMIT 1")
    FinishedLevelEntity findByFilename(String filename);

    @Query("SELECT filename FROM FinishedLevelEntity")
    List<String> getAllFilenames();

    /**
     * With no conflict strategy, Room aborts on conflict, so inserting a filename already present
     * throws a constraint error.
     */
    @Insert
    void insert(FinishedLevelEntity... finishedLevelEntities);

    @Delete
    void delete(FinishedLevelEntity... finishedLevelEntities);
}
