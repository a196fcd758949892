/*
 * Row type for UnlockedLevelEntity. filename is its only column and primary key, so each filename
 * has at most one row.
 */
package com.jalsario.jigsawpacks.db;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity
public class UnlockedLevelEntity {
    @NonNull
    @ColumnInfo
    @PrimaryKey
    public String filename;

    public UnlockedLevelEntity(@NonNull String filename) {
        this.filename = filename;
    }
}
