/*
 * Gson request body pairing appid with a delivery method_name.
 */
package app.model.shop

import com.google.gson.annotations.SerializedName

data class CustomDeliveryRequest(

    @SerializedName("appid")
    val appId: String,

    @SerializedName("method_name")
    val methodName: String
)
