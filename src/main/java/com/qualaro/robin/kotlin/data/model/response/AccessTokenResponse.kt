package com.qualaro.robin.kotlin.data.model.response

import com.google.gson.annotations.SerializedName

/**
 * Answer of the Customer Account API mutation storefrontCustomerAccessTokenCreate: a Storefront customer access
 * token for the customer logged in with a new customer account, or the GraphQL errors.
 */
data class AccessTokenResponse(
    @SerializedName("data") val data: AccessTokenData? = null,
    @SerializedName("errors") val errors: List<GraphQlError>? = null,
)

/** The "data" object of [AccessTokenResponse]. */
data class AccessTokenData(
    @SerializedName("storefrontCustomerAccessTokenCreate")
    val storefrontCustomerAccessTokenCreate: StorefrontCustomerAccessTokenCreate? = null,
)

/** Result of storefrontCustomerAccessTokenCreate: the token, or the user errors. */
data class StorefrontCustomerAccessTokenCreate(
    @SerializedName("customerAccessToken") val customerAccessToken: String? = null,
    @SerializedName("userErrors") val userErrors: List<GraphQlUserError>? = null,
)
