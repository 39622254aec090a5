package app.integration

/** A device level attribute (name/value) stored by the SDK. */
data class DeviceAttribute(val name: String, val value: String)
