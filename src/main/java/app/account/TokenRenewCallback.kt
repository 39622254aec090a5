/*
 * Handles the access token renew mutation during the splash refresh. A user error is logged and
 * sent to onFailure, and a renewed token is handed to ShopifyAccountClient.loginWithAccessToken. A
 * local handled flag makes every other outcome end in onFailure with an empty message.
 */
package app.account

import com.shopify.buy3.GraphResponse
import com.shopify.buy3.Storefront
import com.qualaro.model.AppConstants
import com.qualaro.model.UserSession
import app.api.GraphqlOperation
import app.api.Screen
import app.core.ApiErrorTracker

internal class TokenRenewCallback(
		private val onFailure: (Throwable) -> Unit,
		private val onSuccess: (UserSession) -> Unit
) : (GraphResponse<Storefront.Mutation>) -> Unit {

	override fun invoke(response: GraphResponse<Storefront.Mutation>) {
		onTokenRenewResult(response)
	}

	fun onTokenRenewResult(it: GraphResponse<Storefront.Mutation>) {
		// Tracks whether one of the two branches below has already reported or delegated the
		// result.
		var handled = false
		val renew = it.data?.customerAccessTokenRenew
		if (renew != null) {
			if (renew.userErrors.isNullOrEmpty().not()) {
				// A null error message becomes the empty string, so a Throwable is still passed
				// on.
				val msg = renew.userErrors[0].message ?: AppConstants.EMPTY_STRING
				ApiErrorTracker.logErrorMessage(Screen.SPLASH.key, GraphqlOperation.REFRESH.key, msg)
				onFailure(Throwable(msg))
				handled = true
			} else {
				// A renew result with neither user errors nor a token leaves handled false.
				renew.customerAccessToken?.accessToken?.let {
					ShopifyAccountClient.loginWithAccessToken(it, onSuccess, onFailure)
					handled = true
				}
			}
		}
		// This covers null data, a missing renew result and a missing token.
		if (!handled) {
			onFailure(Throwable(AppConstants.EMPTY_STRING))
		}
	}
}
