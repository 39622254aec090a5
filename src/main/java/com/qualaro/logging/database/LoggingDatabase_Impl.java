/*
 * Provides the Room database implementation for a single `logging` table with id, timestamp and
 * eventLog columns. Room calls createOpenHelper to build the SQLite helper, and its delegate
 * creates the tables on first open, checks the stored schema against the expected columns, and on
 * open records the database and starts invalidation tracking. The DAO is created lazily, once per
 * instance, and works against this database. clearAllTables deletes every row, then checkpoints
 * and compacts the file.
 */
package com.qualaro.logging.database;

import app.logging.LoggingDao;
import app.logging.LoggingDaoImpl;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class LoggingDatabase_Impl extends LoggingDatabase {
  // Volatile so that a DAO assigned inside the synchronized block is visible to threads that read
  // it without taking the lock.
  private volatile LoggingDao loggingDaoInstance;

  @Override
  public LoggingDao getEventDao() {
    // Double-checked locking: the unlocked read handles the common case, and the second check
    // under the lock stops two threads that both saw null from each building a DAO.
    if (loggingDaoInstance != null) {
      return loggingDaoInstance ;
    } else {
      synchronized(this) {
        if(loggingDaoInstance == null) {
          loggingDaoInstance = new LoggingDaoImpl(this);
        }
        return loggingDaoInstance;
      }
    }
  }

  @Override
  public void clearAllTables() {
    // Throws if called on the main thread, because the delete and VACUUM below block on disk I/O.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `logging`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs in finally, after the transaction ends, so the write-ahead log is checkpointed even
      // when the delete fails.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so if the caller still holds an outer one,
      // compaction is skipped.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // There are no shadow tables or views, so the tracker watches only the `logging` table by
    // name.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "logging");
  }

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull DatabaseConfiguration configuration) {
    // The delegate is built with schema version 1, and the hash strings passed at the end are
    // compared against the identity hash stored in room_master_table when the database is opened.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(@NonNull SupportSQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `logging` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `timestamp` INTEGER NOT NULL, `eventLog` TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Keeps the identity hash in one fixed row, and INSERT OR REPLACE prevents duplicate rows
        // if this statement runs again.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '7565834eefb541e91254f6e3ea947ed9')");
      }

      @Override
      public void dropAllTables(@NonNull SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `logging`");
        // The callback list is null when none were registered, and each registered callback is
        // notified only after the table has been dropped.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull SupportSQLiteDatabase db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull SupportSQLiteDatabase db) {
        // Stores the open handle and sets up invalidation tracking before the registered callbacks
        // run.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(@NonNull SupportSQLiteDatabase db) {
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(
          @NonNull SupportSQLiteDatabase db) {
        final HashMap<String, TableInfo.Column> _columnsLogging = new HashMap<String, TableInfo.Column>(3);
        // The arguments are name, type, not-null flag, primary-key position (1 for id, 0
        // otherwise) and no default; eventLog is nullable because its column lacks NOT NULL.
        _columnsLogging.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogging.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogging.put("eventLog", new TableInfo.Column("eventLog", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLogging = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLogging = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLogging = new TableInfo("logging", _columnsLogging, _foreignKeysLogging, _indicesLogging);
        final TableInfo _existingLogging = TableInfo.read(db, "logging");
        // Any difference in columns, foreign keys or indices, such as eventLog found as INTEGER,
        // fails validation with both layouts in the message.
        if (! _infoLogging.equals(_existingLogging)) {
          return new RoomOpenHelper.ValidationResult(false, "logging(com.qualaro.logging.database.Logging).\n"
                  + " Expected:\n" + _infoLogging + "\n"
                  + " Found:\n" + _existingLogging);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "7565834eefb541e91254f6e3ea947ed9", "756f5078c09deb334209672d571915e4");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory from the configuration picks the concrete SQLite helper, and this class supplies
    // only the name and the callback.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    // No auto-migrations are declared, so the spec map is ignored and an empty list is returned.
    return new ArrayList<Migration>();
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    return new HashSet<Class<? extends AutoMigrationSpec>>();
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Maps the DAO to the converter classes that LoggingDaoImpl reports, so Room can check that
    // they were supplied when the database was built.
    _typeConvertersMap.put(LoggingDao.class, LoggingDaoImpl.getTypeConverters());
    return _typeConvertersMap;
  }
}
