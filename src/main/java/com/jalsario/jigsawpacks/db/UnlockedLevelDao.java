/*
 * Declares how filenames are recorded in UnlockedLevelEntity and looked up one at a time.
 */
package com.jalsario.jigsawpacks.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

@Dao
public interface UnlockedLevelDao {

    /**
     * IGNORE makes a repeated filename a no-op, not an error.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    void insert(UnlockedLevelEntity... unlockedLevel);

    /**
     * Returns null when the filename is absent.
     */
    @Query("SELECT * FROM UnlockedLevelEntity WHERE filename = :filename LIMIT 1")
    UnlockedLevelEntity findByFilename(String filename);
}
