/*
 * Pairs two string identifiers, appid and checkoutId, in one immutable value.
 */
package app.model.shop

/**
 * Equality and hashCode compare both strings.
 */
data class NewCheckoutFlowRequestBody(
    val appid: String, val checkoutId: String
)
