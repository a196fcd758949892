/*
 * Declares how filenames are recorded in StartedLevelEntity and read back as a list.
 */
package com.jalsario.jigsawpacks.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface StartedLevelDao {

    /**
     * A repeated filename is skipped without error.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    void insert(StartedLevelEntity... startedLevel);

    @Query("SELECT filename FROM StartedLevelEntity")
    List<String> getAllFilenames();
}
