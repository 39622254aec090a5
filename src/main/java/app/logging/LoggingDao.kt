/*
 * Room data access for the logging table, covering inserts, clearing and reading event text.
 */
package app.logging

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface LoggingDao {
    /**
     * A row whose id already exists is skipped, not replaced.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insert(logging:Logging?)

    /**
     * Not suspend, so callers must run this off the main thread.
     */
    @Query("DELETE FROM logging")
    fun deleteAll()

    @Query("SELECT eventLog FROM logging")
    fun getEventLogs(): List<String>
}
