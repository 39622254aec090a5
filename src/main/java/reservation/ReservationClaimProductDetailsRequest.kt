/*
 * Holds one product's claim details as mutable, nullable strings; prices and quantity stay
 * unparsed text, so no numeric checks happen here.
 */
package reservation

 /**
  * Every parameter has a default, so an empty instance can be built and filled field by field.
  */
 data class ReservationClaimProductDetailsRequest(
    var productId: String? = null,
    var image: String? = null,
    var productTitle: String? = null,
    var sku: String? = null,
    var sellingPrice: String? = null,
    var retailPrice: String? = null,
    var quantity: String? = null,
    var variantId: String? = null,
    var variantTitle: String? = null,
    var campaignId: String? = null
)
