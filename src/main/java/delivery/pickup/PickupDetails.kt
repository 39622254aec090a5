/*
 * Holds a pickup date window plus its timeslots; Gson fills the cutoff fields from the JSON keys
 * min_date and max_date.
 */
package delivery.pickup

import com.google.gson.annotations.SerializedName

data class PickupDetails(
    @SerializedName("max_date") val cutoff_max_date: String,
    @SerializedName("min_date") val cutoff_min_date: String,
    val pickup_timeslots: List<PickupTimeslot>
)
