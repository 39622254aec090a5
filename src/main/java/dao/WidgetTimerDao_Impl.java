/*
 * Carries out WidgetTimerDao's queries on a RoomDatabase. Writes run in a transaction on
 * statements built once in the constructor. Inserts go through an insertion adapter that binds
 * each WidgetTimer field in column order, while the update and delete use shared statements
 * acquired and released around each call. Reads bind their arguments to a RoomSQLiteQuery and turn
 * the cursor into WidgetTimer objects through readAll. getAllWidgetTimers wraps that read in a
 * LiveData that Room reruns when the table changes.
 */
package dao;

import android.database.Cursor;
import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import entity.WidgetTimer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/** Room DAO implementation of {@link WidgetTimerDao} (what Room's processor generates for it). */
@SuppressWarnings({"unchecked", "deprecation"})
public final class WidgetTimerDao_Impl implements WidgetTimerDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<WidgetTimer> __insertionAdapterOfWidgetTimer;

  // Shared statements are compiled once and handed out by acquire. Each one must be released after
  // use so the next call can reuse it.
  private final SharedSQLiteStatement __preparedStmtOfUpdate;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public WidgetTimerDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfWidgetTimer = new EntityInsertionAdapter<WidgetTimer>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // INSERT OR REPLACE makes a row with an existing key overwrite the old one. The
        // placeholders follow the column list, which the bind indexes below must match.
        return "INSERT OR REPLACE INTO `widget_timer` (`id`,`position`,`title`,`type`,`start_time`,`end_time`,`page_title`,`status`,`widget_id`,`timer_key`,`timer_value`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final WidgetTimer entity) {
        // id and widget_id are bound as plain strings with no null check; the other text columns
        // go through bindNullable.
        statement.bindString(1, entity.getId());
        statement.bindLong(2, entity.getPosition());
        bindNullable(statement, 3, entity.getTitle());
        bindNullable(statement, 4, entity.getType());
        bindNullable(statement, 5, entity.getStartTime());
        bindNullable(statement, 6, entity.getEndTime());
        bindNullable(statement, 7, entity.getPageTitle());
        // Booleans are stored as 1 or 0, and readAll reads any non-zero value back as true.
        statement.bindLong(8, entity.getStatus() ? 1 : 0);
        statement.bindString(9, entity.getWidgetId());
        bindNullable(statement, 10, entity.getTimerKey());
        statement.bindLong(11, entity.getTimerValue() ? 1 : 0);
      }
    };
    this.__preparedStmtOfUpdate = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "UPDATE widget_timer SET widget_id = ?, timer_key = ?, timer_value = ?, status = ? WHERE start_time IS ? AND end_time IS ?";
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM widget_timer";
      }
    };
  }

  // Binds SQL NULL for a null value and the string otherwise, so nullable columns and IS
  // comparisons see a real NULL.
  private static void bindNullable(SupportSQLiteStatement statement, int index, String value) {
    if (value == null) {
      statement.bindNull(index);
    } else {
      statement.bindString(index, value);
    }
  }

  @Override
  public void insert(final WidgetTimer widgetTimer) {
    // Room's check that this blocking call is not made from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfWidgetTimer.insert(widgetTimer);
      // Marking success before endTransaction commits the insert. If the insert throws, this step
      // is skipped and endTransaction rolls back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final List<WidgetTimer> widgetTimers) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list goes in one transaction, so either every row is written or none is.
      __insertionAdapterOfWidgetTimer.insert(widgetTimers);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final String widgetId, final String timerKey, final boolean timerValue,
      final String startTime, final String endTime) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdate.acquire();
    _stmt.bindString(1, widgetId);
    bindNullable(_stmt, 2, timerKey);
    _stmt.bindLong(3, timerValue ? 1 : 0);
    // Parameters 3 and 4, timer_value and status, get the same value.
    _stmt.bindLong(4, timerValue ? 1 : 0);
    bindNullable(_stmt, 5, startTime);
    bindNullable(_stmt, 6, endTime);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      // Released in finally, so the shared statement is returned even when the update throws.
      __preparedStmtOfUpdate.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public LiveData<List<WidgetTimer>> getAllWidgetTimers() {
    final String _sql = "SELECT * FROM widget_timer ORDER BY position ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Room reruns the callable whenever the widget_timer table is invalidated, so observers get a
    // fresh list after each write. The false flag means the read is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[] {"widget_timer"}, false, new Callable<List<WidgetTimer>>() {
      @Override
      public List<WidgetTimer> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          return readAll(_cursor);
        } finally {
          _cursor.close();
        }
      }

      // The query object is reused on every rerun, so it is released only when the callable itself
      // is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public List<WidgetTimer> findWidgetTimers(final String startTime, final String endTime) {
    final String _sql = "SELECT * FROM widget_timer WHERE start_time IS ? AND end_time IS ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    // A null argument is bound as NULL, so the IS comparison matches rows with a null time.
    if (startTime == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, startTime);
    }
    if (endTime == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, endTime);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      return readAll(_cursor);
    } finally {
      _cursor.close();
      // This one-off query is released as soon as its cursor is closed.
      _statement.release();
    }
  }

  private static List<WidgetTimer> readAll(final Cursor _cursor) {
    // Column indexes are looked up by name once per cursor, and the lookup throws if a column is
    // missing.
    final int _id = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
    final int _position = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
    final int _title = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
    final int _type = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
    final int _startTime = CursorUtil.getColumnIndexOrThrow(_cursor, "start_time");
    final int _endTime = CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
    final int _pageTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "page_title");
    final int _status = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
    final int _widgetId = CursorUtil.getColumnIndexOrThrow(_cursor, "widget_id");
    final int _timerKey = CursorUtil.getColumnIndexOrThrow(_cursor, "timer_key");
    final int _timerValue = CursorUtil.getColumnIndexOrThrow(_cursor, "timer_value");
    // Sized to the row count up front.
    final List<WidgetTimer> _result = new ArrayList<WidgetTimer>(_cursor.getCount());
    while (_cursor.moveToNext()) {
      // Nullable text columns are checked with isNull so they come back as null; id and widget_id
      // are read without that check.
      _result.add(new WidgetTimer(
          _cursor.getString(_id),
          _cursor.getInt(_position),
          _cursor.isNull(_title) ? null : _cursor.getString(_title),
          _cursor.isNull(_type) ? null : _cursor.getString(_type),
          _cursor.isNull(_startTime) ? null : _cursor.getString(_startTime),
          _cursor.isNull(_endTime) ? null : _cursor.getString(_endTime),
          _cursor.isNull(_pageTitle) ? null : _cursor.getString(_pageTitle),
          _cursor.getInt(_status) != 0,
          _cursor.getString(_widgetId),
          _cursor.isNull(_timerKey) ? null : _cursor.getString(_timerKey),
          _cursor.getInt(_timerValue) != 0));
    }
    return _result;
  }

  // This DAO uses no type converters.
  @NonNull
  public static List<Class<?>> getTypeConverters() {
    return Collections.emptyList();
  }
}
