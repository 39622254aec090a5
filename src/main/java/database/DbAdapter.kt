/*
 * Creates the four tables of one instance's database on first open at version 1. It also offers
 * thin insert, query and delete calls that take a table name (one of the companion constants) and
 * a QueryParams or WhereClause built by the caller. Each call opens the helper's writable or
 * readable database on demand.
 */
package database

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import app.integration.InstanceMeta
import storage.QueryParams
import storage.WhereClause

/**
 * The SQLite database of one SDK instance (the file is named after the instance id): the tracked data points
 * waiting to be flushed, the inbox messages, the device attributes and the stored remote logs.
 */
class DbAdapter(context: Context, instanceMeta: InstanceMeta) :
    SQLiteOpenHelper(context, "sdk_" + instanceMeta.getInstanceId(), null, 1) {

    override fun onCreate(db: SQLiteDatabase) {
        // gtime is stored as an INTEGER and details as free TEXT. The same column layout is
        // repeated for the logs table below.
        db.execSQL("CREATE TABLE $TABLE_DATAPOINTS (_id INTEGER PRIMARY KEY AUTOINCREMENT, gtime INTEGER, details TEXT)")
        db.execSQL(
            "CREATE TABLE $TABLE_INBOX (_id INTEGER PRIMARY KEY AUTOINCREMENT, msg TEXT, gtime INTEGER, " +
                "msgclicked INTEGER, msgttl INTEGER, msg_tag TEXT, campaign_id TEXT)"
        )
        // The UNIQUE attribute_name works with the replace policy in insert. Writing a name that
        // already exists deletes the old row and inserts a new one with a fresh _id, instead of
        // failing.
        db.execSQL(
            "CREATE TABLE $TABLE_DEVICE_ATTRIBUTES (_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "attribute_name TEXT UNIQUE, attribute_value TEXT)"
        )
        db.execSQL("CREATE TABLE $TABLE_LOGS (_id INTEGER PRIMARY KEY AUTOINCREMENT, gtime INTEGER, details TEXT)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
    }

    /**
     * Returns the new row id, or -1 when the insert fails.
     */
    fun insert(table: String, values: ContentValues): Long =
        writableDatabase.insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_REPLACE)

    /**
     * A limit of -1 means no LIMIT clause, and 100 becomes "100". A null whereClause selects every
     * row of the table.
     */
    fun query(table: String, queryParams: QueryParams): Cursor = readableDatabase.query(
        table,
        queryParams.projection,
        queryParams.whereClause?.selection,
        queryParams.whereClause?.selectionArgs,
        queryParams.groupBy,
        queryParams.having,
        queryParams.orderBy,
        if (queryParams.limit != -1) queryParams.limit.toString() else null,
    )

    /**
     * A null whereClause removes every row of the table. The result is the number of rows deleted.
     */
    fun delete(table: String, whereClause: WhereClause?): Int =
        writableDatabase.delete(table, whereClause?.selection, whereClause?.selectionArgs)

    companion object {
        const val TABLE_DATAPOINTS = "DATAPOINTS"
        const val TABLE_INBOX = "MESSAGES"
        const val TABLE_DEVICE_ATTRIBUTES = "DEVICE_ATTRIBUTES"
        const val TABLE_LOGS = "REMOTE_LOGS"
    }
}
