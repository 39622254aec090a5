package app.model2

import com.google.gson.annotations.SerializedName

/**
 * A product of a live video / replay campaign as the live-video API sends it (Shopify product JSON plus the
 * chosen variant fields); prices and stock are refreshed from the live Firebase feed.
 */
data class Product2(
    @SerializedName("id") var id: Long? = null,
    @SerializedName("title") var title: String? = null,
    @SerializedName("handle") var handle: String? = null,
    @SerializedName("vendor") var vendor: String? = null,
    @SerializedName("sku") var sku: String? = null,
    @SerializedName("barcode") var barcode: String? = null,
    @SerializedName("image") var image: ProductImage? = null,
    @SerializedName("images") var images: List<ImagesItem?>? = null,
    @SerializedName("options") var options: List<OptionsItem?>? = null,
    @SerializedName("variants") var variants: List<ProductVariant?>? = null,
    @SerializedName("option_string") var optionString: String? = null,
    @SerializedName("option_title") var optionTitle: String? = null,
    @SerializedName("available_quantity") var availableQuantity: Int? = null,
    @SerializedName("selling_price") var sellingPrice: String? = null,
    @SerializedName("retail_price") var retailPrice: String? = null,
    /** Replays: when the product was shown in the recorded video (seconds since epoch). */
    @SerializedName("product_start_time") var productStartTime: String? = null,
) {
    /** Position of the product in the list showing it (set by the adapter, not sent by the API). */
    @Transient
    var adapterPosition: Int = 0
}

/** A variant of a live-video product (Shopify variant JSON). */
data class ProductVariant(
    @SerializedName("id") var id: String? = null,
    @SerializedName("product_id") var productId: String? = null,
    @SerializedName("title") var title: String? = null,
    @SerializedName("sku") var sku: String? = null,
    @SerializedName("barcode") var barcode: String? = null,
    @SerializedName("admin_graphql_api_id") var adminGraphqlId: String? = null,
    @SerializedName("image_id") var imageId: String? = null,
    @SerializedName("price") var price: String? = null,
    @SerializedName("compare_at_price") var compareAtPrice: String? = null,
    @SerializedName("inventory_quantity") var inventoryQuantity: Int? = null,
    @SerializedName("inventory_management") var inventoryManagement: String? = null,
    @SerializedName("inventory_policy") var inventoryPolicy: String? = null,
    @SerializedName("option1") var option1: String? = null,
    @SerializedName("option2") var option2: String? = null,
    @SerializedName("option3") var option3: String? = null,
)
