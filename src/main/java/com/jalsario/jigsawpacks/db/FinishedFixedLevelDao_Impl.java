/*
 * Implements FinishedFixedLevelDao against a RoomDatabase. The constructor prepares the insert,
 * delete and update adapters and the shared statements once. findByFilename runs a pooled
 * one-argument query and maps the first row to an entity, and insert runs the insertion adapter
 * inside a transaction. All work happens synchronously on the caller's thread.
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

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class FinishedFixedLevelDao_Impl implements FinishedFixedLevelDao {
  private final RoomDatabase database;

  private final EntityInsertionAdapter<FinishedFixedLevelEntity> insertionAdapter;

  private final EntityDeletionOrUpdateAdapter<FinishedFixedLevelEntity> deletionAdapter;

  private final EntityDeletionOrUpdateAdapter<FinishedFixedLevelEntity> updateAdapter;

  private final SharedSQLiteStatement deleteByFilenameStatement;

  private final SharedSQLiteStatement deleteAllStatement;

  public FinishedFixedLevelDao_Impl(RoomDatabase database) {
    this.database = database;
    // INSERT OR REPLACE removes any row with the same filename before inserting, which is how the
    // REPLACE strategy gives repeated marks a fresh finishTime.
    this.insertionAdapter = new EntityInsertionAdapter<FinishedFixedLevelEntity>(database) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `FinishedFixedLevelEntity` (`filename`,`finishTime`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, FinishedFixedLevelEntity entity) {
        // A null filename binds as SQL NULL, and the statement then fails the table's NOT NULL
        // constraint when executed rather than throwing here.
        if (entity.filename == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.filename);
        }
        statement.bindLong(2, entity.finishTime);
      }
    };
    this.deletionAdapter = new EntityDeletionOrUpdateAdapter<FinishedFixedLevelEntity>(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM `FinishedFixedLevelEntity` WHERE `filename` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, FinishedFixedLevelEntity entity) {
        if (entity.filename == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.filename);
        }
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<FinishedFixedLevelEntity>(database) {
      @Override
      public String createQuery() {
        // Because filename is bound at both positions 1 and 3, an update finds the row by its
        // current filename and rewrites it in place; it cannot rename a row.
        return "UPDATE OR ABORT `FinishedFixedLevelEntity` SET `filename` = ?,`finishTime` = ? WHERE `filename` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, FinishedFixedLevelEntity entity) {
        if (entity.filename == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.filename);
        }
        statement.bindLong(2, entity.finishTime);
        if (entity.filename == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.filename);
        }
      }
    };
    this.deleteByFilenameStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM FinishedFixedLevelEntity WHERE filename = ?";
        return _query;
      }
    };
    this.deleteAllStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM FinishedFixedLevelEntity";
        return _query;
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public FinishedFixedLevelEntity findByFilename(String filename) {
    final String _sql = "SELECT * FROM FinishedFixedLevelEntity WHERE filename = ? LIMIT 1";
    // acquire borrows a pooled query sized for one argument, and release in the finally block
    // returns it to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null filename binds NULL, and filename = NULL never matches in SQL, so the method then
    // returns null.
    if (filename == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, filename);
    }
    database.assertNotSuspendingTransaction();
    final FinishedFixedLevelEntity _result;
    // The cursor is closed in the finally block even when a column lookup throws.
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // Column indexes are looked up by name because SELECT * gives no fixed column order; a
      // missing column throws.
      final int _cursorIndexOfFilename = CursorUtil.getColumnIndexOrThrow(_cursor, "filename");
      final int _cursorIndexOfFinishTime = CursorUtil.getColumnIndexOrThrow(_cursor, "finishTime");
      // LIMIT 1 and the primary key allow at most one row. No row yields null, which DataManager
      // reads as not finished.
      if (_cursor.moveToFirst()) {
        final String _tmpFilename;
        if (_cursor.isNull(_cursorIndexOfFilename)) {
          _tmpFilename = null;
        } else {
          _tmpFilename = _cursor.getString(_cursorIndexOfFilename);
        }
        final long _tmpFinishTime;
        _tmpFinishTime = _cursor.getLong(_cursorIndexOfFinishTime);
        _result = new FinishedFixedLevelEntity(_tmpFilename,_tmpFinishTime);
      } else {
        _result = null;
      }
    } finally {
      _cursor.close();
      _statement.release();
    }
    return _result;
  }

  @Override
  public void insert(FinishedFixedLevelEntity... finishedFixedLevelEntities) {
    database.assertNotSuspendingTransaction();
    // The transaction makes a multi-entity insert all-or-nothing; an empty argument list commits
    // an empty transaction.
    database.beginTransaction();
    try {
      insertionAdapter.insert(finishedFixedLevelEntities);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }
}
