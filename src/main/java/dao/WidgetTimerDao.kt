/*
 * Room data access for the widget_timer table. It offers a LiveData of all rows ordered by
 * position, a lookup and an update keyed on a start and end time, replace-on-conflict inserts and
 * a delete of every row.
 */
package dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import entity.WidgetTimer

@Dao
interface WidgetTimerDao {
    @Query("SELECT * FROM widget_timer ORDER BY position ASC")
    fun getAllWidgetTimers(): LiveData<List<WidgetTimer>>

    /**
     * Using IS rather than = lets a null time match rows whose time is null.
     */
    @Query("SELECT * FROM widget_timer WHERE start_time IS :startTime AND end_time IS :endTime")
    fun findWidgetTimers(startTime: String?, endTime: String?): List<WidgetTimer>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(widgetTimer: WidgetTimer)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(widgetTimers: List<WidgetTimer>)

    /**
     * Both status and timer_value are set to timerValue.
     */
    @Query("UPDATE widget_timer SET widget_id = :widgetId, timer_key = :timerKey, timer_value = :timerValue, status = :timerValue WHERE start_time IS :startTime AND end_time IS :endTime")
    fun update(widgetId: String, timerKey: String?, timerValue: Boolean, startTime: String?, endTime: String?)

    @Query("DELETE FROM widget_timer")
    fun deleteAll()
}
