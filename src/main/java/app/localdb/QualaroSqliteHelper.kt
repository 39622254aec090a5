/*
 * Opens one SQLite file at schema version 1 and builds five tables from CREATE TABLE IF NOT EXISTS
 * statements, both on creation and on upgrade, so running them again leaves existing tables and
 * rows as they are. Every accessor goes through SQLiteOpenHelper's writable or readable database,
 * which opens the file and runs onCreate the first time. The accessors differ in how they fail.
 * open and createDatabase wrap any exception in an IOException, while openDatabase, isOpen and
 * isEmpty turn it into a false or true result.
 */
package app.localdb

import android.content.Context
import android.database.DatabaseUtils
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import java.io.IOException

/**
 * The app's local SQLite database, read and written by [CartDatabase]: the cart, favorites (wishlist),
 * recently viewed products, recent searches and saved user addresses.
 */
class QualaroSqliteHelper(context: Context) :
    SQLiteOpenHelper(context.applicationContext, DATABASE_NAME, null, DATABASE_VERSION) {

    /**
     * The framework calls this when the file has no schema yet. One execSQL runs per table, in
     * list order.
     */
    override fun onCreate(db: SQLiteDatabase) {
        CREATE_STATEMENTS.forEach { db.execSQL(it) }
    }

    /**
     * SQLiteOpenHelper reaches this only when DATABASE_VERSION is above the version stored in an
     * existing file.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        // Tables are only ever created; missing cart columns are added by CartDatabase.addColumnIfMissing.
        CREATE_STATEMENTS.forEach { db.execSQL(it) }
    }

    /** Creates the database file and its tables if they do not exist yet. */
    @Throws(IOException::class)
    fun createDatabase() {
        // Reading writableDatabase is what creates the file and triggers onCreate. The returned
        // handle is not kept.
        try {
            writableDatabase
        } catch (e: Exception) {
            // Every failure, SQLiteException included, reaches callers as the single checked type
            // they declare.
            throw IOException("Cannot create database $DATABASE_NAME", e)
        }
    }

    /** Opens (creating when needed) the database; throws IOException when it cannot be opened. */
    @Throws(IOException::class)
    fun open(): SQLiteDatabase = try {
        // SQLiteOpenHelper caches this handle, so repeated calls return the same database while it
        // stays open.
        writableDatabase
    } catch (e: Exception) {
        throw IOException("Cannot open database $DATABASE_NAME", e)
    }

    /** Opens the database; true when it is open and usable. */
    fun openDatabase(): Boolean = try {
        // Unlike open, a failure yields false instead of throwing.
        writableDatabase.isOpen
    } catch (e: Exception) {
        false
    }

    /** True when the database is currently open. */
    val isOpen: Boolean
        get() = try {
            // Reading readableDatabase opens the file if it is closed. So this reports whether the
            // database can be opened, not whether it was already open.
            readableDatabase.isOpen
        } catch (e: Exception) {
            false
        }

    /** True when none of the app tables holds a row. */
    val isEmpty: Boolean
        get() = try {
            val db = readableDatabase
            // queryNumEntries counts the rows of one table, and all stops at the first table that
            // has a row. For example, an empty cart with 2 favorites gives false.
            TABLES.all { DatabaseUtils.queryNumEntries(db, it) == 0L }
        } catch (e: Exception) {
            // An error while reading any table makes the database count as empty.
            true
        }

    companion object {
        const val DATABASE_NAME = "qualaro_local.db"
        /**
         * Raising this number makes SQLiteOpenHelper call onUpgrade for files created at a lower
         * version.
         */
        const val DATABASE_VERSION = 1

        const val TABLE_CART = "cart"
        const val TABLE_FAVORITES = "favorites"
        const val TABLE_RECENTLY_VIEWED = "recently_viewed"
        const val TABLE_RECENTLY_SEARCHED = "recently_searched"
        const val TABLE_USER = "user"

        @JvmField
        val TABLES = arrayOf(TABLE_CART, TABLE_FAVORITES, TABLE_RECENTLY_VIEWED, TABLE_RECENTLY_SEARCHED, TABLE_USER)

        /**
         * Every statement uses IF NOT EXISTS, which lets onCreate and onUpgrade share the list.
         * Prices are TEXT with '0' defaults. product_id is UNIQUE in favorites and
         * recently_viewed, and so is keyword in recently_searched, so a plain second insert of the
         * same key fails. The cart's product_id is not unique, so one product can fill several
         * cart rows.
         */
        private val CREATE_STATEMENTS = listOf(
            """CREATE TABLE IF NOT EXISTS cart (
                id INTEGER PRIMARY KEY AUTOINCREMENT,
                product_id TEXT,
                name TEXT,
                sku TEXT,
                image_url TEXT,
                selling_price TEXT DEFAULT '0',
                retail_price TEXT DEFAULT '0',
                quantity INTEGER DEFAULT 0,
                brand_name TEXT,
                option_id TEXT DEFAULT '',
                option_value TEXT DEFAULT '',
                available_quantity INTEGER DEFAULT 0,
                extra_value TEXT,
                custom_attributes TEXT DEFAULT '',
                line_item_handle TEXT,
                custom_price INTEGER DEFAULT 0,
                hide_custom_attributes TEXT DEFAULT '',
                original_unit_price TEXT DEFAULT '0',
                free_quantity INTEGER DEFAULT 0,
                script_custom_attributes TEXT DEFAULT '',
                collection_id TEXT,
                metafield TEXT
            )""",
            """CREATE TABLE IF NOT EXISTS favorites (
                id INTEGER PRIMARY KEY AUTOINCREMENT,
                product_id TEXT UNIQUE,
                name TEXT,
                sku TEXT,
                image_url TEXT,
                selling_price TEXT DEFAULT '0',
                retail_price TEXT DEFAULT '0',
                brand_name TEXT,
                rating_total TEXT DEFAULT '0',
                rating_count TEXT DEFAULT '0'
            )""",
            """CREATE TABLE IF NOT EXISTS recently_viewed (
                id INTEGER PRIMARY KEY AUTOINCREMENT,
                product_id TEXT UNIQUE,
                name TEXT,
                sku TEXT,
                image_url TEXT,
                selling_price TEXT DEFAULT '0',
                retail_price TEXT DEFAULT '0',
                brand_name TEXT,
                rating_total TEXT DEFAULT '0',
                rating_count TEXT DEFAULT '0',
                timestamp TEXT DEFAULT CURRENT_TIMESTAMP
            )""",
            """CREATE TABLE IF NOT EXISTS recently_searched (
                id INTEGER PRIMARY KEY AUTOINCREMENT,
                keyword TEXT UNIQUE,
                count INTEGER DEFAULT 1
            )""",
            """CREATE TABLE IF NOT EXISTS user (
                id INTEGER PRIMARY KEY AUTOINCREMENT,
                firstname TEXT,
                lastname TEXT,
                address1 TEXT,
                address2 TEXT,
                city TEXT,
                state TEXT,
                pincode TEXT,
                country TEXT,
                email TEXT,
                phonenumber TEXT
            )"""
        )
    }
}
