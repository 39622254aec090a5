/*
 * Room database with one logging entity table and one DAO accessor. The companion factory builds a
 * single shared instance on the first call and returns the cached one after that.
 */
package com.qualaro.logging.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import app.logging.LoggingDao
import app.logging.Logging as LoggingEntity

@Database(entities = [LoggingEntity::class], version = 1, exportSchema = false)
abstract class LoggingDatabase : RoomDatabase() {
    abstract fun getEventDao(): LoggingDao

    companion object {
        @Volatile
        private var INSTANCE: LoggingDatabase? = null

        fun getDatabase(context: Context): LoggingDatabase {
            return synchronized(this) {
                // The lock covers both the check and the build, so callers racing on the first
                // call cannot create two databases. The application context keeps the cached
                // instance from holding a shorter-lived context. When the schema version changes,
                // destructive fallback drops and recreates the table, which erases stored log
                // rows.
                INSTANCE ?: Room.databaseBuilder(
                    context.applicationContext,
                    LoggingDatabase::class.java,
                    "logging_database"
                )
                    .fallbackToDestructiveMigration()
                    .build()
                    .also { INSTANCE = it }
            }
        }
    }
}
