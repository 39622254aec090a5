package app.model.blynk

import com.google.gson.annotations.SerializedName
import request.CampaignProductItem
import request.LiveProductItem

/** Analytics event of a product shown in a live video or replay (view, add to cart, ...). */
data class BlynkAnalyticsRequest(
    @SerializedName("productId") val productId: String?,
    @SerializedName("productName") val productName: String?,
    @SerializedName("productHandle") val productHandle: String?,
    @SerializedName("liveVideoId") val liveVideoId: String?,
    @SerializedName("liveSaleName") val liveSaleName: String?,
    @SerializedName("startedAt") val startedAt: Long?,
    @SerializedName("campaignId") val campaignId: String?,
    @SerializedName("source") val source: String?,
    @SerializedName("videoType") val videoType: String?,
    @SerializedName("eventType") val eventType: String?,
    @SerializedName("platform") val platform: String?,
)

/** Analytics event: checkout clicked with the products of a live video cart. */
data class BlynkCheckoutClickedRequest(
    @SerializedName("eventType") val eventType: String?,
    @SerializedName("platform") val platform: String?,
    @SerializedName("source") val source: String?,
    @SerializedName("videoType") val videoType: String?,
    @SerializedName("products") val products: Array<LiveProductItem>?,
)

/** Analytics event: payment made for the products of a campaign. */
data class BlynkMakePaymentRequest(
    @SerializedName("eventType") val eventType: String?,
    @SerializedName("platform") val platform: String?,
    @SerializedName("source") val source: String?,
    @SerializedName("videoType") val videoType: String?,
    @SerializedName("campaignId") val campaignId: String?,
    @SerializedName("products") val products: Array<CampaignProductItem>?,
)

/** Analytics event: a product removed from the cart (or wishlist) of a campaign. */
data class BlynkRemoveCartRequest(
    @SerializedName("productId") val productId: String?,
    @SerializedName("productName") val productName: String?,
    @SerializedName("campaignId") val campaignId: String?,
    @SerializedName("eventType") val eventType: String?,
    @SerializedName("platform") val platform: String?,
)
