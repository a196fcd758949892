/*
 * Records filenames in the StartedLevelEntity table and returns them all, through the RoomDatabase
 * handed to the constructor. insert runs a reusable INSERT OR IGNORE adapter inside a transaction.
 * getAllFilenames runs a pooled one-off query and copies the single column of every row into a
 * list. Both DAO methods first check that they are not inside a suspending transaction.
 */
package com.jalsario.jigsawpacks.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings("unchecked")
public final class StartedLevelDao_Impl implements StartedLevelDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<StartedLevelEntity> __insertionAdapterOfStartedLevelEntity;

  private final EntityDeletionOrUpdateAdapter<StartedLevelEntity> __deletionAdapterOfStartedLevelEntity;

  private final EntityDeletionOrUpdateAdapter<StartedLevelEntity> __updateAdapterOfStartedLevelEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteStartedLevelByFilename;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllStartedLevels;

  public StartedLevelDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfStartedLevelEntity = new EntityInsertionAdapter<StartedLevelEntity>(__db) {
      @Override
      public String createQuery() {
        // OR IGNORE keeps the existing row when a filename is inserted twice, so the table holds
        // each filename once.
        return "INSERT OR IGNORE INTO `StartedLevelEntity` (`filename`) VALUES (?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, StartedLevelEntity value) {
        if (value.filename == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.filename);
        }
      }
    };
    this.__deletionAdapterOfStartedLevelEntity = new EntityDeletionOrUpdateAdapter<StartedLevelEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `StartedLevelEntity` WHERE `filename` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, StartedLevelEntity value) {
        if (value.filename == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.filename);
        }
      }
    };
    this.__updateAdapterOfStartedLevelEntity = new EntityDeletionOrUpdateAdapter<StartedLevelEntity>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `StartedLevelEntity` SET `filename` = ? WHERE `filename` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, StartedLevelEntity value) {
        if (value.filename == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.filename);
        }
        if (value.filename == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.filename);
        }
      }
    };
    this.__preparedStmtOfDeleteStartedLevelByFilename = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM StartedLevelEntity WHERE filename = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllStartedLevels = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM StartedLevelEntity";
        return _query;
      }
    };
  }

  @Override
  public void insert(StartedLevelEntity... startedLevel) {
    __db.assertNotSuspendingTransaction();
    // One transaction covers the batch. For insert(a, b, a), two rows result and the second a is
    // skipped; any other failure rolls back the whole call.
    __db.beginTransaction();
    try {
      // Executes the shared INSERT once per entity, in array order.
      __insertionAdapterOfStartedLevelEntity.insert(startedLevel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<String> getAllFilenames() {
    // Without ORDER BY, the row order is up to SQLite, so callers cannot rely on it.
    final String _sql = "SELECT filename FROM StartedLevelEntity";
    // Pooled query with no bind slots, returned to the pool in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Presized to the row count; an empty table returns an empty list, never null.
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _item;
        // Column 0 is filename, the only column selected.
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getString(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs on every path, so neither the cursor nor the pooled query is left open.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * No converters are needed; the only column is a String.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
