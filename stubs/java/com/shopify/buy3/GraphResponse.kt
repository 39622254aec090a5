// Stands in for the Shopify Mobile Buy SDK buy3 (com.shopify.mobilebuysdk:buy3, not served by the registry):
// a GraphQL response, its data (null when the server sent none) and its errors.
package com.shopify.buy3

import com.shopify.graphql.support.Error

class GraphResponse<T>(val data: T?, val errors: List<Error>) {
    val hasErrors: Boolean
        get() = errors.isNotEmpty()
}
