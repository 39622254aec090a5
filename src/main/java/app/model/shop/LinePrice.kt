/*
 * Gson-mapped price of a line: total and subtotal as strings, a list of LineItemDiscounts that
 * starts empty, and a nullable Tax that starts as a new instance.
 */
package app.model.shop

import com.google.gson.annotations.SerializedName

data class LinePrice(

    @SerializedName("total")
    var total: String? = null,

    @SerializedName("sub_total")
    var subTotal: String? = null,

    @SerializedName("discounts")
    var discounts: ArrayList<LineItemDiscounts> = ArrayList<LineItemDiscounts>(),

    @SerializedName("tax")
    var tax: Tax? = Tax()

)
