/*
 * Holds one checkout's id, its reserve ids and its token as Gson reads them from JSON.
 */
package app.reservation

import com.google.gson.annotations.SerializedName

data class CheckoutData(
    @SerializedName("checkoutId")
    val checkoutId: String? = null,
    @SerializedName("checkoutReserveIds")
    val checkoutReserveIds: List<String?>? = null,
    @SerializedName("checkoutToken")
    val checkoutToken: String? = null
)
