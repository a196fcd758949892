/*
 * Holds one row per fixed level the player finished, keyed by level filename, with finishTime
 * holding the epoch milliseconds recorded by DataManager.
 */
package com.jalsario.jigsawpacks.db;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity
public class FinishedFixedLevelEntity {

    @PrimaryKey
    @ColumnInfo
    @NonNull
    public String filename;

    @ColumnInfo
    public long finishTime;

    public FinishedFixedLevelEntity(@NonNull String filename, long finishTime) {
        this.filename = filename;
        this.finishTime = finishTime;
    }
}
