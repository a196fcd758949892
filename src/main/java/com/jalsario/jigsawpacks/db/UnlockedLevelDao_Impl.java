/*
 * Records filenames in the UnlockedLevelEntity table and checks for a single one, using the
 * RoomDatabase passed to the constructor. insert executes a reusable INSERT OR IGNORE adapter
 * within a transaction. findByFilename binds the name into a pooled query and turns the matching
 * row, if there is one, into an entity. Both DAO methods verify that they are not running inside a
 * suspending transaction first.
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
public final class UnlockedLevelDao_Impl implements UnlockedLevelDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<UnlockedLevelEntity> __insertionAdapterOfUnlockedLevelEntity;

  private final EntityDeletionOrUpdateAdapter<UnlockedLevelEntity> __deletionAdapterOfUnlockedLevelEntity;

  private final EntityDeletionOrUpdateAdapter<UnlockedLevelEntity> __updateAdapterOfUnlockedLevelEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteUnlockedLevelByFilename;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllUnlockedLevels;

  public UnlockedLevelDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUnlockedLevelEntity = new EntityInsertionAdapter<UnlockedLevelEntity>(__db) {
      @Override
      public String createQuery() {
        // OR IGNORE makes a second insert of the same filename leave the first row untouched and
        // report no error.
        return "INSERT OR IGNORE INTO `UnlockedLevelEntity` (`filename`) VALUES (?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UnlockedLevelEntity value) {
        // The filename is bound as the single parameter, or as SQL NULL when the field is null.
        if (value.filename == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.filename);
        }
      }
    };
    this.__deletionAdapterOfUnlockedLevelEntity = new EntityDeletionOrUpdateAdapter<UnlockedLevelEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `UnlockedLevelEntity` WHERE `filename` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UnlockedLevelEntity value) {
        if (value.filename == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.filename);
        }
      }
    };
    this.__updateAdapterOfUnlockedLevelEntity = new EntityDeletionOrUpdateAdapter<UnlockedLevelEntity>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `UnlockedLevelEntity` SET `filename` = ? WHERE `filename` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UnlockedLevelEntity value) {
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
    this.__preparedStmtOfDeleteUnlockedLevelByFilename = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM UnlockedLevelEntity WHERE filename = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllUnlockedLevels = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM UnlockedLevelEntity";
        return _query;
      }
    };
  }

  @Override
  public void insert(UnlockedLevelEntity... unlockedLevel) {
    __db.assertNotSuspendingTransaction();
    // All entities of one call share a transaction. A duplicate is simply skipped, while any other
    // error skips setTransactionSuccessful, and endTransaction then rolls back the rows already
    // inserted in that call.
    __db.beginTransaction();
    try {
      // Executes the shared INSERT once per entity, in the order given.
      __insertionAdapterOfUnlockedLevelEntity.insert(unlockedLevel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public UnlockedLevelEntity findByFilename(String filename) {
    // At most one row can match the primary key filename; LIMIT 1 ends the scan there.
    final String _sql = "SELECT * FROM UnlockedLevelEntity WHERE filename = ? LIMIT 1";
    // Pooled query sized for one argument; it is released in the finally block below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Binding NULL yields no match, because SQL never treats NULL as equal to anything, so the
    // method returns null.
    if (filename == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, filename);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Resolved by name once; throws if the result lacks a filename column.
      final int _cursorIndexOfFilename = CursorUtil.getColumnIndexOrThrow(_cursor, "filename");
      final UnlockedLevelEntity _result;
      // A filename that is not stored leaves the cursor empty and the method returns null instead
      // of throwing.
      if(_cursor.moveToFirst()) {
        final String _tmpFilename;
        if (_cursor.isNull(_cursorIndexOfFilename)) {
          _tmpFilename = null;
        } else {
          _tmpFilename = _cursor.getString(_cursorIndexOfFilename);
        }
        _result = new UnlockedLevelEntity(_tmpFilename);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Always runs, so the cursor is closed and the pooled query returned even if reading fails.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * No type converters are needed; the only column is a String.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
