// Stands in for the Shopify Mobile Buy SDK buy3 (com.shopify.mobilebuysdk:buy3, not served by the registry):
// why a GraphQL call failed before a response could be read.
package com.shopify.buy3

sealed class GraphError(message: String?, cause: Throwable? = null) : Exception(message, cause) {
    /** The server answered with a non-2xx HTTP status */
    class HttpError(val statusCode: Int, message: String) : GraphError("HTTP($statusCode) $message")

    /** The request could not be sent or the response not received */
    class NetworkError(message: String?, cause: Throwable?) : GraphError(message, cause)

    /** The response body was not a GraphQL response */
    class ParseError(message: String?, cause: Throwable? = null) : GraphError(message, cause)

    /** The call was canceled before it completed */
    class CallCanceledError : GraphError("Call canceled")
}
