package app.model

import com.google.gson.annotations.SerializedName

/** A private-delivery day: its date, the slots still available and whether the customer picked it. */
data class DeliverySlotDetail(
    @SerializedName("date") val date: String = "",
    @SerializedName("slots_available") val slots_available: Int = 0,
) {
    @Transient
    var isSelected: Boolean = false
}
