/*
 * A Room database with a single table of WidgetTimer rows, shared as one instance held in the
 * companion and served by getDatabase.
 */
package com.qualaro.robin.kotlin.data.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import dao.WidgetTimerDao
import entity.WidgetTimer

@Database(entities = [WidgetTimer::class], version = 1, exportSchema = false)
abstract class RobinDatabase : RoomDatabase() {
    abstract fun widgetTimerDao(): WidgetTimerDao

    companion object {
        @Volatile
        private var INSTANCE: RobinDatabase? = null

        @JvmStatic
        fun getDatabase(context: Context): RobinDatabase {
            // Takes the lock on every call. It uses the application context so no Activity is
            // retained. A version change without migrations drops and rebuilds the tables, losing
            // their rows.
            return synchronized(this) {
                INSTANCE ?: Room.databaseBuilder(
                    context.applicationContext,
                    RobinDatabase::class.java,
                    "robin_database"
                )
                    .fallbackToDestructiveMigration()
                    .build()
                    .also { INSTANCE = it }
            }
        }
    }
}
