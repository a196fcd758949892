/*
 * Row type for NewTodayClickedEntity. Its sole column, filename, is the primary key, so each
 * filename appears at most once.
 */
package com.jalsario.jigsawpacks.db;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity
public class NewTodayClickedEntity {
    @NonNull
    @ColumnInfo
    @PrimaryKey
    public String filename;

    public NewTodayClickedEntity(@NonNull String filename) {
        this.filename = filename;
    }
}
