/*
 * Room entity for the "logging" table, each row holding a timestamp and optional event text.
 */
package app.logging

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "logging")
data class Logging (
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    var id: Int,

    @ColumnInfo(name = "timestamp")
    val timeStamp: Long,

    @ColumnInfo(name = "eventLog")
    val eventLog: String?
)
