package app.integration

/** When the SDK last synced its data and how often it syncs (milliseconds). */
data class SyncConfig(val lastSyncTime: Long = 0L, val syncInterval: Long = 0L)
