// Stands in for the Shopify Mobile Buy SDK buy3 (com.shopify.mobilebuysdk:buy3, not served by the registry):
// a GraphQL query or mutation ready to be sent. enqueue() sends it in the background and hands the result to
// the callback, on the given Handler's thread, or (no Handler, as in the SDK) on the HTTP client's thread.
package com.shopify.buy3

import android.os.Handler

interface GraphCall<T> {
    fun enqueue(callback: (result: GraphCallResult<T>) -> Unit): GraphCall<T>

    fun enqueue(
        callbackHandler: Handler?,
        retryHandler: RetryHandler<T>?,
        callback: (result: GraphCallResult<T>) -> Unit
    ): GraphCall<T>
}

interface QueryGraphCall : GraphCall<Storefront.QueryRoot>

interface MutationGraphCall : GraphCall<Storefront.Mutation>
