/*
 * Turns a customer query response into a UserSession and finishes login. invoke only forwards to
 * onCustomerLoaded, which copies the profile fields, fills in fallback name, initials and default
 * address, and stores the session as the current user. It then fetches the phone, handing
 * onSuccess and onFailure on to the two handlers, and sends an identify event. The access token
 * from the constructor is stored on the session.
 */
package app.account

import com.shopify.buy3.GraphResponse
import com.shopify.buy3.Storefront
import app.util2.AnalyticsTracker
import com.qualaro.model.UserSession
import app.checkout.CustomerAccount
import app.checkout.CustomerAddressRepository
import app.core.ShopifyUtils
import app.metrics.CustomerEvent
import app.account.ShopifyAccountClient.Companion.RecoverUserFailureHandler
import app.account.ShopifyAccountClient.Companion.RecoverUserSuccessHandler

internal class CustomerLoadCallback(
		private val token: Storefront.CustomerAccessToken,
		private val onFailure: (Throwable) -> Unit,
		private val onSuccess: (UserSession) -> Unit
) : (GraphResponse<Storefront.QueryRoot>) -> Unit {

	override fun invoke(response: GraphResponse<Storefront.QueryRoot>) {
		onCustomerLoaded(response)
	}

	fun onCustomerLoaded(it: GraphResponse<Storefront.QueryRoot>) {
		// Any exception in the block, including a null data payload hitting the !! below, is
		// wrapped and passed to onFailure.
		try {
			val customer = it.data!!.customer
			val user = UserSession()
			user.email = customer.email
			user.firstName = customer.firstName
			user.lastName = customer.lastName
			if (customer.phone != null && customer.phone.isEmpty().not()) {
				user.phoneNumber = customer.phone
			}
			if (customer.tags != null && customer.tags.size > 0) {
				user.tags = customer.tags
			}
			// Blank names are normalised to "", so firstName "Ana" with lastName null gives name
			// "Ana " with a trailing space.
			if (user.firstName.isNullOrEmpty()) {
				user.firstName = ""
			}
			if (user.lastName.isNullOrEmpty()) {
				user.lastName = ""
			}
			// When both names are empty the email serves as the display name, which setInitial
			// later reads.
			if (user.firstName.isNullOrEmpty() && user.lastName.isNullOrEmpty()) {
				user.name = user.email
			} else {
				user.name = user.firstName + " " + user.lastName
			}
			user.id = ShopifyUtils.toId(customer.id.toString())
			user.addressList = CustomerAddressRepository.toAddressList(customer.addresses, user.email)
			user.defaultAddress = CustomerAddressRepository.toAddress(customer.defaultAddress, user.email)
			user.accessToken = token.accessToken
			// Without a default address from the server, the first saved address is used instead.
			if (user.defaultAddress == null && user.addressList.size > 0) {
				user.defaultAddress = user.addressList[0]
			}
			setInitial(user)
			// The session is set as current before the phone fetch, so the handlers can work on
			// the same user object.
			UserSession.setCurrentUser(user)
			CustomerAccount.fetchPhone(
					RecoverUserSuccessHandler(onSuccess, user),
					RecoverUserFailureHandler(onFailure, onSuccess, user))
			AnalyticsTracker.identify(CustomerEvent(user.email, user.id))
		} catch (e: Exception) {
			e.printStackTrace()
			onFailure(Throwable(e))
		}

	}

	// Initials from first and last name, else the first letter of the display name
	private fun setInitial(user: UserSession) {
		// With firstName "Ana" and lastName "", the else branch uses name[0], giving "A". An empty
		// or null name throws, and the initial falls back to "".
		try {
			if (user.firstName!!.isNotEmpty() && user.lastName!!.isNotEmpty()) {
				user.initial = "" + user.firstName!![0] + user.lastName!![0]
			} else {
				user.initial = "" + user.name!![0]
			}
		} catch (e: Exception) {
			user.initial = ""
			e.printStackTrace()
		}

	}
}
