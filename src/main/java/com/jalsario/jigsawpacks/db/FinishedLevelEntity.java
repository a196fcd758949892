/*
 * Row type for the FinishedLevelEntity table: one row per level filename, holding the finish time
 * that the DAO stores and reads back.
 */
package com.jalsario.jigsawpacks.db;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity
public class FinishedLevelEntity {
    @NonNull
    @ColumnInfo
    @PrimaryKey
    public String filename;

    @ColumnInfo
    public long finishTime;

    public FinishedLevelEntity(@NonNull String filename, long finishTime) {
        this.filename = filename;
        this.finishTime = finishTime;
    }
}
