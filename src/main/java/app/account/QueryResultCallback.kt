/*
 * Splits a GraphCallResult for a query into two paths: a Success passes its response to onSuccess,
 * and a Failure passes its error message to onFailure.
 */
package app.account

import com.shopify.buy3.GraphCallResult
import com.shopify.buy3.GraphResponse
import com.shopify.buy3.Storefront

class QueryResultCallback internal constructor(
		private val onSuccess: (GraphResponse<Storefront.QueryRoot>) -> Unit,
		private val onFailure: (String) -> Unit
) : (GraphCallResult<out Storefront.QueryRoot>) -> Unit {

	override fun invoke(result: GraphCallResult<out Storefront.QueryRoot>) {
		onQueryResult(result)
	}

	fun onQueryResult(result: GraphCallResult<out Storefront.QueryRoot>) {
		if (result is GraphCallResult.Success<*>) {
			// The star-projected Success is cast back to the QueryRoot response type that
			// onSuccess expects.
			onSuccess(result.response as GraphResponse<Storefront.QueryRoot>)
		} else if (result is GraphCallResult.Failure) {
			// The error message is forced non-null before it reaches onFailure.
			onFailure((result as GraphCallResult.Failure).error.message!!)
		}
	}
}
