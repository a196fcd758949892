/*
 * Implements AppDatabase on top of Room's open helper. createOpenHelper wires a RoomOpenHelper
 * delegate that creates, drops, migrates and validates the five tables for schema version 2. The
 * lazily built DAO getters hand out one implementation per table, each bound to this database.
 * Room calls the delegate while opening the file; onOpen stores the handle and starts the
 * invalidation tracker, which createInvalidationTracker set up with the same five table names.
 * Table names and column definitions repeat across createAllTables, dropAllTables,
 * onValidateSchema, clearAllTables and the tracker, so a schema change must touch each of them.
 */
package com.jalsario.jigsawpacks.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Each DAO field is volatile and is filled at most once by its getter, so readers outside the
  // lock see a fully constructed instance.
  private volatile StartedLevelDao _startedLevelDao;

  private volatile FinishedLevelDao _finishedLevelDao;

  private volatile FinishedFixedLevelDao _finishedFixedLevelDao;

  private volatile NewTodayClickedDao _newTodayClickedDao;

  private volatile UnlockedLevelDao _unlockedLevelDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate's version 2 must match the @Database version. Room compares it with the file's
    // stored version to decide between creating the file, migrating it or simply opening it.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        // Runs only for a brand-new file. Each table uses filename as its NOT NULL text primary
        // key, and the two finished tables add a NOT NULL integer finishTime.
        db.execSQL("CREATE TABLE IF NOT EXISTS `NewTodayClickedEntity` (`filename` TEXT NOT NULL, PRIMARY KEY(`filename`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `FinishedLevelEntity` (`filename` TEXT NOT NULL, `finishTime` INTEGER NOT NULL, PRIMARY KEY(`filename`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `FinishedFixedLevelEntity` (`filename` TEXT NOT NULL, `finishTime` INTEGER NOT NULL, PRIMARY KEY(`filename`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `StartedLevelEntity` (`filename` TEXT NOT NULL, PRIMARY KEY(`filename`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `UnlockedLevelEntity` (`filename` TEXT NOT NULL, PRIMARY KEY(`filename`))");
        // room_master_table records the schema identity so that later opens can detect a file
        // whose schema differs from this code. The hash written here is the same first hash passed
        // to RoomOpenHelper below.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '192481646f776db4a9e61c6082facee1')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        // Drops the five entity tables but keeps room_master_table, then tells registered
        // callbacks that a destructive migration happened.
        db.execSQL("DROP TABLE IF EXISTS `NewTodayClickedEntity`");
        db.execSQL("DROP TABLE IF EXISTS `FinishedLevelEntity`");
        db.execSQL("DROP TABLE IF EXISTS `FinishedFixedLevelEntity`");
        db.execSQL("DROP TABLE IF EXISTS `StartedLevelEntity`");
        db.execSQL("DROP TABLE IF EXISTS `UnlockedLevelEntity`");
        // The null guard covers the case where no callbacks were registered on the builder; the
        // same guard protects onCreate and onOpen.
        if (AppDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            AppDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase db) {
        if (AppDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            AppDatabase_Impl.this.mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        // The handle is stored before the tracker is initialised because the tracker and later DAO
        // queries work through it.
        AppDatabase_Impl.this.mDatabase = db;
        AppDatabase_Impl.this.internalInitInvalidationTracker(db);
        if (AppDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            AppDatabase_Impl.this.mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase db) {
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase db) {
        // Runs before any migration such as migration1To2, removing the full-text-search sync
        // triggers that Room manages.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // Builds the expected shape of each table and compares it with what TableInfo.read finds
        // in the file. The first mismatch returns a failed result whose message prints both
        // shapes. For filename the Column arguments mean type TEXT, not null, primary-key position
        // 1, and no default.
        final HashMap<String, TableInfo.Column> _columnsNewTodayClickedEntity = new HashMap<String, TableInfo.Column>(1);
        _columnsNewTodayClickedEntity.put("filename", new TableInfo.Column("filename", "TEXT", true, 1, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNewTodayClickedEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNewTodayClickedEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNewTodayClickedEntity = new TableInfo("NewTodayClickedEntity", _columnsNewTodayClickedEntity, _foreignKeysNewTodayClickedEntity, _indicesNewTodayClickedEntity);
        final TableInfo _existingNewTodayClickedEntity = TableInfo.read(db, "NewTodayClickedEntity");
        if (!_infoNewTodayClickedEntity.equals(_existingNewTodayClickedEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "NewTodayClickedEntity(com.jalsario.jigsawpacks.db.NewTodayClickedEntity).\n"
                  + " Expected:\n" + _infoNewTodayClickedEntity + "\n"
                  + " Found:\n" + _existingNewTodayClickedEntity);
        }
        final HashMap<String, TableInfo.Column> _columnsFinishedLevelEntity = new HashMap<String, TableInfo.Column>(2);
        _columnsFinishedLevelEntity.put("filename", new TableInfo.Column("filename", "TEXT", true, 1, null, 1));
        // Primary-key position 0 marks finishTime as outside the key, matching the single-column
        // PRIMARY KEY(filename).
        _columnsFinishedLevelEntity.put("finishTime", new TableInfo.Column("finishTime", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFinishedLevelEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFinishedLevelEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFinishedLevelEntity = new TableInfo("FinishedLevelEntity", _columnsFinishedLevelEntity, _foreignKeysFinishedLevelEntity, _indicesFinishedLevelEntity);
        final TableInfo _existingFinishedLevelEntity = TableInfo.read(db, "FinishedLevelEntity");
        if (!_infoFinishedLevelEntity.equals(_existingFinishedLevelEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "FinishedLevelEntity(com.jalsario.jigsawpacks.db.FinishedLevelEntity).\n"
                  + " Expected:\n" + _infoFinishedLevelEntity + "\n"
                  + " Found:\n" + _existingFinishedLevelEntity);
        }
        final HashMap<String, TableInfo.Column> _columnsFinishedFixedLevelEntity = new HashMap<String, TableInfo.Column>(2);
        _columnsFinishedFixedLevelEntity.put("filename", new TableInfo.Column("filename", "TEXT", true, 1, null, 1));
        _columnsFinishedFixedLevelEntity.put("finishTime", new TableInfo.Column("finishTime", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFinishedFixedLevelEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFinishedFixedLevelEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFinishedFixedLevelEntity = new TableInfo("FinishedFixedLevelEntity", _columnsFinishedFixedLevelEntity, _foreignKeysFinishedFixedLevelEntity, _indicesFinishedFixedLevelEntity);
        // This is the table that migration1To2 adds. Its CREATE statement must yield exactly these
        // two columns and this key, or an upgraded version 1 file fails at this check.
        final TableInfo _existingFinishedFixedLevelEntity = TableInfo.read(db, "FinishedFixedLevelEntity");
        if (!_infoFinishedFixedLevelEntity.equals(_existingFinishedFixedLevelEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "FinishedFixedLevelEntity(com.jalsario.jigsawpacks.db.FinishedFixedLevelEntity).\n"
                  + " Expected:\n" + _infoFinishedFixedLevelEntity + "\n"
                  + " Found:\n" + _existingFinishedFixedLevelEntity);
        }
        final HashMap<String, TableInfo.Column> _columnsStartedLevelEntity = new HashMap<String, TableInfo.Column>(1);
        _columnsStartedLevelEntity.put("filename", new TableInfo.Column("filename", "TEXT", true, 1, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysStartedLevelEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesStartedLevelEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoStartedLevelEntity = new TableInfo("StartedLevelEntity", _columnsStartedLevelEntity, _foreignKeysStartedLevelEntity, _indicesStartedLevelEntity);
        final TableInfo _existingStartedLevelEntity = TableInfo.read(db, "StartedLevelEntity");
        if (!_infoStartedLevelEntity.equals(_existingStartedLevelEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "StartedLevelEntity(com.jalsario.jigsawpacks.db.StartedLevelEntity).\n"
                  + " Expected:\n" + _infoStartedLevelEntity + "\n"
                  + " Found:\n" + _existingStartedLevelEntity);
        }
        final HashMap<String, TableInfo.Column> _columnsUnlockedLevelEntity = new HashMap<String, TableInfo.Column>(1);
        _columnsUnlockedLevelEntity.put("filename", new TableInfo.Column("filename", "TEXT", true, 1, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUnlockedLevelEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUnlockedLevelEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUnlockedLevelEntity = new TableInfo("UnlockedLevelEntity", _columnsUnlockedLevelEntity, _foreignKeysUnlockedLevelEntity, _indicesUnlockedLevelEntity);
        final TableInfo _existingUnlockedLevelEntity = TableInfo.read(db, "UnlockedLevelEntity");
        if (!_infoUnlockedLevelEntity.equals(_existingUnlockedLevelEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "UnlockedLevelEntity(com.jalsario.jigsawpacks.db.UnlockedLevelEntity).\n"
                  + " Expected:\n" + _infoUnlockedLevelEntity + "\n"
                  + " Found:\n" + _existingUnlockedLevelEntity);
        }
        // Reached only when all five tables matched their expected shape.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "192481646f776db4a9e61c6082facee1", "1b68759846c930aad27efe6038200102");
    // Passes the configured file name and the callback to the open helper factory supplied by the
    // builder, which performs the actual open.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
            .name(configuration.name)
            .callback(_openCallback)
            .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public void clearAllTables() {
    // Deletes rows but keeps the tables. All five deletes share one transaction, so if an
    // exception comes before setTransactionSuccessful, endTransaction rolls back and every table
    // stays as it was.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `NewTodayClickedEntity`");
      _db.execSQL("DELETE FROM `FinishedLevelEntity`");
      _db.execSQL("DELETE FROM `FinishedFixedLevelEntity`");
      _db.execSQL("DELETE FROM `StartedLevelEntity`");
      _db.execSQL("DELETE FROM `UnlockedLevelEntity`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no shadow tables or views, so both maps are empty and only the five listed tables
    // are observed for changes.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "NewTodayClickedEntity","FinishedLevelEntity","FinishedFixedLevelEntity","StartedLevelEntity","UnlockedLevelEntity");
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Room checks these lists against the type converters supplied to the builder.
    // FinishedFixedLevelDao_Impl contributes an empty list.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(StartedLevelDao.class, StartedLevelDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(FinishedLevelDao.class, FinishedLevelDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(FinishedFixedLevelDao.class, FinishedFixedLevelDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(NewTodayClickedDao.class, NewTodayClickedDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(UnlockedLevelDao.class, UnlockedLevelDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migrations are declared, so this set and the list from getAutoMigrations are both
    // empty, and only the manual migration added in AppDatabase applies.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    return Arrays.asList();
  }

  @Override
  public StartedLevelDao getStartedLevelDao() {
    // Once the field is set, it is returned without locking. Otherwise the lock on this database
    // and a second null check ensure that concurrent first calls share one StartedLevelDao_Impl.
    if (_startedLevelDao != null) {
      return _startedLevelDao;
    } else {
      synchronized(this) {
        if(_startedLevelDao == null) {
          _startedLevelDao = new StartedLevelDao_Impl(this);
        }
        return _startedLevelDao;
      }
    }
  }

  @Override
  public FinishedLevelDao getFinishedLevelDao() {
    // Same double-checked lazy creation as getStartedLevelDao, here for the finished-levels DAO.
    if (_finishedLevelDao != null) {
      return _finishedLevelDao;
    } else {
      synchronized(this) {
        if(_finishedLevelDao == null) {
          _finishedLevelDao = new FinishedLevelDao_Impl(this);
        }
        return _finishedLevelDao;
      }
    }
  }

  @Override
  public FinishedFixedLevelDao getFinishedFixedLevelDao() {
    // Same double-checked lazy creation, giving the DAO whose table migration1To2 introduced.
    if (_finishedFixedLevelDao != null) {
      return _finishedFixedLevelDao;
    } else {
      synchronized(this) {
        if(_finishedFixedLevelDao == null) {
          _finishedFixedLevelDao = new FinishedFixedLevelDao_Impl(this);
        }
        return _finishedFixedLevelDao;
      }
    }
  }

  @Override
  public NewTodayClickedDao getNewTodayClickedDao() {
    // Same double-checked lazy creation for the new-today-clicked DAO.
    if (_newTodayClickedDao != null) {
      return _newTodayClickedDao;
    } else {
      synchronized(this) {
        if(_newTodayClickedDao == null) {
          _newTodayClickedDao = new NewTodayClickedDao_Impl(this);
        }
        return _newTodayClickedDao;
      }
    }
  }

  @Override
  public UnlockedLevelDao getUnlockedLevelDao() {
    // Same double-checked lazy creation for the unlocked-levels DAO.
    if (_unlockedLevelDao != null) {
      return _unlockedLevelDao;
    } else {
      synchronized(this) {
        if(_unlockedLevelDao == null) {
          _unlockedLevelDao = new UnlockedLevelDao_Impl(this);
        }
        return _unlockedLevelDao;
      }
    }
  }
}
