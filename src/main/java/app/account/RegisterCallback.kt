/*
 * Handles the result of the customer-create mutation and logs the new customer in on success. It
 * stops the register response-time timer first. Errors are logged under the given operation key,
 * and the user sees either the server message or a generic localized one. A clean result triggers
 * ShopifyAccountClient.login with the returned email and the stored password, so onSuccess
 * receives the session from that login.
 */
package app.account

import app.resources.StringRes
import com.shopify.buy3.GraphCallResult
import com.shopify.buy3.Storefront
import com.qualaro.engineeringmetrics.Analytics
import com.qualaro.model.UserSession
import com.qualaro.robin.kotlin.MyApplicationKt
import app.api.GraphqlOperation
import app.api.Screen
import app.core.ApiErrorTracker
import app.core.ShopifyUtils
import analytics2.AnalyticsKeys

class RegisterCallback internal constructor(
		private val password: String,
		private val onSuccess: (UserSession) -> Unit,
		private val onFailure: (Throwable) -> Unit,
		private val operation: String
) : (GraphCallResult<out Storefront.Mutation>) -> Unit {

	override fun invoke(result: GraphCallResult<out Storefront.Mutation>) {
		onRegisterResult(result)
	}

	fun onRegisterResult(result: GraphCallResult<out Storefront.Mutation>) {
		Analytics.trackEndTime(Screen.REGISTER, GraphqlOperation.REGISTER.key + AnalyticsKeys.RESPONSE_TIME.key)
		if (result is GraphCallResult.Success<*>) {
			try {
				// This branch is taken on GraphQL errors or customer user errors. If data or
				// customerCreate is null, the chain yields null, isNullOrEmpty is true and the
				// test is false, so a response without errors goes to the else branch.
				if ((result.response.data as Storefront.Mutation?)?.customerCreate?.customerUserErrors.isNullOrEmpty().not()
						|| result.response.hasErrors) {
					// Top-level GraphQL errors take precedence over customerUserErrors, and only
					// the first message of either list is reported.
					if (result.response.hasErrors) {
						val message = result.response.errors[0].message()
						ApiErrorTracker.logShopifyError(Screen.REGISTER.key, operation, Throwable(message.toString()))
						onFailure(Throwable(message))
					} else {
						val message = (result.response.data as Storefront.Mutation).customerCreate.customerUserErrors[0].message
						ApiErrorTracker.logShopifyError(Screen.REGISTER.key, operation, Throwable(message.toString()))
						onFailure(Throwable(message))
					}
				} else {
					// With a null customerCreate or customer this throws, and the catch reports
					// the generic message.
					val email = (result.response.data as Storefront.Mutation).customerCreate.customer.email
					ShopifyAccountClient.login(email, password, onSuccess, onFailure)
				}

			} catch (e: Exception) {
				// Exceptions are logged in detail, but the user only sees the generic localized
				// message.
				ApiErrorTracker.logShopifyError(Screen.REGISTER.key, operation, Throwable(e.toString()))
				onFailure(Throwable(MyApplicationKt.Companion.appContext().resources.getString(StringRes.generic_error_message)))
			}
		} else if (result is GraphCallResult.Failure) {
			ApiErrorTracker.logShopifyError(Screen.REGISTER.key, operation, Throwable((result as GraphCallResult.Failure).error.message))
			// Only errors that ShopifyUtils recognises pass their raw message to onFailure; all
			// others are replaced by the generic text.
			if (ShopifyUtils.isKnownError(Throwable((result as GraphCallResult.Failure).error.message))) {
				onFailure(Throwable((result as GraphCallResult.Failure).error.message))
			} else {
				onFailure(Throwable(MyApplicationKt.Companion.appContext().resources.getString(StringRes.generic_error_message)))
			}
		}
	}
}
