/*
 * Stores and reads per-level completion records in the FinishedLevelEntity table through the
 * RoomDatabase passed to the constructor. The constructor builds reusable statement adapters once.
 * insert and delete run those adapters inside a transaction, so a whole batch of entities commits
 * or rolls back together. findByFilename and getAllFilenames run one-off pooled queries and map
 * cursor rows to an entity or to plain filenames, freeing the cursor and query in a finally block.
 * Each of the four DAO methods checks that it is not inside a suspending transaction before
 * touching the database.
 */
package com.jalsario.jigsawpacks.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings("unchecked")
public final class FinishedLevelDao_Impl implements FinishedLevelDao {
  /**
   * Database that every adapter and query here runs against; it also owns the transactions opened
   * by insert and delete.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<FinishedLevelEntity> __insertionAdapterOfFinishedLevelEntity;

  private final EntityDeletionOrUpdateAdapter<FinishedLevelEntity> __deletionAdapterOfFinishedLevelEntity;

  private final EntityDeletionOrUpdateAdapter<FinishedLevelEntity> __updateAdapterOfFinishedLevelEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteFinishedLevelByFilename;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllFinishedLevels;

  public FinishedLevelDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // INSERT OR ABORT throws for a filename that already exists, so the first finishTime is kept.
    this.__insertionAdapterOfFinishedLevelEntity = new EntityInsertionAdapter<FinishedLevelEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `FinishedLevelEntity` (`filename`,`finishTime`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FinishedLevelEntity value) {
        // Parameter 1 is filename and parameter 2 is finishTime, matching the column order in the
        // INSERT above; a null filename is bound as SQL NULL.
        if (value.filename == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.filename);
        }
        stmt.bindLong(2, value.finishTime);
      }
    };
    // Deletes by primary key only: just the filename is bound, so the finishTime in the passed
    // entity has no effect on which row is removed.
    this.__deletionAdapterOfFinishedLevelEntity = new EntityDeletionOrUpdateAdapter<FinishedLevelEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `FinishedLevelEntity` WHERE `filename` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FinishedLevelEntity value) {
        if (value.filename == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.filename);
        }
      }
    };
    this.__updateAdapterOfFinishedLevelEntity = new EntityDeletionOrUpdateAdapter<FinishedLevelEntity>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `FinishedLevelEntity` SET `filename` = ?,`finishTime` = ? WHERE `filename` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FinishedLevelEntity value) {
        if (value.filename == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.filename);
        }
        stmt.bindLong(2, value.finishTime);
        if (value.filename == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.filename);
        }
      }
    };
    this.__preparedStmtOfDeleteFinishedLevelByFilename = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM FinishedLevelEntity WHERE filename = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllFinishedLevels = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM FinishedLevelEntity";
        return _query;
      }
    };
  }

  @Override
  public void insert(FinishedLevelEntity... finishedLevel) {
    __db.assertNotSuspendingTransaction();
    // One transaction covers the whole varargs batch. For insert(a, b) where b's filename is
    // already stored, ABORT throws on b, setTransactionSuccessful is skipped, and endTransaction
    // rolls back a as well.
    __db.beginTransaction();
    try {
      // The adapter binds and executes its shared INSERT statement once per entity, in array
      // order.
      __insertionAdapterOfFinishedLevelEntity.insert(finishedLevel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(FinishedLevelEntity... finishedLevel) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the DELETE once per entity. An entity whose filename has no row removes nothing and
      // raises no error, and the adapter's summed row count is dropped.
      __deletionAdapterOfFinishedLevelEntity.handleMultiple(finishedLevel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public FinishedLevelEntity findByFilename(String filename) {
    // filename is the primary key, so at most one row can match; LIMIT 1 lets the query stop at
    // it.
    final String _sql = "SELECT * FROM FinishedLevelEntity WHERE filename = ? LIMIT 1";
    // Takes a pooled query with one bind slot; it must be handed back with release, which the
    // finally block below does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null argument binds SQL NULL, and NULL = NULL is never true in SQL, so the query then
    // finds no row and the method returns null.
    if (filename == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, filename);
    }
    __db.assertNotSuspendingTransaction();
    // Runs the query directly on the database, without copying the cursor and without a
    // cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once; a missing column throws instead of reading
      // the wrong field.
      final int _cursorIndexOfFilename = CursorUtil.getColumnIndexOrThrow(_cursor, "filename");
      final int _cursorIndexOfFinishTime = CursorUtil.getColumnIndexOrThrow(_cursor, "finishTime");
      final FinishedLevelEntity _result;
      // When no row matches, moveToFirst fails and the method returns null rather than throwing.
      if(_cursor.moveToFirst()) {
        final String _tmpFilename;
        if (_cursor.isNull(_cursorIndexOfFilename)) {
          _tmpFilename = null;
        } else {
          _tmpFilename = _cursor.getString(_cursorIndexOfFilename);
        }
        final long _tmpFinishTime;
        _tmpFinishTime = _cursor.getLong(_cursorIndexOfFinishTime);
        _result = new FinishedLevelEntity(_tmpFilename,_tmpFinishTime);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Runs on success and on exceptions alike, so neither the cursor nor the pooled query is
      // left open.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<String> getAllFilenames() {
    // There is no ORDER BY, so filenames come back in whatever order SQLite yields them.
    final String _sql = "SELECT filename FROM FinishedLevelEntity";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Sized to the row count up front; an empty table returns an empty list, never null.
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _item;
        // Index 0 is the only column the SELECT names, filename.
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getString(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Reports that no type converters are needed, since the columns map directly to String and long.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
