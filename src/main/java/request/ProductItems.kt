package request

import com.google.gson.annotations.SerializedName

/** A product of a live video cart sent with the checkout-clicked analytics event. */
data class LiveProductItem(
    @SerializedName("productId") val productId: String? = null,
    @SerializedName("variantId") val variantId: String? = null,
    @SerializedName("quantity") val quantity: Int? = null,
    @SerializedName("price") val price: String? = null,
)

/** A product of a campaign order sent with the make-payment analytics event. */
data class CampaignProductItem(
    @SerializedName("productId") val productId: String? = null,
    @SerializedName("variantId") val variantId: String? = null,
    @SerializedName("quantity") val quantity: Int? = null,
    @SerializedName("price") val price: String? = null,
    @SerializedName("campaignId") val campaignId: String? = null,
)
