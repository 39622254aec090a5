/*
 * Gson-mapped tax entry: the amount is kept as a string, beside a nullable included flag.
 */
package app.model.shop

import com.google.gson.annotations.SerializedName

data class Tax(
        @SerializedName("amount")
        var amount: String? = null,
        @SerializedName("included")
        var included: Boolean? = null

)
