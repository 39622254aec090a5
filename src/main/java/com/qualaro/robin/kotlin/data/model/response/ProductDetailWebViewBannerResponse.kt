package com.qualaro.robin.kotlin.data.model.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Web view banners of a product page, by position. Built with Gson by app.parser.ProductJsonParser from the
 * product's "webviews" / "customization.elements" / "customization.flows.hidden" JSON.
 */
data class ProductDetailWebViewBannerResponse(
    @SerializedName("webviews") val webviews: Webviews? = null
) : Serializable {

    data class Webviews(
        @SerializedName("above_image_carousel") val aboveImageCarousel: List<WebViewBanner>? = null,
        @SerializedName("above_product_details") val aboveProductDetails: List<WebViewBanner>? = null,
        @SerializedName("above_variants") val aboveVariants: List<WebViewBanner>? = null,
        @SerializedName("above_add_to_cart") val aboveAddToCart: List<WebViewBanner>? = null,
        @SerializedName("above_product_description") val aboveProductDescription: List<WebViewBanner>? = null,
        @SerializedName("above_recently_viewed") val aboveRecentlyViewed: List<WebViewBanner>? = null,
        @SerializedName("below_recently_viewed") val belowRecentlyViewed: List<WebViewBanner>? = null,
        @SerializedName("hidden") val hidden: List<WebViewBanner>? = null
    ) : Serializable

    /** One banner: html or url content ("data" in the old format), its type, visibility and trigger flag. */
    data class WebViewBanner(
        @SerializedName(value = "content", alternate = ["data"]) val content: String = "",
        @SerializedName(value = "contentType", alternate = ["type"]) val contentType: String = "",
        @SerializedName("sourceType") val sourceType: String = "",
        @SerializedName("visibility") val visibility: Boolean = true,
        @SerializedName("shouldSendTriggers") val shouldSendTriggers: Boolean = false
    ) : Serializable
}
