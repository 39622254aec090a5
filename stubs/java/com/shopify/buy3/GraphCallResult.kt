// Stands in for the Shopify Mobile Buy SDK buy3 (com.shopify.mobilebuysdk:buy3, not served by the registry):
// the outcome of a GraphQL call: the server's response, or the error that kept it from arriving.
package com.shopify.buy3

sealed class GraphCallResult<out T> {
    class Success<T>(val response: GraphResponse<T>) : GraphCallResult<T>()

    class Failure<T>(val error: GraphError) : GraphCallResult<T>()
}
