/*
 * Immutable viewer name, email and version string, plus device OS, model and OS version.
 */
package app.model.shop

data class ViewerDetails(
        val name: String,
        val email: String,
        val qualaro_version: String,
        val device_os:String,
        val device_model:String,
        val device_os_version: String
)
