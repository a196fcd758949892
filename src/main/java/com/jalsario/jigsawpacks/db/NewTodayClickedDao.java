/*
 * Declares how NewTodayClickedEntity rows are recorded and looked up by filename.
 */
package com.jalsario.jigsawpacks.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

@Dao
public interface NewTodayClickedDao {

    /**
     * IGNORE turns a repeated filename into a silent no-op instead of an error.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    void insert(NewTodayClickedEntity... newTodayClicked);

    @Query("SELECT * FROM NewTodayClickedEntity WHERE filename = :filename LIMIT 1")
    NewTodayClickedEntity findByFilename(String filename);
}
