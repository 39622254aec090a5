package model

/** One inbox message (row of the inbox table; id -1 when not stored yet). */
data class InboxEntity(
    val id: Long,
    val message: String,
    val time: Long,
    val clickedState: Int,
    val ttl: Long,
    val tag: String,
    val campaignId: String,
)
