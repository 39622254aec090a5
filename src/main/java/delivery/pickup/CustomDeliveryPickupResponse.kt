/*
 * Holds a pickup response: pickup details that may be null, a barangay, three integer service
 * times and a status string.
 */
package delivery.pickup

data class CustomDeliveryPickupResponse(
    val pickup_details: PickupDetails?,
    val current_ph_date_time: String,
    val pickup_barangay: String,
    val service_cutoff_time: Int,
    val service_prep_time: Int,
    val service_start_time: Int,
    val status: String
) {
    /**
     * Lets the class be built with no arguments: details null, strings empty, times zero.
     */
    constructor() : this(null, "", "", 0, 0, 0, "")
}
