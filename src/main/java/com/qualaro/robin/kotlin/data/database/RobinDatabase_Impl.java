/*
 * Implements RobinDatabase for Room. It creates the widget_timer table and checks its columns
 * against the entity whenever the file is opened. It hands out a single WidgetTimerDao and can
 * wipe the table. RoomOpenHelper drives the delegate's create, drop, open and validate steps with
 * the version and identity strings passed here. InvalidationTracker watches widget_timer so
 * observers of it are notified of changes.
 */
package com.qualaro.robin.kotlin.data.database;

import dao.WidgetTimerDao;
import dao.WidgetTimerDao_Impl;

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
public final class RobinDatabase_Impl extends RobinDatabase {
  // Volatile plus the synchronized re-check means only one DAO is ever built, even when threads
  // race on the first call.
  private volatile WidgetTimerDao widgetTimerDaoInstance;

  @Override
  public WidgetTimerDao widgetTimerDao() {
    if (widgetTimerDaoInstance != null) {
      return widgetTimerDaoInstance ;
    } else {
      synchronized(this) {
        if(widgetTimerDaoInstance == null) {
          widgetTimerDaoInstance = new WidgetTimerDao_Impl(this);
        }
        return widgetTimerDaoInstance;
      }
    }
  }

  @Override
  public void clearAllTables() {
    // Room throws here when called on the main thread, unless main-thread queries were allowed on
    // the builder.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `widget_timer`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs after the transaction ends. It checkpoints the write-ahead log, then vacuums to
      // shrink the file. VACUUM is skipped if a transaction is still open, since SQLite cannot
      // vacuum inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // There are no shadow or view tables, so only widget_timer changes are tracked.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "widget_timer");
  }

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull DatabaseConfiguration configuration) {
    // The version given to the delegate must match the version in @Database, or Room treats the
    // file as needing migration.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(@NonNull SupportSQLiteDatabase db) {
        // NOT NULL marks the entity's non-nullable fields, and the table has no indices.
        db.execSQL("CREATE TABLE IF NOT EXISTS `widget_timer` (`id` TEXT NOT NULL, `position` INTEGER NOT NULL, `title` TEXT, `type` TEXT, `start_time` TEXT, `end_time` TEXT, `page_title` TEXT, `status` INTEGER NOT NULL, `widget_id` TEXT NOT NULL, `timer_key` TEXT, `timer_value` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Writes the identity row that later opens read back to check that the file matches this
        // schema.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5b1c6e0f2a9d4e37b8f1c2d3e4a5b6c7')");
      }

      @Override
      public void dropAllTables(@NonNull SupportSQLiteDatabase db) {
        // Called on a destructive migration. Registered callbacks are told after the table is
        // dropped.
        db.execSQL("DROP TABLE IF EXISTS `widget_timer`");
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
        // The database is stored and tracking is started before user callbacks run, so those
        // callbacks can already query and observe tables.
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
        // The expected shape of the table. The 1 on id marks it as primary key position one, and 0
        // means the column is not part of the key.
        final HashMap<String, TableInfo.Column> _columnsWidgetTimer = new HashMap<String, TableInfo.Column>(11);
        _columnsWidgetTimer.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWidgetTimer.put("position", new TableInfo.Column("position", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWidgetTimer.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWidgetTimer.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWidgetTimer.put("start_time", new TableInfo.Column("start_time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWidgetTimer.put("end_time", new TableInfo.Column("end_time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWidgetTimer.put("page_title", new TableInfo.Column("page_title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWidgetTimer.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWidgetTimer.put("widget_id", new TableInfo.Column("widget_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWidgetTimer.put("timer_key", new TableInfo.Column("timer_key", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWidgetTimer.put("timer_value", new TableInfo.Column("timer_value", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWidgetTimer = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWidgetTimer = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWidgetTimer = new TableInfo("widget_timer", _columnsWidgetTimer, _foreignKeysWidgetTimer, _indicesWidgetTimer);
        final TableInfo _existingWidgetTimer = TableInfo.read(db, "widget_timer");
        // Any difference in columns, types, nullability or keys fails validation, and the message
        // shows both the expected and the found schema.
        if (! _infoWidgetTimer.equals(_existingWidgetTimer)) {
          return new RoomOpenHelper.ValidationResult(false, "widget_timer(entity.WidgetTimer).\n"
                  + " Expected:\n" + _infoWidgetTimer + "\n"
                  + " Found:\n" + _existingWidgetTimer);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "5b1c6e0f2a9d4e37b8f1c2d3e4a5b6c7", "8c2d7e1f3b4a5c6d9e0f1a2b3c4d5e6f");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // Uses the builder's open helper factory, so the SQLite implementation chosen there is the one
    // used.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    // Empty, because no auto migrations are declared; schema changes rely on the destructive
    // fallback.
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
    // Registers the type converters the DAO declares, so Room can check that they were supplied.
    _typeConvertersMap.put(WidgetTimerDao.class, WidgetTimerDao_Impl.getTypeConverters());
    return _typeConvertersMap;
  }
}
