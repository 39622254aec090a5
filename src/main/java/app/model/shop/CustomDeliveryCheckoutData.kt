/*
 * Holds the checkout choices for a custom delivery order as mutable Gson-mapped fields, each
 * defaulting to an empty string rather than null.
 */
package app.model.shop

import com.google.gson.annotations.SerializedName

/**
 * The serviceOption property is read and written under the JSON key method_name.
 */
data class CustomDeliveryCheckoutData(

    @SerializedName("method_name")
    var serviceOption: String = "",

    @SerializedName("selected_barangay")
    var selectedBarangay: String = "",

    @SerializedName("selected_zone")
    var selectedZone: String = "",

    @SerializedName("date")
    var date: String = "",

    @SerializedName("pickuptime")
    var pickuptime: String = "",

    @SerializedName("out_of_stock_note")
    var outOfStockNote: String = "",

    @SerializedName("order_instruction")
    var orderInstruction: String = ""
)
