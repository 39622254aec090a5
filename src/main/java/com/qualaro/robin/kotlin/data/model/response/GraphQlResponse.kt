/*
 * Gson targets for a Customer Account API GraphQL reply: GraphQlResponse may hold data, errors or
 * both, and GraphQlData has one field per operation this code reads. Every property is nullable
 * with a null default, so a key missing from the JSON stays null instead of failing the parse. A
 * customer query therefore leaves the mutation fields null, and each mutation fills only its own
 * field. Callers check two error levels: top-level errors for a failed request, and the userErrors
 * list inside a mutation payload for rejected input. Addresses and orders arrive wrapped in
 * connection objects whose nodes may hold null entries.
 */
package com.qualaro.robin.kotlin.data.model.response

import com.google.gson.annotations.SerializedName

/**
 * Response of a Shopify Customer Account API GraphQL call (customer, its addresses and orders, address
 * mutations), parsed with Gson.
 */
data class GraphQlResponse(
    @SerializedName("data") val data: GraphQlData? = null,
    @SerializedName("errors") val errors: List<GraphQlError>? = null,
)

/** The "data" object of a Customer Account API response. */
data class GraphQlData(
    @SerializedName("customer") val customer: GraphQlCustomer? = null,
    @SerializedName("customerAddressCreate") val customerAddressCreate: CustomerAddressMutation? = null,
    @SerializedName("customerAddressUpdate") val customerAddressUpdate: CustomerAddressMutation? = null,
    @SerializedName("customerAddressDelete") val customerAddressDelete: CustomerAddressDelete? = null,
)

/** A GraphQL error (top-level "errors" entry). */
data class GraphQlError(
    @SerializedName("message") val message: String? = null,
)

/** A user error of a mutation. */
data class GraphQlUserError(
    @SerializedName("field") val field: List<String>? = null,
    @SerializedName("message") val message: String? = null,
    @SerializedName("code") val code: String? = null,
)

/**
 * Email and phone come wrapped in their own objects, so the email text is
 * emailAddress?.emailAddress; any nested part the query did not select stays null.
 */
data class GraphQlCustomer(
    @SerializedName("id") val id: String? = null,
    @SerializedName("firstName") val firstName: String? = null,
    @SerializedName("lastName") val lastName: String? = null,
    @SerializedName("emailAddress") val emailAddress: GraphQlEmailAddress? = null,
    @SerializedName("phoneNumber") val phoneNumber: GraphQlPhoneNumber? = null,
    @SerializedName("tags") val tags: List<String>? = null,
    @SerializedName("defaultAddress") val defaultAddress: GraphQlAddress? = null,
    @SerializedName("addresses") val addresses: GraphQlAddressConnection? = null,
    @SerializedName("orders") val orders: GraphQlOrderConnection? = null,
)

/**
 * Mirrors the nested JSON object of the same key; the inner string is null when the JSON omits it
 * or sends null.
 */
data class GraphQlEmailAddress(
    @SerializedName("emailAddress") val emailAddress: String? = null,
)

/**
 * Same wrapper shape as the email: the number text sits one level down.
 */
data class GraphQlPhoneNumber(
    @SerializedName("phoneNumber") val phoneNumber: String? = null,
)

/** A customer address (CustomerAddress of the Customer Account API). */
data class GraphQlAddress(
    @SerializedName("id") val id: String? = null,
    @SerializedName("firstName") val firstName: String? = null,
    @SerializedName("lastName") val lastName: String? = null,
    @SerializedName("company") val company: String? = null,
    @SerializedName("address1") val address1: String? = null,
    @SerializedName("address2") val address2: String? = null,
    @SerializedName("city") val city: String? = null,
    @SerializedName("province") val province: String? = null,
    @SerializedName("zoneCode") val zoneCode: String? = null,
    @SerializedName("country") val country: String? = null,
    @SerializedName("territoryCode") val territoryCode: String? = null,
    @SerializedName("zip") val zip: String? = null,
    @SerializedName("phoneNumber") val phoneNumber: String? = null,
)

/**
 * Both the list and its entries may be null, so read it as nodes.orEmpty().filterNotNull() or
 * equivalent before use.
 */
data class GraphQlAddressConnection(
    @SerializedName("nodes") val nodes: List<GraphQlAddress?>? = null,
)

/**
 * amount is held as a Float, so 19.99 is stored as its nearest float value; round when formatting
 * it.
 */
data class GraphQlMoney(
    @SerializedName("amount") val amount: Float? = null,
    @SerializedName("currencyCode") val currencyCode: String? = null,
)

/** An order of the customer. */
data class GraphQlOrder(
    @SerializedName("id") val id: String? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("createdAt") val createdAt: String? = null,
    @SerializedName("financialStatus") val financialStatus: String? = null,
    @SerializedName("statusPageUrl") val statusPageUrl: String? = null,
    @SerializedName("totalPrice") val totalPrice: GraphQlMoney? = null,
)

/**
 * Same null rules as the address connection; nodes keep the order the response lists them in.
 */
data class GraphQlOrderConnection(
    @SerializedName("nodes") val nodes: List<GraphQlOrder?>? = null,
)

/** Result of customerAddressCreate / customerAddressUpdate. */
data class CustomerAddressMutation(
    @SerializedName("customerAddress") val customerAddress: GraphQlAddress? = null,
    @SerializedName("userErrors") val userErrors: List<GraphQlUserError>? = null,
)

/** Result of customerAddressDelete. */
data class CustomerAddressDelete(
    @SerializedName("deletedAddressId") val deletedAddressId: String? = null,
    @SerializedName("userErrors") val userErrors: List<GraphQlUserError>? = null,
)
