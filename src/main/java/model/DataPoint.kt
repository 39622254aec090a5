package model

/** One tracked data point (row of the data point table; id -1 when not stored yet). */
data class DataPoint(val id: Long, val time: Long, val details: String)
