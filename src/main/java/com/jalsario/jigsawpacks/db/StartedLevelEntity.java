/*
 * Row type for StartedLevelEntity, keyed by filename, so each filename is stored at most once.
 */
package com.jalsario.jigsawpacks.db;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity
public class StartedLevelEntity {
    @NonNull
    @ColumnInfo
    @PrimaryKey
    public String filename;

    public StartedLevelEntity(@NonNull String filename) {
        this.filename = filename;
    }
}
