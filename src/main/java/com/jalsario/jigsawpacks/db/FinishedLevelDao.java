package com.jalsario.jigsawpacks.db;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface FinishedLevelDao {

    @Query("SELECT * FROM FinishedLevelEntity WHERE filename = :filename LIMIT 1")
    FinishedLevelEntity findByFilename(String filename);

    @Query("SELECT filename FROM FinishedLevelEntity")
    List<String> getAllFilenames();

    /**
     * A repeated filename replaces the existing row with the latest finishTime.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(FinishedLevelEntity... finishedLevelEntities);

    /**
     * Rows are matched on the filename primary key only.
     */
    @Delete
    void delete(FinishedLevelEntity... finishedLevelEntities);
}
