/*
 * Holds four non-null strings as one immutable value, with data-class equality, hashCode and copy.
 */
package app.model.shop

data class BroadcasterDetails(
    val qualaro_version: String,
    val device_os: String,
    val device_model: String,
    val device_os_version: String
)
