/*
 * One line item as a Gson-mapped object: id, quantity and name default to null, while properties,
 * images and linePrice default to fresh instances.
 */
package app.model.shop

import com.google.gson.annotations.SerializedName

data class ShopFloLineItem(

    @SerializedName("id")
    var id: String? = null,

    @SerializedName("quantity")
    var quantity: Int? = null,

    @SerializedName("name")
    var name: String? = null,

    @SerializedName("properties")
    var properties: Properties? = Properties(),

    @SerializedName("images")
    var images: ArrayList<String> = ArrayList(),

    @SerializedName("line_price")
    var linePrice: LinePrice? = LinePrice()

)
