package entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A home-page widget that is only shown between [startTime] and [endTime] (epoch seconds);
 * [status] tells whether it is currently live. [widgetId]/[timerKey]/[timerValue] are the
 * timer's key columns, defaulting to the widget's id, type and status.
 */
@Entity(tableName = "widget_timer")
data class WidgetTimer(
    @PrimaryKey @ColumnInfo(name = "id") val id: String,
    @ColumnInfo(name = "position") val position: Int,
    @ColumnInfo(name = "title") val title: String?,
    @ColumnInfo(name = "type") val type: String?,
    @ColumnInfo(name = "start_time") val startTime: String?,
    @ColumnInfo(name = "end_time") val endTime: String?,
    @ColumnInfo(name = "page_title") val pageTitle: String?,
    @ColumnInfo(name = "status") val status: Boolean,
    @ColumnInfo(name = "widget_id") val widgetId: String = id,
    @ColumnInfo(name = "timer_key") val timerKey: String? = type,
    @ColumnInfo(name = "timer_value") val timerValue: Boolean = status,
)
