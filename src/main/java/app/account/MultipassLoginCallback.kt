/*
 * Handles the response to the multipass token mutation and starts the customer query. It stops the
 * login response-time timer and takes the access token from the mutation. It then sends the
 * customer query, with CustomerLoadCallback to build the session and LoginErrorHandler to report
 * failures.
 */
package app.account

import com.shopify.buy3.GraphResponse
import com.shopify.buy3.Storefront
import com.qualaro.engineeringmetrics.Analytics
import com.qualaro.model.UserSession
import app.api.GraphqlOperation
import app.api.Screen
import analytics2.AnalyticsKeys

internal class MultipassLoginCallback(
		private val onFailure: (Throwable) -> Unit,
		private val onSuccess: (UserSession) -> Unit
) : (GraphResponse<Storefront.Mutation>) -> Unit {

	override fun invoke(response: GraphResponse<Storefront.Mutation>) {
		onMultipassResponse(response)
	}

	fun onMultipassResponse(it: GraphResponse<Storefront.Mutation>) {
		try {
			Analytics.trackEndTime(Screen.LOGIN, GraphqlOperation.LOGIN.key + AnalyticsKeys.RESPONSE_TIME.key)

			// A null data payload throws here, and the catch passes that exception to onFailure
			// unchanged.
			val customerAccessToken = it.data!!
					.customerAccessTokenCreateWithMultipass.customerAccessToken

			ShopifyAccountClient.sendQuery(StorefrontQueries.customerQueryFromMultipass(it),
					CustomerLoadCallback(customerAccessToken, onFailure, onSuccess),
					LoginErrorHandler(onFailure))

		} catch (e: Exception) {
			e.printStackTrace()
			onFailure(e)
		}

	}
}
