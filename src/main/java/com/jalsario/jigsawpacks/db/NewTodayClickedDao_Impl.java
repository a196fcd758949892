/*
 * Records and looks up filenames in the NewTodayClickedEntity table through the RoomDatabase given
 * to the constructor. The constructor prepares a reusable INSERT OR IGNORE adapter, which insert
 * runs inside a transaction. findByFilename runs a pooled one-off query and maps the single row,
 * if any, back to an entity. Both DAO methods check that they are not inside a suspending
 * transaction before touching the database.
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

@SuppressWarnings("unchecked")
public final class NewTodayClickedDao_Impl implements NewTodayClickedDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<NewTodayClickedEntity> __insertionAdapterOfNewTodayClickedEntity;

  private final EntityDeletionOrUpdateAdapter<NewTodayClickedEntity> __deletionAdapterOfNewTodayClickedEntity;

  private final EntityDeletionOrUpdateAdapter<NewTodayClickedEntity> __updateAdapterOfNewTodayClickedEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteNewTodayClickedByFilename;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllNewTodayClicked;

  public NewTodayClickedDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // OR IGNORE skips a filename that is already in the table, so recording the same filename
    // twice leaves one row and raises no error.
    this.__insertionAdapterOfNewTodayClickedEntity = new EntityInsertionAdapter<NewTodayClickedEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `NewTodayClickedEntity` (`filename`) VALUES (?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NewTodayClickedEntity value) {
        // The filename is the only column and the only parameter; a null field is bound as SQL
        // NULL.
        if (value.filename == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.filename);
        }
      }
    };
    this.__deletionAdapterOfNewTodayClickedEntity = new EntityDeletionOrUpdateAdapter<NewTodayClickedEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `NewTodayClickedEntity` WHERE `filename` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NewTodayClickedEntity value) {
        if (value.filename == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.filename);
        }
      }
    };
    this.__updateAdapterOfNewTodayClickedEntity = new EntityDeletionOrUpdateAdapter<NewTodayClickedEntity>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `NewTodayClickedEntity` SET `filename` = ? WHERE `filename` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NewTodayClickedEntity value) {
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
    this.__preparedStmtOfDeleteNewTodayClickedByFilename = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM NewTodayClickedEntity WHERE filename = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllNewTodayClicked = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM NewTodayClickedEntity";
        return _query;
      }
    };
  }

  @Override
  public void insert(NewTodayClickedEntity... newTodayClicked) {
    __db.assertNotSuspendingTransaction();
    // The batch shares one transaction. Duplicates are skipped by OR IGNORE, but any other failure
    // skips setTransactionSuccessful, so endTransaction rolls back every row of the call.
    __db.beginTransaction();
    try {
      // Binds and executes the shared INSERT once per entity, in array order.
      __insertionAdapterOfNewTodayClickedEntity.insert(newTodayClicked);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public NewTodayClickedEntity findByFilename(String filename) {
    // filename is the primary key, so LIMIT 1 covers the single row that can match.
    final String _sql = "SELECT * FROM NewTodayClickedEntity WHERE filename = ? LIMIT 1";
    // Pooled query with one bind slot; the finally block below releases it back to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null argument binds SQL NULL, which never compares equal in SQL, so the lookup then
    // returns null.
    if (filename == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, filename);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Looked up by name; throws if the result has no filename column.
      final int _cursorIndexOfFilename = CursorUtil.getColumnIndexOrThrow(_cursor, "filename");
      final NewTodayClickedEntity _result;
      // An absent filename gives an empty cursor and a null result rather than an exception.
      if(_cursor.moveToFirst()) {
        final String _tmpFilename;
        if (_cursor.isNull(_cursorIndexOfFilename)) {
          _tmpFilename = null;
        } else {
          _tmpFilename = _cursor.getString(_cursorIndexOfFilename);
        }
        _result = new NewTodayClickedEntity(_tmpFilename);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Runs on every path, so the cursor and the pooled query are freed even when mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * No type converters are needed, since the only column is a String.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
