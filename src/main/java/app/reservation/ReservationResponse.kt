/*
 * Carries an optional status, message and error, each defaulting to null.
 */
package app.reservation

data class ReservationResponse(
    val status: String? = null,
    val message: String? = null,
    val error: String? = null
)
