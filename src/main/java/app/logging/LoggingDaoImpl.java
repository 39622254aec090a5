/*
 * Stores log entries in Room's logging table, clears them, and reads their text back. insert is a
 * suspend call that runs on Room's executor inside a transaction. deleteAll and getEventLogs run
 * on the calling thread and refuse to run inside a suspending transaction. The insertion adapter
 * and the delete statement are built once in the constructor and reused on every call.
 */
package app.logging;

import android.database.Cursor;
import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

/** Room DAO implementation of {@link LoggingDao} (what Room's processor generates for it). */
@SuppressWarnings({"unchecked", "deprecation"})
public final class LoggingDaoImpl implements LoggingDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Logging> __insertionAdapterOfLogging;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public LoggingDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLogging = new EntityInsertionAdapter<Logging>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // INSERT OR IGNORE skips a row whose id is already taken instead of failing. nullif turns
        // an id of 0 into NULL, so SQLite assigns a new id.
        return "INSERT OR IGNORE INTO `logging` (`id`,`timestamp`,`eventLog`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final Logging entity) {
        // An entity whose id is 0 therefore becomes a new, auto-numbered row.
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getTimeStamp());
        // bindString needs a non-null value, so missing text is bound as SQL NULL.
        if (entity.getEventLog() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getEventLog());
        }
      }
    };
    // acquire hands out one compiled statement, and release returns it for the next call.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM logging";
      }
    };
  }

  @Override
  public Object insert(final Logging logging, final Continuation<? super Unit> $completion) {
    // The true argument runs the block inside a transaction on Room's transaction executor. The
    // result resumes $completion.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfLogging.insert(logging);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          // Ending without setTransactionSuccessful rolls the insert back, which is what happens
          // when insert throws.
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public void deleteAll() {
    // Fails fast when called from inside a coroutine transaction.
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
      // The statement is released even when the delete fails, so it can be used again.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<String> getEventLogs() {
    final String _sql = "SELECT eventLog FROM logging";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The cursor is not copied into memory, and no cancellation signal is passed.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The list is sized from the row count. Rows come back in scan order, because the query has
      // no ORDER BY.
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _item;
        // A NULL text stays null in the list, so the list holds one entry per row.
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getString(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor and the pooled query are freed even when reading fails.
      _cursor.close();
      _statement.release();
    }
  }

  @NonNull
  public static List<Class<?>> getTypeConverters() {
    return Collections.emptyList();
  }
}
