package metadata

/** Version information of the SDK's local storage. */
data class StorageMetadata(val dbVersion: Int, val appVersion: String)
