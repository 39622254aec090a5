/*
 * Mutable checkout line item: identifiers, custom attributes as JSON, quantity and unit, original
 * and total prices.
 */
package app.checkout2

import com.google.gson.JsonObject
import com.qualaro.model.AppConstants

/**
 * Each instance gets its own new JsonObject by default, so default attribute objects are never
 * shared.
 */
data class LineItem(
    var lineItemHandle: String = AppConstants.EMPTY_STRING,
    var productId: String = AppConstants.EMPTY_STRING,
    var variantId : String = AppConstants.EMPTY_STRING,
    var collectionId : String = AppConstants.EMPTY_STRING,
    var lineItemType : String = AppConstants.EMPTY_STRING,
    var customAttributes : JsonObject = JsonObject(),
    var quantity: Int = 0,
    var unitPrice: Float = 0.0f,
    var originalUnitPrice: Float = 0.0f,
    var totalPrice: Float = 0.0f
){
    /**
     * Prints the label LineItems, not the class name, listing every field in constructor order.
     */
    override fun toString(): String {
        return "LineItems(lineItemHandle=$lineItemHandle, productId=$productId, variantId=$variantId, " +
                "collectionId=$collectionId, lineItemType=$lineItemType, customAttributes=$customAttributes, " +
                "quantity=$quantity, unitPrice=$unitPrice, originalUnitPrice=$originalUnitPrice, " +
                "totalPrice=$totalPrice)"
    }
}
