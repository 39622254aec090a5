/*
 * Gson-mapped discount entry holding a nullable code and amount, both strings.
 */
package app.model.shop

import com.google.gson.annotations.SerializedName

data class LineItemDiscounts(

    @SerializedName("code")
    var code: String? = null,

    @SerializedName("amount")
    var amount: String? = null
)
