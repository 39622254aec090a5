/*
 * Coordinate pair that is read-only and always 0.0, with a readable printed form.
 */
package app.account2

internal class GeoLocation {
    val latitude = 0.0
    val longitude = 0.0

    override fun toString(): String {
        return "GeoLocation(latitude=$latitude, longitude=$longitude)"
    }
}
