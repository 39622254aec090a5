package app.integration

/** The user's device level choices the SDK honours. */
data class DevicePreferences(val isDataTrackingOptedOut: Boolean = false)
