/*
 * Builds Shopify Storefront GraphQL mutations for a shopping cart's checkout and turns their
 * responses into updates of shared order state or into error strings for a ProductCallback. The
 * public entry points turn an Order's items and attributes into Storefront input objects. Each
 * wraps them in a mutation whose selection set comes from chains of small private query builders,
 * adds a country InContextDirective when Shopify Markets is on, and enqueues it on a client from
 * MyApplicationKt.createGraphClient. The callback classes defined here write the checkout id, URL,
 * totals and tax into AppConfig.currentOrder or AppConfig.zenbefenCurrentOrder, store the id and
 * URL through Preferences2, and then call onSuccess. Failures become a few fixed strings such as
 * "Connection lost" and "generic", either through handleGraphError or through inline checks of the
 * first GraphQL error. Update, discount and gift card calls take a checkout id that an earlier
 * create call stored on the order.
 */
package app.checkout

import app.api.Screen
import app.core.ApiErrorTracker
import app.parser.ProductCallback
import app.localdb.Preferences2
import app.state.ConnectionMode
import app.state.TaskState
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.shopify.buy3.GraphCallResult
import com.shopify.buy3.RetryHandler
import com.shopify.buy3.Storefront
import com.qualaro.model.AppConfig
import com.qualaro.model.Order
import com.qualaro.robin.kotlin.crashReporter
import com.qualaro.robin.kotlin.logger
import android.util.Base64
import com.shopify.buy3.GraphError
import com.shopify.buy3.Storefront.AttributeInput
import com.shopify.buy3.Storefront.CheckoutAttributesUpdateV2Input
import com.shopify.buy3.Storefront.CheckoutBuyerIdentityInput
import com.shopify.buy3.Storefront.CheckoutCreateInput
import com.shopify.buy3.Storefront.CheckoutLineItemInput
import com.shopify.buy3.Storefront.CheckoutQuery.LineItemsArguments
import com.shopify.buy3.Storefront.InContextDirective
import com.shopify.graphql.support.ID
import com.qualaro.model.AppConstants
import com.qualaro.model.Product2
import com.qualaro.model.ShippingRate
import com.qualaro.model.UserSession
import com.qualaro.robin.kotlin.MyApplicationKt
import java.io.Serializable
import java.nio.charset.StandardCharsets
import java.util.concurrent.TimeUnit
import org.json.JSONObject
import app.cart.CartNoteAttributes
import app.checkout3.CheckoutEventReporter
import app.core.ShopifyUtils
import app.core.ApiConfig
import translations.AppSession
import tracking.ZenravanTracker
import app.util2.LanguageManager

/**
 * Shopify Storefront checkout operations: creating and updating checkouts, applying and
 * removing discount codes and gift cards, and mapping GraphQL errors to callback messages.
 */
class CheckoutApi {
    /**
     * Every member sits in the companion object, so callers use them as static-style calls on
     * CheckoutApi and no instance state exists; the state that calls share lives in AppConfig,
     * Preferences2 and the Order objects passed in.
     */
    companion object {

        /**
         * Sets up a RetryHandler builder with a backoff factor of 1.2 and a limit of 12 attempts.
         * CheckoutRetryConfig and GiftCardRetryConfig below repeat the same three calls as
         * separate objects, so changing the numbers in one leaves the other two as they are.
         */
        internal object MutationRetryConfig : (RetryHandler.Builder<Storefront.Mutation>) -> Unit {
            override fun invoke(config: RetryHandler.Builder<Storefront.Mutation>) {
                config.exponentialBackoff(1.2f)
                config.maxAttempts(12)
                config.build()
            }
        }

        internal object CheckoutRetryConfig : (RetryHandler.Builder<Storefront.Mutation>) -> Unit {
            override fun invoke(config: RetryHandler.Builder<Storefront.Mutation>) {
                config.exponentialBackoff(1.2f)
                config.maxAttempts(12)
                config.build()
            }
        }

        internal object GiftCardRetryConfig : (RetryHandler.Builder<Storefront.Mutation>) -> Unit {
            override fun invoke(config: RetryHandler.Builder<Storefront.Mutation>) {
                config.exponentialBackoff(1.2f)
                config.maxAttempts(12)
                config.build()
            }
        }

        /**
         * Handles the checkoutCreate response sent by createCheckoutWithEmail. It reports the
         * attempt, maps GraphQL errors and checkout user errors to callback messages, and on
         * success copies the checkout's id, URL, total price, line-item discounts, tax and note
         * into the shared AppConfig.currentOrder before calling onSuccess.
         */
        class CheckoutCreateCallback internal constructor(
            private val isZenbefen: Boolean,
            private val order: Order,
            private val callback: ProductCallback<Order>,
        ) : (GraphCallResult<Storefront.Mutation>) -> Unit {
            override fun invoke(
                result: GraphCallResult<Storefront.Mutation>
            ) {
                // Both branches report a create (isUpdateCheckout false) in state INITIATED and
                // differ only in the ConnectionMode, ZENBEFEN or DEFAULT, chosen by the
                // constructor flag. The report is made before the result is inspected, so it also
                // covers failures.
                if (isZenbefen) {
                    trackCheckoutResult(
                        result,
                        order,
                        false,
                        ConnectionMode.ZENBEFEN,
                        TaskState.INITIATED,
                    )
                } else {
                    trackCheckoutResult(
                        result,
                        order,
                        false,
                        ConnectionMode.DEFAULT,
                        TaskState.INITIATED,
                    )
                }
                // A Success result can still carry top-level GraphQL errors or mutation user
                // errors, so both are checked before the payload is used. Any exception inside
                // this block ends in onError("generic") through the outer catch.
                if (result is GraphCallResult.Success) {
                    try {
                        // hasErrors covers top-level GraphQL errors, in which case data may be
                        // missing, so this branch reads only the errors list and records it with
                        // the crash reporter first.
                        if (result.response.hasErrors) {
                            try {
                                crashReporter.recordThrowable(Throwable(result.response.errors.toString()), true)
                                if (result.response.errors.isNotEmpty()) {
                                    // Only the first error's message decides the reply. An exact
                                    // "Timeout" and the exact too-many-requests text both become
                                    // "Connection lost", and anything else becomes "generic". If
                                    // the error list is empty, no callback method is called at
                                    // all.
                                    val timeout: Boolean =
                                        result.response.errors[0].message().equals(
                                            "Timeout"
                                        )
                                    try {
                                        if (timeout) {
                                            callback.onError("Connection lost")
                                        } else if (result.response.errors[0].message()
                                                .equals(
                                                    "Too many requests. Please try again in a " + "few " +
                                                            "seconds"
                                                )
                                        ) {
                                            callback.onError("Connection lost")
                                        } else {
                                            callback.onError("generic")
                                        }
                                    } catch (err: Exception) {
                                        crashReporter.recordThrowable(Throwable(err.toString()), true)
                                    }
                                }
                            } catch (err: Exception) {
                                crashReporter.recordThrowable(Throwable(err.toString()), true)
                            }
                        } else {
                            // The safe call plus == true treats a null user error list like an
                            // empty one, so a checkout with no user errors falls through to the
                            // success branch.
                            if (result.response.data!!.checkoutCreate.checkoutUserErrors?.isNotEmpty() == true) {
                                crashReporter.recordThrowable(Throwable(result.response.data.toString()), true)
                                // Inside this branch the list is known to be non-empty, so
                                // handleCheckoutError can read its first entry; the full data is
                                // recorded with the crash reporter before that.
                                if (result.response.data!!.checkoutCreate.checkoutUserErrors.size > 0) {
                                    handleCheckoutError(
                                        callback,
                                        result
                                    )
                                } else {
                                    callback.onError("generic")
                                }
                            } else {
                                // The success path writes into the shared AppConfig.currentOrder,
                                // not into the order that was passed in. The passed order
                                // contributes only its customAttributes, further below.
                                val checkout = result.response.data!!.checkoutCreate.checkout
                                AppConfig.currentOrder.checkoutID =
                                    checkout.id.toString()
                                AppConfig.currentOrder.shopifyCheckoutURL =
                                    checkout.webUrl
                                // totalPrice.amount is a decimal string parsed to Float; for
                                // example "129.90" becomes 129.9f. A string that cannot be parsed
                                // throws, and the outer catch reports "generic".
                                AppConfig.currentOrder.totalPrice =
                                    checkout.totalPrice.amount.toFloat()
                                // With Shopify Markets enabled, the checkout's currency code name,
                                // such as "USD", replaces the app-wide market price format, so
                                // later price display follows the checkout's currency.
                                if (AppConfig.shopifyMarketsEnabled) {
                                    AppConfig.marketPriceFormat =
                                        checkout.totalPrice.currencyCode.name
                                }
                                // Sum of all line-item discount allocations, stored as
                                // couponDiscount further below. It stays 0 when the response has
                                // no line items or no allocations.
                                var compareAtPriceDif = 0f
                                // Line items are present in this response because
                                // buildCreateCheckoutWithBuyerMutation requests the first 250 with
                                // their discount allocations; the nested null checks let an absent
                                // connection leave the sum at 0.
                                if (checkout.lineItems != null &&
                                    checkout.lineItems.edges.size > 0
                                ) {
                                    if (checkout.lineItems != null &&
                                        checkout.lineItems.edges != null
                                    ) {
                                        // Sum the discount allocations of each line item,
                                        // read from its serialized response data
                                        for (i in checkout.lineItems.edges) {
                                            for (allocation in i.node.discountAllocations) {
                                                // Each allocated amount is serialized with Gson and
                                                // parsed back into a JsonObject, so its stored
                                                // response map can be read as plain JSON. The amount
                                                // is taken from responseData.amount only when both
                                                // keys exist.
                                                val jsonObject: JsonObject =
                                                    Gson().fromJson(
                                                        Gson().toJson(allocation.allocatedAmount),
                                                        object : TypeToken<JsonObject>() {}.type
                                                    )
                                                if (jsonObject.has("responseData") &&
                                                    jsonObject.getAsJsonObject("responseData")
                                                        .has("amount")
                                                ) {
                                                    try {
                                                        // Example: two allocations with amounts "5.00" and
                                                        // "2.50" add up to 7.5. An amount that cannot be
                                                        // read as a float is printed and skipped, and the
                                                        // loop goes on with the next allocation.
                                                        compareAtPriceDif += jsonObject.getAsJsonObject(
                                                            "responseData"
                                                        ).get("amount").asFloat
                                                    } catch (err: Exception) {
                                                        err.printStackTrace()
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                // The summed discount replaces any earlier couponDiscount on the
                                // current order, so a second create call does not add to the first
                                // one's value.
                                AppConfig.currentOrder.couponDiscount = compareAtPriceDif
                                AppConfig.currentOrder.tax =
                                    checkout.totalTax.amount.toFloat()
                                // taxesIncluded is kept next to the tax amount so the order can
                                // tell whether the tax is already part of the total price.
                                AppConfig.currentOrder.inclusiveTax = checkout.taxesIncluded
                                AppConfig.currentOrder.customAttributes =
                                    order.customAttributes
                                // calculateCartTotal is called only after price, coupon discount,
                                // tax, the inclusive-tax flag and custom attributes have been
                                // written to the current order.
                                AppConfig.currentOrder.calculateCartTotal()
                                // The literal string "null" is treated like a missing note, so a
                                // serialized null never overwrites the order's own note.
                                if (checkout.note != null && checkout.note != "null") {
                                    AppConfig.currentOrder.note = checkout.note
                                }
                                // The checkout id and URL are also stored under CHECKOUT_ID and
                                // CHECKOUT_URL. A failure to store them is only printed and does
                                // not stop the onSuccess call below.
                                try {
                                    with(Preferences2.PreferenceManager2) {
                                        putString(
                                            "CHECKOUT_ID",
                                            checkout.id.toString()
                                        )
                                        putString(
                                            "CHECKOUT_URL",
                                            checkout.webUrl.toString()
                                        )
                                    }
                                } catch (err: Exception) {
                                    err.printStackTrace()
                                }
                                callback.onSuccess(AppConfig.currentOrder)
                            }
                        }
                    } catch (err: Exception) {
                        // Any exception while reading the payload, for example a null data hitting
                        // !!, is recorded, logged against the order summary screen under
                        // createCheckout, and reported as "generic".
                        crashReporter.recordException(err, true)
                        err.printStackTrace()
                        ApiErrorTracker.logThrowable(
                            Screen.ORDER_SUMMARY.key,
                            "createCheckout",
                            err,
                        )
                        callback.onError("generic")
                    }
                } else if (result is GraphCallResult.Failure) {
                    try {
                        handleGraphError(
                            result.error,
                            callback,
                            Screen.ORDER_SUMMARY.key,
                            "createCheckout"
                        )
                    } catch (err: Exception) {
                        callback.onError("generic")
                    }
                }
            }
        }

        /**
         * Uses the same error handling as CheckoutCreateCallback for the checkout built by
         * createCheckoutNoBuyer. It stores results in AppConfig.zenbefenCurrentOrder under
         * separate fields and preference keys, so this checkout and the regular one do not
         * overwrite each other.
         */
        class ZenbefenCheckoutCallback internal constructor(
            private val order: Order,
            private val callback: ProductCallback<Order>,
        ) : (GraphCallResult<Storefront.Mutation>) -> Unit {
            override fun invoke(
                result: GraphCallResult<Storefront.Mutation>
            ) {
                // The event is reported with ConnectionMode.ZENBEFEN in every case; this class has
                // no flag to choose the mode.
                trackCheckoutResult(
                    result,
                    order,
                    false,
                    ConnectionMode.ZENBEFEN,
                    TaskState.INITIATED,
                )
                if (result is GraphCallResult.Success) {
                    try {
                        if (result.response.hasErrors) {
                            try {
                                crashReporter.recordThrowable(Throwable(result.response.errors.toString()), true)
                                // The first-error mapping matches CheckoutCreateCallback:
                                // "Timeout" and the too-many-requests text give "Connection lost",
                                // anything else gives "generic", and an empty list calls nothing.
                                if (result.response.errors.isNotEmpty()) {
                                    val timeout: Boolean =
                                        result.response.errors[0].message().equals(
                                            "Timeout"
                                        )
                                    try {
                                        if (timeout) {
                                            callback.onError("Connection lost")
                                        } else if (result.response.errors[0].message()
                                                .equals(
                                                    "Too many requests. Please try again in a " + "few " +
                                                            "seconds"
                                                )
                                        ) {
                                            callback.onError("Connection lost")
                                        } else {
                                            callback.onError("generic")
                                        }
                                    } catch (err: Exception) {
                                        crashReporter.recordThrowable(Throwable(err.toString()), true)
                                    }
                                }
                            } catch (err: Exception) {
                                crashReporter.recordThrowable(Throwable(err.toString()), true)
                            }
                        } else {
                            // A null user error list counts as empty here as well. The first user
                            // error then goes through handleCheckoutError, which swaps an
                            // invalid-variant message for the cart-unavailable text.
                            if (result.response.data!!.checkoutCreate.checkoutUserErrors?.isNotEmpty() == true) {
                                crashReporter.recordThrowable(Throwable(result.response.data.toString()), true)
                                if (result.response.data!!.checkoutCreate.checkoutUserErrors.size > 0) {
                                    handleCheckoutError(
                                        callback,
                                        result
                                    )
                                } else {
                                    callback.onError("generic")
                                }
                            } else {
                                // This response comes from the queryCheckoutForCreate selection,
                                // which has no note and no line items. Only id, URL and total
                                // price are copied, and no discount sum or tax is computed.
                                val checkout = result.response.data!!.checkoutCreate.checkout
                                AppConfig.zenbefenCurrentOrder.zenbefenCheckoutID =
                                    checkout.id.toString()
                                AppConfig.zenbefenCurrentOrder.zenbefenShopifyCheckoutURL =
                                    checkout.webUrl
                                AppConfig.zenbefenCurrentOrder.totalPrice =
                                    checkout.totalPrice.amount.toFloat()
                                if (AppConfig.shopifyMarketsEnabled) {
                                    AppConfig.marketPriceFormat =
                                        checkout.totalPrice.currencyCode.name
                                }
                                // The custom attributes of the passed order are kept on the
                                // Zenbefen order, while its line items and totals come from the
                                // response.
                                AppConfig.zenbefenCurrentOrder.customAttributes =
                                    order.customAttributes
                                // The ZENBEFEN_ preference keys keep this checkout apart from
                                // CHECKOUT_ID and CHECKOUT_URL, which the regular create and
                                // update callbacks write.
                                try {
                                    with(Preferences2.PreferenceManager2) {
                                        putString(
                                            "ZENBEFEN_CHECKOUT_ID",
                                            checkout.id.toString()
                                        )
                                        putString(
                                            "ZENBEFEN_CHECKOUT_URL",
                                            checkout.webUrl.toString()
                                        )
                                    }
                                } catch (err: Exception) {
                                    err.printStackTrace()
                                }
                                callback.onSuccess(AppConfig.zenbefenCurrentOrder)
                            }
                        }
                    } catch (err: Exception) {
                        // Unlike CheckoutCreateCallback, a payload failure here is not sent to
                        // ApiErrorTracker; it is only recorded with the crash reporter and
                        // reported as "generic".
                        crashReporter.recordException(err, true)
                        err.printStackTrace()
                        callback.onError("generic")
                    }
                } else if (result is GraphCallResult.Failure) {
                    // Failures are logged under the ZENBEFEN screen key with the API name
                    // reservationCreateWebCheckout, so they can be told apart from regular
                    // checkout failures.
                    try {
                        handleGraphError(
                            result.error,
                            callback,
                            Screen.ZENBEFEN.key,
                            "reservationCreateWebCheckout",
                        )
                    } catch (err: Exception) {
                        callback.onError("generic")
                    }
                }
            }
        }

        /**
         * Handles the checkoutGiftCardsAppend response. Any user error becomes "invalid_coupon";
         * otherwise the first applied gift card decides whether the order is updated or a fixed
         * failure message is sent.
         */
        class GiftCardApplyCallback internal constructor(
            private val callback: ProductCallback<Order>,
        ) : (GraphCallResult<Storefront.Mutation>) -> Unit {
            override fun invoke(
                result: GraphCallResult<Storefront.Mutation>
            ) {
                if (result is GraphCallResult.Success) {
                    try {
                        // No top-level hasErrors check is made here. When data is null, the !!
                        // throws and the catch below reports "invalid_coupon".
                        if (result.response.data!!.checkoutGiftCardsAppend.checkoutUserErrors?.isNotEmpty() == true) {
                            crashReporter.recordThrowable(Throwable(result.response.data.toString()), true)
                            callback.onError("invalid_coupon")
                        } else {
                            val checkout: Storefront.Checkout = result.response.data!!.checkoutGiftCardsAppend.checkout
                            // Only the first entry of appliedGiftCards is read. An empty list
                            // throws an IndexOutOfBoundsException, which the catch turns into
                            // "invalid_coupon".
                            val amount: String = checkout.appliedGiftCards[0].amountUsed.amount
                            // amountUsed.amount is a decimal string. A value such as "0.00" fails
                            // the greater-than-zero test, leaves the order unchanged and takes the
                            // fixed-message branch.
                            if (amount.toFloat() > 0) {
                                AppConfig.currentOrder.checkoutID = checkout.id.toString()
                                AppConfig.currentOrder.shopifyCheckoutURL = checkout.webUrl
                                // The stored total is the checkout total minus the amount the
                                // first card covered; for example, a total of "100.00" and an
                                // amountUsed of "30.00" give 70.0.
                                AppConfig.currentOrder.totalPrice = checkout.totalPrice.amount.toFloat() -
                                    checkout.appliedGiftCards[0].amountUsed.amount.toFloat()
                                if (AppConfig.shopifyMarketsEnabled) {
                                    AppConfig.marketPriceFormat = checkout.totalPrice.currencyCode.name
                                }
                                // The applied gift card id is kept on the current order so
                                // removeGiftCard can send it back to checkoutGiftCardRemoveV2.
                                AppConfig.currentOrder.appliedGiftCardID = checkout.appliedGiftCards[0].id
                                    .toString()
                                AppConfig.currentOrder.tax = checkout.totalTax.amount.toFloat()
                                AppConfig.currentOrder.inclusiveTax = checkout.taxesIncluded
                                if (checkout.note != null && checkout.note != "null") {
                                    AppConfig.currentOrder.note = checkout.note
                                }
                                callback.onSuccess(AppConfig.currentOrder)
                            } else {
                                // A card that covered nothing is recorded and reported with a
                                // fixed sentence instead of "invalid_coupon", so callers can tell
                                // this case from a rejected code.
                                crashReporter.recordThrowable(Throwable(result.response.data.toString()), true)
                                callback.onError(
                                    "Unfortunately, there was an issue while applying the Gift Card",
                                )
                            }
                        }
                    } catch (err: Exception) {
                        crashReporter.recordException(err, true)
                        err.printStackTrace()
                        callback.onError("invalid_coupon")
                    }
                } else if (result is GraphCallResult.Failure) {
                    // Failure results are logged under the order summary screen, and the library's
                    // error message is passed straight to the callback, without the mapping that
                    // handleGraphError applies.
                    ApiErrorTracker.logThrowable(
                        Screen.ORDER_SUMMARY.key,
                        "applyGiftCard",
                        result.error,
                    )
                    crashReporter.recordThrowable(Throwable(result.error.message.toString()), true)
                    callback.onError(result.error.message)
                }
            }
        }

        /**
         * Handles the combined update built by updateWebCheckoutMutation. That mutation can also
         * update the shipping address and attributes, but only the checkoutLineItemsReplace
         * payload is inspected here.
         */
        class UpdateWebCheckoutCallback(
            private val useZenbefen: Boolean,
            private val order: Order,
            private val callback: ProductCallback<Order>
        ) : (GraphCallResult<Storefront.Mutation>) -> Unit {

            override fun invoke(result: GraphCallResult<Storefront.Mutation>) {
                // The event is reported as an update (isUpdateCheckout true), with the
                // ConnectionMode chosen by useZenbefen.
                if (useZenbefen) {
                    trackCheckoutResult(result, order, true, ConnectionMode.ZENBEFEN, TaskState.INITIATED)
                } else {
                    trackCheckoutResult(result, order, true, ConnectionMode.DEFAULT, TaskState.INITIATED)
                }

                if (result is GraphCallResult.Success) {
                    try {
                        if (!result.response.hasErrors) {
                            // A missing userErrors list counts as no errors, so the success path
                            // runs.
                            if (
                                    result.response.data!!.checkoutLineItemsReplace.userErrors != null
                                    && result.response.data!!.checkoutLineItemsReplace.userErrors.isNotEmpty()
                            ) {
                                // The first user error is reported as "Checkout does not exist"
                                // when its message is exactly that text or its code is INVALID, so
                                // callers can match one string. Other user errors are logged and
                                // answered with the fixed retry message.
                                if (result.response.data!!.checkoutLineItemsReplace.userErrors[0].message.equals("Checkout does not exist")
                                        || result.response.data!!.checkoutLineItemsReplace.userErrors[0].code.toString() == "INVALID"
                                ) {
                                    callback.onError("Checkout does not exist")
                                } else {
                                    logger.logException(Throwable(result.response.data.toString()), true)
                                    callback.onError("Error while updating the checkout, Please try again.")
                                }
                                // Returning here leaves the current order's checkout fields
                                // untouched whenever any line item error came back.
                                return
                            }
                            // The checkout is read without a null check; a null checkout throws at
                            // checkout.id, and the outer catch reports the retry message.
                            val checkout = result.response.data!!.checkoutLineItemsReplace.checkout
                            AppConfig.currentOrder.checkoutID = checkout.id.toString()
                            AppConfig.currentOrder.shopifyCheckoutURL = checkout.webUrl
                            if (checkout?.note != null && checkout?.note != "null") {
                                AppConfig.currentOrder.note = checkout?.note
                            }
                            try {
                                // Here the values go through Preferences2.put rather than
                                // PreferenceManager2.putString, under the same CHECKOUT_ID and
                                // CHECKOUT_URL keys. A storage failure is printed and does not
                                // stop onSuccess.
                                Preferences2.put("CHECKOUT_ID", checkout.id.toString())
                                Preferences2.put("CHECKOUT_URL", checkout.webUrl.toString())
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            callback.onSuccess(AppConfig.currentOrder)
                        } else {
                            try {
                                logger.logException(Throwable(result.response.errors.toString()), true)
                                if (result.response.errors.isNotEmpty()) {
                                    // Same first-error mapping as the create callbacks, plus a
                                    // contains check: any message that includes "Checkout is
                                    // already completed" is passed on as exactly that text. With
                                    // an empty error list the method returns without calling the
                                    // callback.
                                    val isTimeOut = result.response.errors[0].message() == "Timeout"
                                    if (isTimeOut) {
                                        callback.onError("Connection lost")
                                    } else if (result.response.errors[0].message() == "Too many requests. Please try again in a few seconds") {
                                        callback.onError("Connection lost")
                                    } else if (result.response.errors[0].message().contains("Checkout is already completed")) {
                                        callback.onError("Checkout is already completed")
                                    } else {
                                        callback.onError("generic")
                                    }
                                }
                                return
                            } catch (e: Exception) {
                                logger.logException(Throwable(e.toString()), true)
                            }
                        }
                    } catch (e: Exception) {
                        // Any exception while parsing the success payload ends with the retry
                        // message, not "generic" as in the create callbacks.
                        logger.logError(e, true)
                        e.printStackTrace()
                        callback.onError("Error while updating the checkout, Please try again.")
                    }
                } else if (result is GraphCallResult.Failure) {
                    try {
                        // Transport failures are logged under the cart screen as updateWebCheckout
                        // and mapped by handleGraphError.
                        handleGraphError(result.error, callback, Screen.CART.key, "updateWebCheckout")
                    } catch (e: Exception) {
                        callback.onError("generic")
                    }
                }
            }
        }

        /**
         * Creates a web checkout from the order's items.
         * @param isFromZenbefen Passed on to the response callback
         * @param qualaroOrder The order containing line items, note and custom attributes
         * @param isFromPdp True if triggered from the product detail page
         * @param isFromOCC True if triggered from one-click checkout
         * @param callback Receives the result or an error message
         */
        fun createCheckout(isFromZenbefen: Boolean, qualaroOrder: Order, isFromPdp: Boolean, isFromOCC: Boolean, callback: ProductCallback<Order>) {
            // The originating screen, product detail or cart, labels every warning and error this
            // call logs to ApiErrorTracker.
            val pageName = (if (isFromPdp) Screen.PRODUCT_DETAIL else Screen.CART).key
            try {
                val productList = qualaroOrder.orderedItems
                val lineItems = ArrayList<CheckoutLineItemInput>()
                var shippingAddress = Storefront.MailingAddressInput()
                val vAddress = qualaroOrder.shippingAddress
                // A null or empty first name is set to "" together with the last name. This
                // changes the address object held by the order itself.
                if (vAddress != null && vAddress.firstName.isNullOrEmpty()) {
                    vAddress.firstName = ""
                    vAddress.lastName = ""
                }
                // Only store-pickup orders send a shipping address, copied field by field from the
                // order's address. With storePickup true, a null shippingAddress throws here and
                // the outer catch reports "generic".
                if (qualaroOrder.storePickup) {
                    shippingAddress = Storefront.MailingAddressInput()
                        .setAddress1(vAddress.address1).setAddress2(vAddress.address2)
                        .setCity(vAddress.city).setCountry(vAddress.country)
                        .setFirstName(vAddress.firstName).setLastName(vAddress.lastName)
                        .setCompany(vAddress.company).setPhone(vAddress.phone)
                        .setProvince(vAddress.state).setZip(vAddress.zipcode)
                }
                // One CheckoutLineItemInput is built per cart item, in list order. A failure while
                // collecting an item's attributes is logged, and the item is still added with
                // whatever attributes were collected before the failure.
                for (cartProduct in productList) {
                    val lineItemAttributes = ArrayList<AttributeInput>()
                    try {
                        // applyScriptCustomAttributes runs first because it can create
                        // customAttributes from the script attributes; the null check below would
                        // otherwise skip that item's attributes.
                        applyScriptCustomAttributes(cartProduct)
                        if (cartProduct.customAttributes != null) {
                            addCartItemAttributes(lineItemAttributes, cartProduct)
                        }
                    } catch (e: Exception) {
                        MyApplicationKt.logException(e, true)
                        e.printStackTrace()
                        ApiErrorTracker.logWarning(pageName, "createWebCheckout", e)
                    }

                    // quantity!! throws for an item without a quantity. That exception leaves the
                    // loop, and the outer catch reports "generic" without sending any request.
                    val quantity = cartProduct.quantity!!
                    // optionString holds the variant id; encodeVariantId brings it to the encoded
                    // GID form before it is wrapped in an ID.
                    val variantIdValue = encodeVariantId(cartProduct.optionString)
                    val variantId = ID(variantIdValue)

                    // Build the line item
                    val lineItem = Storefront.CheckoutLineItemInput(quantity, variantId)
                    lineItem.setCustomAttributes(lineItemAttributes)
                    lineItems.add(lineItem)
                }
                // Store-pickup orders also set the shipping address and allow partial addresses;
                // other orders send only the note and line items.
                val webCheckoutInput = if (qualaroOrder.storePickup) Storefront.CheckoutCreateInput().setShippingAddress(shippingAddress)
                    .setAllowPartialAddresses(true).setNote(qualaroOrder.note)
                    .setLineItems(lineItems) else Storefront.CheckoutCreateInput().setNote(qualaroOrder.note)
                    .setLineItems(lineItems)

                // When AppConfig.webEngageEnabled is on, the anonymous id is written into the
                // order's own customAttributes under the LUID field name before they are copied
                // below. This way it goes out as a checkout attribute and also stays on the order
                // afterwards.
                if (qualaroOrder.customAttributes != null && AppConfig.webEngageEnabled) {
                    qualaroOrder.customAttributes.put(ApiConfig.CustomerField.LUID.value,
                        AppConfig.anonymousID)
                }
                // The signed-in user's email is set when a user exists; without one, the checkout
                // is created with no email.
                if (UserSession.getCurrentUser() != null) webCheckoutInput.setEmail(UserSession.getCurrentUser().email)
                try {
                    val checkoutAttList =
                        ArrayList<AttributeInput>()
                    // Each key of the order's customAttributes becomes one checkout attribute,
                    // with its value read through getString; for example {"gift":"yes"} gives
                    // AttributeInput("gift", "yes"). An empty object adds nothing.
                    if (qualaroOrder.customAttributes != null && qualaroOrder.customAttributes.length() > 0) {
                        val names = qualaroOrder.customAttributes.names()!!
                        for (i in 0 until names.length()) {
                            val key = qualaroOrder.customAttributes.names()!![i].toString()
                            val value = qualaroOrder.customAttributes.getString(key)
                            val attribute =
                                AttributeInput(key, value)
                            checkoutAttList.add(attribute)
                        }
                    }

                    try {
                        // When AppConfig.ZenravanEnabled is on and the tracker returns a non-empty
                        // device id, that id is added under ZENRAVAN_DEVICE_ID. A failure here is
                        // logged, and the attributes already collected are kept.
                        if (AppConfig.ZenravanEnabled) {
                            val analytics = ZenravanTracker()
                            val deviceToken = analytics.getDeviceId()
                            if (deviceToken.isNotEmpty()) {
                                val identifier =
                                    AttributeInput(AppConstants.ZENRAVAN_DEVICE_ID, deviceToken)
                                checkoutAttList.add(identifier)
                            }
                        }
                    } catch (e: Exception) {
                        MyApplicationKt.logException(e, true)
                        e.printStackTrace()
                        ApiErrorTracker.logWarning(pageName, "createWebCheckout", e)
                    }

                    try {
                        // Delivery attributes are skipped for checkouts started from the product
                        // detail page. Custom delivery takes precedence: when both flags are set,
                        // only the custom branch runs, and it adds nothing if the order has no
                        // custom delivery data.
                        if (AppConfig.customDeliveryEnabled && !isFromPdp) {
                            if (qualaroOrder.getCustomDeliveryCheckoutData() != null) {
                                checkoutAttList.add(
                                    AttributeInput(
                                        AppConstants.CUSTOM_DELIVERY_CHECKOUT_SERVICE_OPTION,
                                        qualaroOrder.getCustomDeliveryCheckoutData().serviceOption
                                    )
                                )
                                checkoutAttList.add(
                                    AttributeInput(
                                        AppConstants.CUSTOM_DELIVERY_CHECKOUT_SELECT_BARANGAY,
                                        qualaroOrder.getCustomDeliveryCheckoutData()
                                            .selectedBarangay
                                    )
                                )
                                checkoutAttList.add(
                                    AttributeInput(
                                        AppConstants.CUSTOM_DELIVERY_CHECKOUT_DATE,
                                        qualaroOrder.getCustomDeliveryCheckoutData().date
                                    )
                                )
                                checkoutAttList.add(
                                    AttributeInput(
                                        AppConstants.CUSTOM_DELIVERY_CHECKOUT_PICKUP_TIME,
                                        qualaroOrder.getCustomDeliveryCheckoutData().pickuptime
                                    )
                                )
                                checkoutAttList.add(
                                    AttributeInput(
                                        AppConstants.CUSTOM_DELIVERY_CHECKOUT_OUT_OF_STOCK,
                                        qualaroOrder.getCustomDeliveryCheckoutData().outOfStockNote
                                    )
                                )
                                // The custom delivery order instruction replaces the order note
                                // that was set on the input above.
                                webCheckoutInput.setNote(
                                    qualaroOrder.getCustomDeliveryCheckoutData().orderInstruction
                                )
                            }
                        } else if (AppConfig.privateDeliveryEnabled && !isFromPdp) {
                            // Private delivery adds the service option, delivery date, slot date,
                            // slot time and the current language twice, once as delivery language
                            // and once as invoice language. getPrivateDeliveryCheckoutRequest is
                            // not null-checked; if it throws, the catch logs it and the attributes
                            // added so far stay in the list.
                            checkoutAttList.add(
                                AttributeInput(
                                    AppConstants.PRIVATE_DELIVERY_CHECKOUT_SERVICE_OPTION,
                                    qualaroOrder.getPrivateDeliveryCheckoutRequest()
                                        .serviceOption
                                )
                            )
                            checkoutAttList.add(
                                AttributeInput(
                                    AppConstants.PRIVATE_DELIVERY_CHECKOUT_DELIVERY_DATE,
                                    qualaroOrder.getPrivateDeliveryCheckoutRequest()
                                        .getDeliveryDate()
                                )
                            )
                            checkoutAttList.add(
                                AttributeInput(
                                    AppConstants.PRIVATE_DELIVERY_CHECKOUT_DATE,
                                    qualaroOrder.getPrivateDeliveryCheckoutRequest()
                                        .getSelectedSlotDate()
                                )
                            )
                            checkoutAttList.add(
                                AttributeInput(
                                    AppConstants.PRIVATE_DELIVERY_CHECKOUT_TIME,
                                    qualaroOrder.getPrivateDeliveryCheckoutRequest()
                                        .getSelectedSlotTime()
                                )
                            )
                            checkoutAttList.add(
                                AttributeInput(
                                    AppConstants.PRIVATE_DELIVERY_LANG,
                                    LanguageManager.getLanguage2()
                                )
                            )
                            checkoutAttList.add(
                                AttributeInput(
                                    AppConstants.PRIVATE_DELIVERY_INVOICE_LANG,
                                    LanguageManager.getLanguage2()
                                )
                            )
                        }
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                        ApiErrorTracker.logWarning(pageName, "createWebCheckout", ex)
                    }
                    // Stored cart note attributes are appended last, after the order, tracker and
                    // delivery attributes.
                    addOrderNoteAttributes(checkoutAttList)
                    // The list is set only when it has entries, so an empty list leaves the
                    // input's custom attributes unset.
                    if (checkoutAttList.size > 0) {
                        webCheckoutInput.setCustomAttributes(checkoutAttList)
                    }
                } catch (e: Exception) {
                    // A failure while building the attributes is logged, and the checkout is still
                    // created, possibly with no custom attributes.
                    MyApplicationKt.logException(e, true)
                    e.printStackTrace()
                    ApiErrorTracker.logWarning(pageName, "createWebCheckout", e)
                }
                // With Shopify Markets on and a country code that CountryCode.fromGraphQl
                // resolves, the code is sent both as an @inContext directive and as the buyer
                // identity country. Otherwise the directive list stays empty and no buyer identity
                // is set.
                val inContextDirectives = ArrayList<InContextDirective>()
                if (AppConfig.shopifyMarketsEnabled) {
                    val countryCode = ShopifyUtils.getCountryCode()?.let(Storefront.CountryCode::fromGraphQl)
                    if (countryCode != null) {
                        val directive = Storefront.InContextDirective()
                        directive.country = countryCode
                        inContextDirectives.add(directive)
                        webCheckoutInput.setBuyerIdentity(Storefront.CheckoutBuyerIdentityInput(countryCode))
                    }
                }
                // The selection comes from buildCreateWebCheckoutMutation; the explicit Unit ends
                // the lambda with the result type the mutation builder expects.
                val query: Storefront.MutationQuery = Storefront.mutation(
                    inContextDirectives
                ) { query: Storefront.MutationQuery ->
                    buildCreateWebCheckoutMutation(webCheckoutInput, query)
                    Unit
                }
                // One-click checkout prefers the ShopFlo token, otherwise the Razorpay checkout token is used when set
                var accessToken: String? = null
                // An empty token counts as unset, so a switched-on but empty token falls through
                // to the next choice, and with neither choice the client gets a null token.
                if (isFromOCC && AppConfig.shopFloEnabled && AppConfig.shopFloToken.length > 0) {
                    accessToken = AppConfig.shopFloToken
                } else if (AppConfig.razorpayEnabled && AppConfig.razorPayCheckoutToken.length > 0) {
                    accessToken = AppConfig.razorPayCheckoutToken
                }
                // The chosen token and the razorpayEnabled flag go to createGraphClient. The
                // request gets a 500 ms RetryHandler, and its response goes to
                // CheckoutCreateCallback2 together with the screen name and the one-click flag.
                MyApplicationKt.createGraphClient(accessToken, AppConfig.razorpayEnabled)
                    .mutateGraph(query)
                    .enqueue(
                        null,
                        RetryHandler.build(500L, TimeUnit.MILLISECONDS) { },
                        CheckoutCreateCallback2(
                            isFromZenbefen, qualaroOrder, callback, pageName, isFromOCC
                        )
                    )
            } catch (e: Exception) {
                // Any exception before the enqueue, such as a null quantity, is logged as a
                // warning for the screen and reported as "generic"; in that case no request is
                // sent.
                MyApplicationKt.logException(e, true)
                ApiErrorTracker.logWarning(pageName, "createWebCheckout", e)
                callback.onError("generic")
                e.printStackTrace()
            }
        }

        /**
         * Copies a cart item's custom attributes into line item attributes.
         * "image" is renamed to "_image", "campaign_id" is sent as "_campaign_id" and
         * internal keys are skipped.
         * @param customAttributeList Attribute list to populate
         * @param cartProduct Cart item with customAttributes
         */
        private fun addCartItemAttributes(
            customAttributeList: ArrayList<AttributeInput>,
            cartProduct: Product2
        ) {
            // The key count is read once. names() is null for an empty JSONObject, and the !!
            // below then throws; the calling methods catch that.
            val size = cartProduct.customAttributes.names()?.length()

            for (i in 0 until size!!) {
                // The image rename sits inside the loop but acts once, because after the first
                // pass no "image" key is left. Renaming does not change the number of keys, so the
                // loop bound stays valid.
                if (cartProduct.customAttributes.has("image")) {
                    val temp =
                        cartProduct.customAttributes.getString("image")
                    cartProduct.customAttributes.remove("image")
                    cartProduct.customAttributes.put("_image", temp)
                }
                // names() is read again on each pass because the rename changes the key set that
                // the index points into.
                val key = cartProduct.customAttributes.names()?.get(i).toString()
                // The listed keys are app-internal and are not sent, while campaign_id goes out as
                // _campaign_id. For example, {"campaign_id":"7","size":"M","isRoute":"x"} yields
                // _campaign_id=7 and size=M.
                when (key) {
                    "image_key_name", "vjr_hidden_products", "vjr_hidden_product", "isBoxProduct", "isRoute" -> continue
                    "campaign_id" -> {
                        customAttributeList.add(
                            AttributeInput(
                                "_campaign_id",
                                cartProduct.customAttributes.getString(key)
                            )
                        )
                        continue
                    }
                }
                // Any other key, including _image after the rename, is sent with its value read as
                // a string.
                customAttributeList.add(
                    AttributeInput(
                        key,
                        cartProduct.customAttributes.getString(key)
                    )
                )
            }
        }

        /**
         * Adds the stored order note attributes to the checkout attributes.
         */
        private fun addOrderNoteAttributes(customOrderAttributeList: ArrayList<AttributeInput>) {
            try {
                // Each entry of CartNoteAttributes becomes a checkout attribute, with its value
                // cast to String?. A non-string value throws a ClassCastException, which the catch
                // prints, and the entries added before it stay in the list.
                if (CartNoteAttributes.getNoteAttributes().size > 0) {
                    val keys = CartNoteAttributes.getNoteAttributes().keys
                    for (key in keys) {
                        customOrderAttributeList.add(AttributeInput(key, CartNoteAttributes.getNoteAttributes()[key] as String?))
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Copies "_qualaro_flow" from the product's script attributes into its custom attributes.
         */
        private fun applyScriptCustomAttributes(product: Product2) {
            try {
                val scriptCustomAttributes = product.scriptCustomAttributes
                // Only _qualaro_flow is taken from scriptCustomAttributes. It is added to the
                // existing customAttributes, or a new JSONObject is started when there are none.
                // If the key is missing, get throws and the catch prints it.
                if (scriptCustomAttributes != null) {
                    val customAttributes = product.customAttributes
                    if (customAttributes == null) {
                        product.customAttributes = JSONObject()
                            .put("_qualaro_flow", product.scriptCustomAttributes.get("_qualaro_flow"))
                    } else {
                        customAttributes.put("_qualaro_flow", scriptCustomAttributes.get("_qualaro_flow"))
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Returns the variant id as a base64 encoded Shopify ProductVariant GID,
         * unless it already is one.
         */
        private fun encodeVariantId(optionString: String): String {
            var variantId = optionString
            try {
                // An id whose base64 decoding yields text containing ProductVariant is taken to be
                // an encoded GID already and is returned unchanged.
                val bytes = Base64.decode(variantId, Base64.DEFAULT)
                val charset = StandardCharsets.UTF_8
                if (!String(bytes, charset).contains("ProductVariant")) {
                    val gid = "gid://shopify/ProductVariant/$variantId"
                    val encoded = Base64.encodeToString(gid.toByteArray(charset), Base64.DEFAULT)
                    variantId = Regex("\n").replace(encoded, "")
                }
                return variantId
            } catch (e: Exception) {
                e.printStackTrace()
                if (!variantId.contains("ProductVariant")) {
                    val gid = "gid://shopify/ProductVariant/$variantId"
                    val charset = StandardCharsets.UTF_8
                    val encoded = Base64.encodeToString(gid.toByteArray(charset), Base64.DEFAULT)
                    variantId = Regex("\n").replace(encoded, "")
                }
                return variantId
            }
        }

        /**
         * Reports the first checkoutCreate user error; an invalid variant gets a localized
         * message asking the user to clear the cart.
         */
        internal fun handleCheckoutError(
            callback: ProductCallback<Order>,
            result: GraphCallResult.Success<Storefront.Mutation>
        ) {
            // Only the first checkoutCreate user error is considered, so callers must pass a
            // result whose user error list is non-empty; an empty list throws here.
            val message = result.response.data!!.checkoutCreate.checkoutUserErrors[0].message
            // The message is compared with the localized text for the invalid-variant key, which
            // falls back to "Variant is invalid". A match is replaced by the localized
            // cart-unavailable message, and any other message is passed through unchanged.
            if (message == LanguageManager.getLocalizedString(AppSession.getVariantInvalidKey(), "Variant is invalid")) {
                callback.onError(
                    LanguageManager.getLocalizedString(
                        AppSession.getCartItemsUnavailableKey(),
                        "Sorry for the inconvenience! Some of the products in your cart aren\u2019t available now. Please clear the cart and re-add the products"
                    )
                )
            } else {
                callback.onError(result.response.data!!.checkoutCreate.checkoutUserErrors[0].message)
            }
        }

        /**
         * Updates a web checkout with new line items and order attributes
         *
         * @param isFromZenbefen Passed on to the response callback
         * @param qualaroOrder Order containing updated information
         * @param checkoutId The ID of the checkout to update
         * @param callback Callback for success/error handling
         */
        fun updateWebCheckout(
            isFromZenbefen: Boolean,
            qualaroOrder: Order,
            checkoutId: String,
            callback: ProductCallback<Order>
        ) {
            try {
                val lineItems = ArrayList<CheckoutLineItemInput>()
                val productList = qualaroOrder.orderedItems
                val address = qualaroOrder.shippingAddress
                // Same name normalization as createCheckout: an empty first name becomes "" along
                // with the last name, on the order's own address.
                if (address != null && address.firstName.isEmpty()) {
                    address.firstName = ""
                    address.lastName = ""
                }

                // addressInput is typed Serializable so one variable can hold either a
                // MailingAddressInput for store pickup or an empty string otherwise.
                // updateWebCheckoutMutation casts it back only when storePickup is true, so the
                // string never reaches that cast.
                val addressInput: Serializable = if (qualaroOrder.storePickup) {
                    Storefront.MailingAddressInput().setAddress1(address.address1)
                        .setAddress2(address.address2).setCity(address.city)
                        .setCountry(address.country).setFirstName(address.firstName)
                        .setLastName(address.lastName)
                        .setCompany(address.company).setPhone(address.phone)
                        .setProvince(address.state).setZip(address.zipcode)
                } else {
                    ""
                }
                try {
                    // The update input allows partial addresses and carries the order note, which
                    // the custom delivery branch below can replace.
                    val webUpdateCheckoutInput =
                        Storefront.CheckoutAttributesUpdateV2Input().setAllowPartialAddresses(true)
                            .setNote(qualaroOrder.note)
                    val checkoutAttList =
                        ArrayList<AttributeInput>()

                    // Order attributes, tracker id, delivery attributes and note attributes are
                    // collected in the same order as in createCheckout. Here no LUID entry is
                    // added, and delivery data is not skipped for the product page.
                    if (qualaroOrder.customAttributes != null && qualaroOrder.customAttributes.length() > 0) {
                        val names = qualaroOrder.customAttributes.names()!!
                        for (i in 0 until names.length()) {
                            val key = qualaroOrder.customAttributes.names()!![i].toString()
                            val value = qualaroOrder.customAttributes.getString(key)
                            val attribute =
                                AttributeInput(key, value)
                            checkoutAttList.add(attribute)
                        }
                    }

                    try {
                        if (AppConfig.ZenravanEnabled) {
                            val analytics = ZenravanTracker()
                            val deviceToken = analytics.getDeviceId()
                            if (deviceToken.isNotEmpty()) {
                                val identifier =
                                    AttributeInput(AppConstants.ZENRAVAN_DEVICE_ID, deviceToken)
                                checkoutAttList.add(identifier)
                            }
                        }
                    } catch (e: Exception) {
                        MyApplicationKt.logException(e, true)
                        e.printStackTrace()
                    }

                    try {
                        // As in createCheckout, custom delivery takes precedence over private
                        // delivery, and a failure inside the delivery block is only printed, so
                        // the attributes already collected still go out.
                        if (AppConfig.customDeliveryEnabled) {
                            if (qualaroOrder.getCustomDeliveryCheckoutData() != null) {
                                checkoutAttList.add(
                                    AttributeInput(
                                        AppConstants.CUSTOM_DELIVERY_CHECKOUT_SERVICE_OPTION,
                                        qualaroOrder.getCustomDeliveryCheckoutData().serviceOption
                                    )
                                )
                                checkoutAttList.add(
                                    AttributeInput(
                                        AppConstants.CUSTOM_DELIVERY_CHECKOUT_SELECT_BARANGAY,
                                        qualaroOrder.getCustomDeliveryCheckoutData()
                                            .selectedBarangay
                                    )
                                )
                                checkoutAttList.add(
                                    AttributeInput(
                                        AppConstants.CUSTOM_DELIVERY_CHECKOUT_DATE,
                                        qualaroOrder.getCustomDeliveryCheckoutData().date
                                    )
                                )
                                checkoutAttList.add(
                                    AttributeInput(
                                        AppConstants.CUSTOM_DELIVERY_CHECKOUT_PICKUP_TIME,
                                        qualaroOrder.getCustomDeliveryCheckoutData().pickuptime
                                    )
                                )
                                checkoutAttList.add(
                                    AttributeInput(
                                        AppConstants.CUSTOM_DELIVERY_CHECKOUT_OUT_OF_STOCK,
                                        qualaroOrder.getCustomDeliveryCheckoutData().outOfStockNote
                                    )
                                )
                                webUpdateCheckoutInput.setNote(
                                    qualaroOrder.getCustomDeliveryCheckoutData().orderInstruction
                                )
                            }
                        } else if (AppConfig.privateDeliveryEnabled) {
                            checkoutAttList.add(
                                AttributeInput(
                                    AppConstants.PRIVATE_DELIVERY_CHECKOUT_SERVICE_OPTION,
                                    qualaroOrder.getPrivateDeliveryCheckoutRequest().serviceOption
                                )
                            )
                            checkoutAttList.add(
                                AttributeInput(
                                    AppConstants.PRIVATE_DELIVERY_CHECKOUT_DELIVERY_DATE,
                                    qualaroOrder.getPrivateDeliveryCheckoutRequest().getDeliveryDate()
                                )
                            )
                            checkoutAttList.add(
                                AttributeInput(
                                    AppConstants.PRIVATE_DELIVERY_CHECKOUT_DATE,
                                    qualaroOrder.getPrivateDeliveryCheckoutRequest().getSelectedSlotDate()
                                )
                            )
                            checkoutAttList.add(
                                AttributeInput(
                                    AppConstants.PRIVATE_DELIVERY_CHECKOUT_TIME,
                                    qualaroOrder.getPrivateDeliveryCheckoutRequest().getSelectedSlotTime()
                                )
                            )
                            checkoutAttList.add(
                                AttributeInput(
                                    AppConstants.PRIVATE_DELIVERY_LANG,
                                    LanguageManager.getLanguage2()
                                )
                            )
                            checkoutAttList.add(
                                AttributeInput(
                                    AppConstants.PRIVATE_DELIVERY_INVOICE_LANG,
                                    LanguageManager.getLanguage2()
                                )
                            )
                        }
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                    // Note attributes come last, and the list is set only if it is non-empty.
                    addOrderNoteAttributes(checkoutAttList)
                    if (checkoutAttList.size > 0) {
                        webUpdateCheckoutInput.setCustomAttributes(checkoutAttList)
                    }

                    // Convert line items to CheckoutLineItemInput format
                    for (cartProduct in productList) {
                        // Line items are built after the attributes here, but each one is made the
                        // same way as in createCheckout: script attributes first, then cart
                        // attributes, then the encoded variant id.
                        val lineItemAttributes =
                            ArrayList<AttributeInput>()
                        try {
                            applyScriptCustomAttributes(cartProduct)
                            if (cartProduct.customAttributes != null) {
                                addCartItemAttributes(lineItemAttributes, cartProduct)
                            }
                        } catch (e: Exception) {
                            MyApplicationKt.logException(e, true)
                            e.printStackTrace()
                        }

                        // A missing quantity throws here, and the catch below answers with the
                        // exception's message instead of "generic".
                        val quantity = cartProduct.quantity!!
                        val variantIdValue = encodeVariantId(cartProduct.optionString)
                        val variantId = ID(variantIdValue)

                        // Build the line item
                        lineItems.add(
                            Storefront.CheckoutLineItemInput(quantity, variantId)
                                .setCustomAttributes(lineItemAttributes)
                        )
                    }

                    // The directive sets the pricing country; unlike the create calls, no buyer
                    // identity is set on an update input.
                    val inContextDirectives = ArrayList<InContextDirective>()
                    if (AppConfig.shopifyMarketsEnabled) {
                        val countryCode = ShopifyUtils.getCountryCode()?.let(Storefront.CountryCode::fromGraphQl)
                        if (countryCode != null) {
                            val directive = Storefront.InContextDirective()
                            directive.country = countryCode
                            inContextDirectives.add(directive)
                        }
                    }

                    // Create the query
                    val query: Storefront.MutationQuery =
                        Storefront.mutation(inContextDirectives) { query: Storefront.MutationQuery ->
                            updateWebCheckoutMutation(
                                qualaroOrder,
                                addressInput,
                                checkoutId,
                                webUpdateCheckoutInput,
                                lineItems,
                                query
                            )
                            Unit
                        }
                    // The default graph client is used here, without the token choice of
                    // createCheckout. The reply goes to UpdateWebCheckoutCallback, and the request
                    // gets a 500 ms retry handler.
                    MyApplicationKt.createGraphClient().mutateGraph(query)
                        .enqueue(
                            null,
                            RetryHandler.build(500L, TimeUnit.MILLISECONDS) { },
                            UpdateWebCheckoutCallback(
                                isFromZenbefen, qualaroOrder, callback
                            )
                        )
                } catch (e: Exception) {
                    // Failures while building the request are reported with the exception's own
                    // message. Failures earlier, while reading the address, give "generic" through
                    // the outer catch.
                    MyApplicationKt.logException(e, true)
                    callback.onError(e.message)
                    e.printStackTrace()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                callback.onError("generic")
            }
        }

        /**
         * Builds the web checkout update mutation; the shipping address is only
         * updated for store pickup orders.
         * @param qualaroOrder Order being updated
         * @param addressInput Shipping address input for store pickup
         * @param checkoutId ID of the checkout to update
         * @param checkoutInput Additional checkout input data
         * @param lineItemInputList List of line items
         * @param query The mutation query builder
         */
        private fun updateWebCheckoutMutation(
            qualaroOrder: Order,
            addressInput: Serializable,
            checkoutId: String,
            checkoutInput: CheckoutAttributesUpdateV2Input,
            lineItemInputList: ArrayList<CheckoutLineItemInput>,
            query: Storefront.MutationQuery
        ) {
            // For store pickup, the shipping address update is added first. The attribute update
            // and the line item replace follow in that order, all on the same checkout id in one
            // mutation.
            if (qualaroOrder.storePickup) {
                query.checkoutShippingAddressUpdateV2(
                    addressInput as Storefront.MailingAddressInput,
                    ID(checkoutId)
                ) { queryWebShippingAddressPayload(it) }
            }
            query.checkoutAttributesUpdateV2(ID(checkoutId), checkoutInput) { queryWebAttributesPayload(it) }
            // The replace payload selects userErrors with code, which UpdateWebCheckoutCallback
            // reads to detect INVALID.
            query.checkoutLineItemsReplace(lineItemInputList, ID(checkoutId)) { queryWebLineItemsPayload(it) }
        }

        /**
         * The selection for the shipping address payload asks for the updated checkout's URL,
         * currency, prices, tax and email, plus user errors with field, message and code.
         */
        private fun queryWebShippingAddressPayload(query: Storefront.CheckoutShippingAddressUpdateV2PayloadQuery) {
            query.checkout { queryCheckoutAfterWebShippingAddress(it) }
                .checkoutUserErrors { queryWebShippingAddressUserErrors(it) }
        }

        /**
         * The same checkout fields are repeated, each through its own helper functions, for the
         * attribute and line item payloads below, so a field added to one selection does not
         * appear in the others.
         */
        private fun queryCheckoutAfterWebShippingAddress(query: Storefront.CheckoutQuery) {
            query.webUrl()
                .currencyCode()
                .totalPrice { queryWebShippingAddressTotalPrice(it) }
                .note()
                .requiresShipping()
                .subtotalPrice { queryWebShippingAddressSubtotalPrice(it) }
                .totalTax { queryWebShippingAddressTotalTax(it) }
                .taxesIncluded()
                .taxExempt()
                .email()
                .paymentDue { queryWebShippingAddressPaymentDue(it) }
        }

        /**
         * Each MoneyV2 selection asks for amount and currencyCode; the callbacks parse amount as a
         * decimal string.
         */
        private fun queryWebShippingAddressTotalPrice(query: Storefront.MoneyV2Query) {
            query.amount()
                .currencyCode()
        }

        private fun queryWebShippingAddressSubtotalPrice(query: Storefront.MoneyV2Query) {
            query.amount()
                .currencyCode()
        }

        private fun queryWebShippingAddressTotalTax(query: Storefront.MoneyV2Query) {
            query.amount()
                .currencyCode()
        }

        private fun queryWebShippingAddressPaymentDue(query: Storefront.MoneyV2Query) {
            query.amount()
                .currencyCode()
        }

        /**
         * code is selected along with field and message, so callers can branch on the error code
         * and not only on the text.
         */
        private fun queryWebShippingAddressUserErrors(query: Storefront.CheckoutUserErrorQuery) {
            query.field()
                .message()
                .code()
        }

        /**
         * This attribute update payload uses the same checkout selection as the shipping address
         * payload.
         */
        private fun queryWebAttributesPayload(query: Storefront.CheckoutAttributesUpdateV2PayloadQuery) {
            query.checkout { queryCheckoutAfterWebAttributes(it) }
                .checkoutUserErrors { queryWebAttributesUserErrors(it) }
        }

        private fun queryCheckoutAfterWebAttributes(query: Storefront.CheckoutQuery) {
            query.webUrl()
                .currencyCode()
                .totalPrice { queryWebAttributesTotalPrice(it) }
                .note()
                .requiresShipping()
                .subtotalPrice { queryWebAttributesSubtotalPrice(it) }
                .totalTax { queryWebAttributesTotalTax(it) }
                .taxesIncluded()
                .taxExempt()
                .email()
                .paymentDue { queryWebAttributesPaymentDue(it) }
        }

        private fun queryWebAttributesTotalPrice(query: Storefront.MoneyV2Query) {
            query.amount()
                .currencyCode()
        }

        private fun queryWebAttributesSubtotalPrice(query: Storefront.MoneyV2Query) {
            query.amount()
                .currencyCode()
        }

        private fun queryWebAttributesTotalTax(query: Storefront.MoneyV2Query) {
            query.amount()
                .currencyCode()
        }

        private fun queryWebAttributesPaymentDue(query: Storefront.MoneyV2Query) {
            query.amount()
                .currencyCode()
        }

        private fun queryWebAttributesUserErrors(query: Storefront.CheckoutUserErrorQuery) {
            query.field()
                .message()
                .code()
        }

        /**
         * The line item replace payload exposes its errors as userErrors rather than
         * checkoutUserErrors, so the selection uses that field name.
         */
        private fun queryWebLineItemsPayload(query: Storefront.CheckoutLineItemsReplacePayloadQuery) {
            query.checkout { queryCheckoutAfterWebLineItems(it) }
                .userErrors { queryWebLineItemsUserErrors(it) }
        }

        private fun queryCheckoutAfterWebLineItems(query: Storefront.CheckoutQuery) {
            query.webUrl()
                .currencyCode()
                .totalPrice { queryWebLineItemsTotalPrice(it) }
                .note()
                .requiresShipping()
                .subtotalPrice { queryWebLineItemsSubtotalPrice(it) }
                .totalTax { queryWebLineItemsTotalTax(it) }
                .taxesIncluded()
                .taxExempt()
                .email()
                .paymentDue { queryWebLineItemsPaymentDue(it) }
        }

        private fun queryWebLineItemsTotalPrice(query: Storefront.MoneyV2Query) {
            query.amount()
                .currencyCode()
        }

        private fun queryWebLineItemsSubtotalPrice(query: Storefront.MoneyV2Query) {
            query.amount()
                .currencyCode()
        }

        private fun queryWebLineItemsTotalTax(query: Storefront.MoneyV2Query) {
            query.amount()
                .currencyCode()
        }

        private fun queryWebLineItemsPaymentDue(query: Storefront.MoneyV2Query) {
            query.amount()
                .currencyCode()
        }

        /**
         * code is requested so UpdateWebCheckoutCallback can compare the first error's code with
         * INVALID.
         */
        private fun queryWebLineItemsUserErrors(query: Storefront.CheckoutUserErrorQuery) {
            query.field()
                .message()
                .code()
        }

        /**
         * Builds the create checkout mutation
         * @param input Checkout creation input data
         * @param query The mutation query builder
         */
        private fun buildCreateCheckoutMutation(
            input: CheckoutCreateInput,
            query: Storefront.MutationQuery
        ) {
            // This mutation serves createCheckoutNoBuyer. Its selection has no note and no line
            // items, so the response callback reads only the id, URL and prices.
            query.checkoutCreate(input) { query1: Storefront.CheckoutCreatePayloadQuery ->
                queryCheckoutCreatePayload(
                    query1
                )
            }
        }

        private fun queryCheckoutCreatePayload(query: Storefront.CheckoutCreatePayloadQuery) {
            query.checkout { query1: Storefront.CheckoutQuery -> queryCheckoutForCreate(query1) }
                .checkoutUserErrors { query1: Storefront.CheckoutUserErrorQuery ->
                    queryCreateUserErrors(
                        query1
                    )
                }
        }

        /**
         * No note and no line items are requested here, unlike the web checkout and with-buyer
         * selections.
         */
        private fun queryCheckoutForCreate(query: Storefront.CheckoutQuery) {
            query.webUrl()
                .currencyCode()
                .totalPrice { query1: Storefront.MoneyV2Query -> queryCreateTotalPrice(query1) }
                .requiresShipping()
                .subtotalPrice { query1: Storefront.MoneyV2Query -> queryCreateSubtotalPrice(query1) }
                .totalTax { query1: Storefront.MoneyV2Query -> queryCreateTotalTax(query1) }
                .taxesIncluded()
                .taxExempt()
                .email()
                .paymentDue { query1: Storefront.MoneyV2Query -> queryCreatePaymentDue(query1) }
        }

        private fun queryCreateTotalPrice(query: Storefront.MoneyV2Query) {
            query.amount()
                .currencyCode()
        }

        private fun queryCreateSubtotalPrice(query: Storefront.MoneyV2Query) {
            query.amount()
                .currencyCode()
        }

        private fun queryCreateTotalTax(query: Storefront.MoneyV2Query) {
            query.amount()
                .currencyCode()
        }

        private fun queryCreatePaymentDue(query: Storefront.MoneyV2Query) {
            query.amount()
                .currencyCode()
        }

        /**
         * User errors are selected with field and message only; handleCheckoutError reads just the
         * message.
         */
        private fun queryCreateUserErrors(query: Storefront.CheckoutUserErrorQuery) {
            query.field()
                .message()
        }

        /**
         * Builds the create web checkout mutation
         * @param input Checkout creation input data
         * @param query The mutation query builder
         */
        private fun buildCreateWebCheckoutMutation(
            input: CheckoutCreateInput,
            query: Storefront.MutationQuery
        ) {
            // This mutation serves createCheckout, whose response goes to CheckoutCreateCallback2.
            query.checkoutCreate(input) { queryCreateWebCheckoutPayload(it) }
        }

        private fun queryCreateWebCheckoutPayload(query: Storefront.CheckoutCreatePayloadQuery) {
            query.checkout { queryCheckoutAfterCreateWebCheckout(it) }
                .checkoutUserErrors { queryCreateWebCheckoutUserErrors(it) }
        }

        private fun queryCheckoutAfterCreateWebCheckout(query: Storefront.CheckoutQuery) {
            // With the new checkout flow enabled, webUrl is left out of the selection, so that
            // response carries no web URL; the other fields are requested in both flows.
            if (!AppConfig.enableNewCheckoutFlow) {
                query.webUrl()
            }
            query.totalPrice { queryCreateWebCheckoutTotalPrice(it) }
                .note()
                .requiresShipping()
                .subtotalPrice { queryCreateWebCheckoutSubtotalPrice(it) }
                .totalTax { queryCreateWebCheckoutTotalTax(it) }
                .taxesIncluded()
                .taxExempt()
                .paymentDue { queryCreateWebCheckoutPaymentDue(it) }
        }

        private fun queryCreateWebCheckoutTotalPrice(query: Storefront.MoneyV2Query) {
            query.amount()
                .currencyCode()
        }

        private fun queryCreateWebCheckoutSubtotalPrice(query: Storefront.MoneyV2Query) {
            query.amount()
                .currencyCode()
        }

        private fun queryCreateWebCheckoutTotalTax(query: Storefront.MoneyV2Query) {
            query.amount()
                .currencyCode()
        }

        private fun queryCreateWebCheckoutPaymentDue(query: Storefront.MoneyV2Query) {
            query.amount()
                .currencyCode()
        }

        /**
         * No code is requested for these user errors, so a response callback can branch only on
         * the message text.
         */
        private fun queryCreateWebCheckoutUserErrors(query: Storefront.CheckoutUserErrorQuery) {
            query.field()
                .message()
        }

        /**
         * Replaces the checkout attributes and line items
         *
         * @param checkoutId ID of the checkout to update
         * @param checkoutInput Checkout update input data
         * @param lineItemInputList List of line items
         * @param query The mutation query builder
         */
        private fun buildUpdateCheckoutAttributesMutation(
            checkoutId: String,
            checkoutInput: CheckoutAttributesUpdateV2Input,
            lineItemInputList: ArrayList<CheckoutLineItemInput>,
            query: Storefront.MutationQuery
        ) {
            // This mutation serves updateCheckoutAttributes: the attribute update runs before the
            // line item replace on the same checkout. Unlike updateWebCheckoutMutation, there is
            // no shipping address step and the user errors carry no code.
            query.checkoutAttributesUpdateV2(ID(checkoutId), checkoutInput) { query1: Storefront.CheckoutAttributesUpdateV2PayloadQuery ->
                queryAttributesUpdatePayloadB(
                    query1
                )
            }
            query.checkoutLineItemsReplace(
                lineItemInputList,
                ID(checkoutId)
            ) { query1: Storefront.CheckoutLineItemsReplacePayloadQuery ->
                queryLineItemsReplacePayload(
                    query1
                )
            }
        }

        /**
         * The checkout returned by the attribute update is selected too, so the response holds the
         * checkout as it stood after each of the two steps.
         */
        private fun queryAttributesUpdatePayloadB(query: Storefront.CheckoutAttributesUpdateV2PayloadQuery) {
            query.checkout { query1: Storefront.CheckoutQuery ->
                queryCheckoutAfterAttributesUpdateE(
                    query1
                )
            }
                .checkoutUserErrors { query1: Storefront.CheckoutUserErrorQuery ->
                    queryUserErrorFieldMessage(
                        query1
                    )
                }
        }

        private fun queryLineItemsReplacePayload(query: Storefront.CheckoutLineItemsReplacePayloadQuery) {
            query.checkout { query1: Storefront.CheckoutQuery ->
                queryCheckoutAfterAttributesUpdate(
                    query1
                )
            }
                .userErrors { query1: Storefront.CheckoutUserErrorQuery ->
                    queryUserErrorFieldMessageE(
                        query1
                    )
                }
        }

        /**
         * This selection and queryCheckoutAfterAttributesUpdate below are identical apart from the
         * money helpers each calls.
         */
        private fun queryCheckoutAfterAttributesUpdateE(query: Storefront.CheckoutQuery) {
            query.webUrl()
                .currencyCode()
                .totalPrice { query1: Storefront.MoneyV2Query -> queryReservationAttributesTotalPrice(query1) }
                .requiresShipping()
                .subtotalPrice { query1: Storefront.MoneyV2Query ->
                    queryReservationAttributesSubtotalPrice(
                        query1
                    )
                }
                .totalTax { query1: Storefront.MoneyV2Query -> queryReservationAttributesTotalTax(query1) }
                .taxesIncluded()
                .taxExempt()
                .email()
                .paymentDue { query1: Storefront.MoneyV2Query -> queryReservationAttributesPaymentDue(query1) }
        }

        private fun queryReservationAttributesTotalPrice(query: Storefront.MoneyV2Query) {
            query.amount()
                .currencyCode()
        }

        private fun queryReservationAttributesSubtotalPrice(query: Storefront.MoneyV2Query) {
            query.amount()
                .currencyCode()
        }

        private fun queryReservationAttributesTotalTax(query: Storefront.MoneyV2Query) {
            query.amount()
                .currencyCode()
        }

        private fun queryReservationAttributesPaymentDue(query: Storefront.MoneyV2Query) {
            query.amount()
                .currencyCode()
        }

        private fun queryCheckoutAfterAttributesUpdate(query: Storefront.CheckoutQuery) {
            query.webUrl()
                .currencyCode()
                .totalPrice { query1: Storefront.MoneyV2Query -> queryReservationLineItemsTotalPrice(query1) }
                .requiresShipping()
                .subtotalPrice { query1: Storefront.MoneyV2Query ->
                    queryReservationLineItemsSubtotalPrice(
                        query1
                    )
                }
                .totalTax { query1: Storefront.MoneyV2Query -> queryReservationLineItemsTotalTax(query1) }
                .taxesIncluded()
                .taxExempt()
                .email()
                .paymentDue { query1: Storefront.MoneyV2Query -> queryReservationLineItemsPaymentDue(query1) }
        }

        private fun queryReservationLineItemsTotalPrice(query: Storefront.MoneyV2Query) {
            query.amount()
                .currencyCode()
        }

        private fun queryReservationLineItemsSubtotalPrice(query: Storefront.MoneyV2Query) {
            query.amount()
                .currencyCode()
        }

        private fun queryReservationLineItemsTotalTax(query: Storefront.MoneyV2Query) {
            query.amount()
                .currencyCode()
        }

        private fun queryReservationLineItemsPaymentDue(query: Storefront.MoneyV2Query) {
            query.amount()
                .currencyCode()
        }

        /**
         * Field and message only; no error code comes back for the reservation update.
         */
        private fun queryUserErrorFieldMessage(query: Storefront.CheckoutUserErrorQuery) {
            query.field()
                .message()
        }

        private fun queryUserErrorFieldMessageE(query: Storefront.CheckoutUserErrorQuery) {
            query.field()
                .message()
        }

        /**
         * Builds the gift card append mutation
         *
         * @param giftCard List of gift card codes
         * @param checkoutId ID of the checkout to update
         * @param query The mutation query builder
         */
        private fun buildAppendGiftCardsMutation(
            giftCard: List<String>,
            checkoutId: ID,
            query: Storefront.MutationQuery
        ) {
            // All the given gift card codes go in one call. The selection includes
            // appliedGiftCards with amountUsed and balance, which GiftCardApplyCallback reads.
            query.checkoutGiftCardsAppend(giftCard, checkoutId) { query1: Storefront.CheckoutGiftCardsAppendPayloadQuery ->
                queryGiftCardsAppendPayload(
                    query1
                )
            }
        }

        private fun queryGiftCardsAppendPayload(query: Storefront.CheckoutGiftCardsAppendPayloadQuery) {
            query.checkout { query1: Storefront.CheckoutQuery ->
                queryCheckoutAfterGiftCardsAppend(
                    query1
                )
            }
                .checkoutUserErrors { query1: Storefront.CheckoutUserErrorQuery ->
                    queryGiftCardsAppendUserErrors(
                        query1
                    )
                }
        }

        private fun queryCheckoutAfterGiftCardsAppend(query: Storefront.CheckoutQuery) {
            // webUrl and note are requested so the callback can refresh the order's URL and note
            // along with the reduced total.
            query.totalPrice { query1: Storefront.MoneyV2Query -> queryGiftCardsAppendTotalPrice(query1) }
                .webUrl()
                .appliedGiftCards { query1: Storefront.AppliedGiftCardQuery ->
                    queryAppliedGiftCard(
                        query1
                    )
                }
                .note()
                .requiresShipping()
                .subtotalPrice { query1: Storefront.MoneyV2Query -> queryGiftCardsAppendSubtotalPrice(query1) }
                .totalTax { query1: Storefront.MoneyV2Query -> queryGiftCardsAppendTotalTax(query1) }
                .taxesIncluded()
                .taxExempt()
                .paymentDue { query1: Storefront.MoneyV2Query -> queryGiftCardsAppendPaymentDue(query1) }
        }

        private fun queryGiftCardsAppendTotalPrice(query: Storefront.MoneyV2Query) {
            query.amount()
                .currencyCode()
        }

        private fun queryGiftCardsAppendSubtotalPrice(query: Storefront.MoneyV2Query) {
            query.amount()
                .currencyCode()
        }

        private fun queryGiftCardsAppendTotalTax(query: Storefront.MoneyV2Query) {
            query.amount()
                .currencyCode()
        }

        private fun queryGiftCardsAppendPaymentDue(query: Storefront.MoneyV2Query) {
            query.amount()
                .currencyCode()
        }

        /**
         * amountUsed drives both the success test and the total reduction in
         * GiftCardApplyCallback; balance is requested but not read there.
         */
        private fun queryAppliedGiftCard(query: Storefront.AppliedGiftCardQuery) {
            query.amountUsed { query1: Storefront.MoneyV2Query ->
                queryMoneyAmountUsed(
                    query1
                )
            }
                .balance { query1: Storefront.MoneyV2Query -> queryMoneyBalance(query1) }
        }

        private fun queryMoneyAmountUsed(query: Storefront.MoneyV2Query) {
            query.amount()
                .currencyCode()
        }

        private fun queryMoneyBalance(query: Storefront.MoneyV2Query) {
            query.amount()
                .currencyCode()
        }

        private fun queryGiftCardsAppendUserErrors(query: Storefront.CheckoutUserErrorQuery) {
            query.field()
                .message()
        }

        /**
         * Builds the gift card removal mutation
         *
         * @param giftCardId ID of the gift card to remove
         * @param checkoutId ID of the checkout to update
         * @param query The mutation query builder
         */
        private fun buildRemoveGiftCardMutation(
            giftCardId: ID,
            checkoutId: ID,
            query: Storefront.MutationQuery
        ) {
            // Removes one applied gift card, identified by its id, from the given checkout.
            query.checkoutGiftCardRemoveV2(giftCardId, checkoutId) { query1: Storefront.CheckoutGiftCardRemoveV2PayloadQuery ->
                queryGiftCardRemovePayload(
                    query1
                )
            }
        }

        private fun queryGiftCardRemovePayload(query: Storefront.CheckoutGiftCardRemoveV2PayloadQuery) {
            query.checkout { query1: Storefront.CheckoutQuery ->
                queryCheckoutAfterGiftCardRemove(
                    query1
                )
            }
                .checkoutUserErrors { query1: Storefront.CheckoutUserErrorQuery ->
                    queryGiftCardRemoveUserErrors(
                        query1
                    )
                }
        }

        /**
         * The selection has no currency code field and no applied gift cards, only the refreshed
         * prices, URL, note and tax flags.
         */
        private fun queryCheckoutAfterGiftCardRemove(query: Storefront.CheckoutQuery) {
            query.totalPrice { query1: Storefront.MoneyV2Query -> queryGiftCardRemoveTotalPrice(query1) }
                .webUrl()
                .note()
                .requiresShipping()
                .subtotalPrice { query1: Storefront.MoneyV2Query -> queryGiftCardRemoveSubtotalPrice(query1) }
                .totalTax { query1: Storefront.MoneyV2Query -> queryGiftCardRemoveTotalTax(query1) }
                .taxesIncluded()
                .taxExempt()
                .paymentDue { query1: Storefront.MoneyV2Query -> queryGiftCardRemovePaymentDue(query1) }
        }

        private fun queryGiftCardRemoveTotalPrice(query: Storefront.MoneyV2Query) {
            query.amount()
                .currencyCode()
        }

        private fun queryGiftCardRemoveSubtotalPrice(query: Storefront.MoneyV2Query) {
            query.amount()
                .currencyCode()
        }

        private fun queryGiftCardRemoveTotalTax(query: Storefront.MoneyV2Query) {
            query.amount()
                .currencyCode()
        }

        private fun queryGiftCardRemovePaymentDue(query: Storefront.MoneyV2Query) {
            query.amount()
                .currencyCode()
        }

        private fun queryGiftCardRemoveUserErrors(query: Storefront.CheckoutUserErrorQuery) {
            query.field()
                .message()
        }

        /**
         * Builds the discount code removal mutation
         *
         * @param checkoutId ID of the checkout to update
         * @param query The mutation query builder
         */
        private fun buildRemoveDiscountMutation(checkoutId: ID, query: Storefront.MutationQuery) {
            // The selection includes up to 250 line items with their discount allocations, plus
            // the shipping discount allocations, so the updated discount amounts come back with
            // the checkout.
            query.checkoutDiscountCodeRemove(checkoutId) { query1: Storefront.CheckoutDiscountCodeRemovePayloadQuery ->
                queryDiscountRemovePayload(
                    query1
                )
            }
        }

        private fun queryDiscountRemovePayload(query: Storefront.CheckoutDiscountCodeRemovePayloadQuery) {
            query.checkout { query1: Storefront.CheckoutQuery ->
                queryCheckoutAfterDiscountRemove(
                    query1
                )
            }
                .checkoutUserErrors { query1: Storefront.CheckoutUserErrorQuery ->
                    queryDiscountRemoveUserErrors(
                        query1
                    )
                }
        }

        private fun queryCheckoutAfterDiscountRemove(query: Storefront.CheckoutQuery) {
            // Line item discounts and shipping discounts are selected separately, so a caller can
            // tell product discounts from shipping discounts.
            query.totalPrice { query1: Storefront.MoneyV2Query -> queryDiscountRemoveTotalPrice(query1) }
                .lineItems(
                    { arguments: LineItemsArguments ->
                        limitDiscountRemoveLineItems(
                            arguments
                        )
                    }
                ) { query1: Storefront.CheckoutLineItemConnectionQuery ->
                    queryDiscountRemoveLineItemEdges(
                        query1
                    )
                }
                .shippingDiscountAllocations { query1: Storefront.DiscountAllocationQuery ->
                    queryDiscountRemoveShippingAllocation(
                        query1
                    )
                }
                .webUrl()
                .note()
                .requiresShipping()
                .subtotalPrice { query1: Storefront.MoneyV2Query -> queryDiscountRemoveSubtotalPrice(query1) }
                .totalTax { query1: Storefront.MoneyV2Query -> queryDiscountRemoveTotalTax(query1) }
                .taxesIncluded()
                .taxExempt()
                .paymentDue { query1: Storefront.MoneyV2Query -> queryDiscountRemovePaymentDue(query1) }
        }

        private fun queryDiscountRemoveShippingAllocation(query: Storefront.DiscountAllocationQuery) {
            query.allocatedAmount { query1: Storefront.MoneyV2Query ->
                queryDiscountRemoveShippingAmount(
                    query1
                )
            }
        }

        private fun queryDiscountRemoveShippingAmount(query: Storefront.MoneyV2Query) {
            query.amount()
                .currencyCode()
        }

        private fun queryDiscountRemoveLineItemNode(query: Storefront.CheckoutLineItemEdgeQuery) {
            query.node { query1: Storefront.CheckoutLineItemQuery ->
                queryDiscountRemoveLineItemDiscounts(
                    query1
                )
            }
        }

        private fun queryDiscountRemoveLineItemEdges(query: Storefront.CheckoutLineItemConnectionQuery) {
            query.edges { query1: Storefront.CheckoutLineItemEdgeQuery ->
                queryDiscountRemoveLineItemNode(
                    query1
                )
            }
        }

        /**
         * first(250) caps the returned line items at 250; items past that are not in the response.
         */
        private fun limitDiscountRemoveLineItems(arguments: LineItemsArguments) {
            arguments.first(250)
        }

        private fun queryDiscountRemoveLineItemDiscounts(query: Storefront.CheckoutLineItemQuery) {
            query.discountAllocations { query1: Storefront.DiscountAllocationQuery ->
                queryDiscountRemoveAllocation(
                    query1
                )
            }
        }

        private fun queryDiscountRemoveAllocation(query: Storefront.DiscountAllocationQuery) {
            query.allocatedAmount { query1: Storefront.MoneyV2Query ->
                queryDiscountRemoveAllocatedAmount(
                    query1
                )
            }
            query.discountApplication { query1: Storefront.DiscountApplicationQuery ->
                queryDiscountRemoveApplication(
                    query1
                )
            }
        }

        private fun queryDiscountRemoveAllocatedAmount(query: Storefront.MoneyV2Query) {
            query.amount()
                .currencyCode()
        }

        /**
         * Discount applications are selected per concrete type: code applications return
         * applicable and code, while manual and script applications return a title.
         */
        private fun queryDiscountRemoveApplication(query: Storefront.DiscountApplicationQuery) {
            query.onDiscountCodeApplication { query1: Storefront.DiscountCodeApplicationQuery ->
                queryDiscountRemoveCodeApplication(
                    query1
                )
            }
                .onManualDiscountApplication { query1: Storefront.ManualDiscountApplicationQuery ->
                    queryDiscountRemoveManualApplication(
                        query1
                    )
                }
                .onScriptDiscountApplication { query1: Storefront.ScriptDiscountApplicationQuery ->
                    queryDiscountRemoveScriptApplication(
                        query1
                    )
                }
        }

        private fun queryDiscountRemoveCodeApplication(query: Storefront.DiscountCodeApplicationQuery) {
            query.applicable()
                .code()
        }

        private fun queryDiscountRemoveManualApplication(query: Storefront.ManualDiscountApplicationQuery) {
            query.title()
        }

        private fun queryDiscountRemoveScriptApplication(query: Storefront.ScriptDiscountApplicationQuery) {
            query.title()
        }

        private fun queryDiscountRemoveTotalPrice(query: Storefront.MoneyV2Query) {
            query.amount()
                .currencyCode()
        }

        private fun queryDiscountRemoveSubtotalPrice(query: Storefront.MoneyV2Query) {
            query.amount()
                .currencyCode()
        }

        private fun queryDiscountRemoveTotalTax(query: Storefront.MoneyV2Query) {
            query.amount()
                .currencyCode()
        }

        private fun queryDiscountRemovePaymentDue(query: Storefront.MoneyV2Query) {
            query.amount()
                .currencyCode()
        }

        private fun queryDiscountRemoveUserErrors(query: Storefront.CheckoutUserErrorQuery) {
            query.field()
                .message()
        }

        /**
         * Builds the mutation that updates the email, shipping address, attributes and line items
         *
         * @param checkoutId ID of the checkout to update
         * @param address Shipping address
         * @param webUpdateCheckoutInput Attribute data
         * @param lineItemInputList List of line items
         * @param query The mutation query builder
         */
        private fun buildUpdateCheckoutEmailAddressMutation(
            checkoutId: String,
            address: Storefront.MailingAddressInput,
            webUpdateCheckoutInput: CheckoutAttributesUpdateV2Input,
            lineItemInputList: ArrayList<CheckoutLineItemInput>,
            query: Storefront.MutationQuery
        ) {
            // Four mutations run in one request, in this order: email, shipping address,
            // attributes, line items. The email is read from UserSession.getCurrentUser() without
            // a null check.
            query.checkoutEmailUpdateV2(
                ID(checkoutId),
                UserSession.getCurrentUser().email
            ) { query1: Storefront.CheckoutEmailUpdateV2PayloadQuery ->
                queryEmailUpdatePayload(
                    query1
                )
            }
            query.checkoutShippingAddressUpdateV2(
                address,
                ID(checkoutId)
            ) { query1: Storefront.CheckoutShippingAddressUpdateV2PayloadQuery ->
                queryShippingAddressUpdatePayloadB(
                    query1
                )
            }
            query.checkoutAttributesUpdateV2(
                ID(checkoutId),
                webUpdateCheckoutInput
            ) { query1: Storefront.CheckoutAttributesUpdateV2PayloadQuery ->
                queryCheckoutAfterAttributesUpdateB(
                    query1
                )
            }
            query.checkoutLineItemsReplace(
                lineItemInputList,
                ID(checkoutId)
            ) { query1: Storefront.CheckoutLineItemsReplacePayloadQuery ->
                queryLineItemsReplacePayloadC(
                    query1
                )
            }
        }

        /**
         * Each of the four payloads selects its own checkout and user errors with code, so the
         * response holds the checkout state after each step.
         */
        private fun queryEmailUpdatePayload(query: Storefront.CheckoutEmailUpdateV2PayloadQuery) {
            query.checkout { query1: Storefront.CheckoutQuery ->
                queryCheckoutAfterEmailUpdate(
                    query1
                )
            }
                .checkoutUserErrors { query1: Storefront.CheckoutUserErrorQuery ->
                    queryUserErrorFieldMessageCodeB(
                        query1
                    )
                }
        }

        private fun queryShippingAddressUpdatePayloadB(query: Storefront.CheckoutShippingAddressUpdateV2PayloadQuery) {
            query.checkout { query1: Storefront.CheckoutQuery ->
                queryCheckoutAfterShippingAddressUpdateB(
                    query1
                )
            }
                .checkoutUserErrors { query1: Storefront.CheckoutUserErrorQuery ->
                    queryUserErrorFieldMessageCodeD(
                        query1
                    )
                }
        }

        private fun queryCheckoutAfterAttributesUpdateB(query: Storefront.CheckoutAttributesUpdateV2PayloadQuery) {
            query.checkout { query1: Storefront.CheckoutQuery ->
                queryCheckoutAfterAttributesUpdateC(
                    query1
                )
            }
                .checkoutUserErrors { query1: Storefront.CheckoutUserErrorQuery ->
                    queryUserErrorFieldMessageCodeF(
                        query1
                    )
                }
        }

        private fun queryLineItemsReplacePayloadC(query: Storefront.CheckoutLineItemsReplacePayloadQuery) {
            query.checkout { query1: Storefront.CheckoutQuery ->
                queryCheckoutAfterAttributesUpdateD(
                    query1
                )
            }
                .userErrors { query1: Storefront.CheckoutUserErrorQuery ->
                    queryUserErrorFieldMessageCodeG(
                        query1
                    )
                }
        }

        /**
         * These four checkout selections differ only in the money helpers they call, one set per
         * payload.
         */
        private fun queryCheckoutAfterEmailUpdate(query: Storefront.CheckoutQuery) {
            query.webUrl()
                .currencyCode()
                .totalPrice { query1: Storefront.MoneyV2Query -> queryEmailUpdateTotalPrice(query1) }
                .note()
                .requiresShipping()
                .subtotalPrice { query1: Storefront.MoneyV2Query -> queryEmailUpdateSubtotalPrice(query1) }
                .totalTax { query1: Storefront.MoneyV2Query -> queryEmailUpdateTotalTax(query1) }
                .taxesIncluded()
                .taxExempt()
                .email()
                .paymentDue { query1: Storefront.MoneyV2Query -> queryEmailUpdatePaymentDue(query1) }
        }

        private fun queryCheckoutAfterShippingAddressUpdateB(query: Storefront.CheckoutQuery) {
            query.webUrl()
                .currencyCode()
                .totalPrice { query1: Storefront.MoneyV2Query -> queryShippingAddressUpdateTotalPrice(query1) }
                .note()
                .requiresShipping()
                .subtotalPrice { query1: Storefront.MoneyV2Query -> queryShippingAddressUpdateSubtotalPrice(query1) }
                .totalTax { query1: Storefront.MoneyV2Query -> queryShippingAddressUpdateTotalTax(query1) }
                .taxesIncluded()
                .taxExempt()
                .email()
                .paymentDue { query1: Storefront.MoneyV2Query -> queryShippingAddressUpdatePaymentDue(query1) }
        }

        private fun queryCheckoutAfterAttributesUpdateC(query: Storefront.CheckoutQuery) {
            query.webUrl()
                .currencyCode()
                .totalPrice { query1: Storefront.MoneyV2Query -> queryAttributesUpdateTotalPrice(query1) }
                .note()
                .requiresShipping()
                .subtotalPrice { query1: Storefront.MoneyV2Query -> queryAttributesUpdateSubtotalPrice(query1) }
                .totalTax { query1: Storefront.MoneyV2Query -> queryAttributesUpdateTotalTax(query1) }
                .taxesIncluded()
                .taxExempt()
                .email()
                .paymentDue { query1: Storefront.MoneyV2Query -> queryAttributesUpdatePaymentDue(query1) }
        }

        private fun queryCheckoutAfterAttributesUpdateD(query: Storefront.CheckoutQuery) {
            query.webUrl()
                .currencyCode()
                .totalPrice { query1: Storefront.MoneyV2Query -> queryLineItemsReplaceTotalPrice(query1) }
                .note()
                .requiresShipping()
                .subtotalPrice { query1: Storefront.MoneyV2Query -> queryLineItemsReplaceSubtotalPrice(query1) }
                .totalTax { query1: Storefront.MoneyV2Query -> queryLineItemsReplaceTotalTax(query1) }
                .taxesIncluded()
                .taxExempt()
                .email()
                .paymentDue { query1: Storefront.MoneyV2Query -> queryLineItemsReplacePaymentDue(query1) }
        }

        /**
         * From here to the user error helpers, each function makes the same amount-plus-currency
         * request for one payload branch; changing one does not change the others.
         */
        private fun queryEmailUpdateTotalPrice(query: Storefront.MoneyV2Query) {
            query.amount()
                .currencyCode()
        }

        private fun queryShippingAddressUpdateTotalPrice(query: Storefront.MoneyV2Query) {
            query.amount()
                .currencyCode()
        }

        private fun queryAttributesUpdateTotalPrice(query: Storefront.MoneyV2Query) {
            query.amount()
                .currencyCode()
        }

        private fun queryLineItemsReplaceTotalPrice(query: Storefront.MoneyV2Query) {
            query.amount()
                .currencyCode()
        }

        private fun queryEmailUpdateSubtotalPrice(query: Storefront.MoneyV2Query) {
            query.amount()
                .currencyCode()
        }

        private fun queryShippingAddressUpdateSubtotalPrice(query: Storefront.MoneyV2Query) {
            query.amount()
                .currencyCode()
        }

        private fun queryAttributesUpdateSubtotalPrice(query: Storefront.MoneyV2Query) {
            query.amount()
                .currencyCode()
        }

        private fun queryLineItemsReplaceSubtotalPrice(query: Storefront.MoneyV2Query) {
            query.amount()
                .currencyCode()
        }

        private fun queryEmailUpdateTotalTax(query: Storefront.MoneyV2Query) {
            query.amount()
                .currencyCode()
        }

        private fun queryShippingAddressUpdateTotalTax(query: Storefront.MoneyV2Query) {
            query.amount()
                .currencyCode()
        }

        private fun queryAttributesUpdateTotalTax(query: Storefront.MoneyV2Query) {
            query.amount()
                .currencyCode()
        }

        private fun queryLineItemsReplaceTotalTax(query: Storefront.MoneyV2Query) {
            query.amount()
                .currencyCode()
        }

        private fun queryEmailUpdatePaymentDue(query: Storefront.MoneyV2Query) {
            query.amount()
                .currencyCode()
        }

        private fun queryShippingAddressUpdatePaymentDue(query: Storefront.MoneyV2Query) {
            query.amount()
                .currencyCode()
        }

        private fun queryAttributesUpdatePaymentDue(query: Storefront.MoneyV2Query) {
            query.amount()
                .currencyCode()
        }

        private fun queryLineItemsReplacePaymentDue(query: Storefront.MoneyV2Query) {
            query.amount()
                .currencyCode()
        }

        /**
         * The four user error selections all include code, along with field and message.
         */
        private fun queryUserErrorFieldMessageCodeB(query: Storefront.CheckoutUserErrorQuery) {
            query.field()
                .message()
                .code()
        }

        private fun queryUserErrorFieldMessageCodeG(query: Storefront.CheckoutUserErrorQuery) {
            query.field()
                .message()
                .code()
        }

        private fun queryUserErrorFieldMessageCodeF(query: Storefront.CheckoutUserErrorQuery) {
            query.field()
                .message()
                .code()
        }

        private fun queryUserErrorFieldMessageCodeD(query: Storefront.CheckoutUserErrorQuery) {
            query.field()
                .message()
                .code()
        }

        /**
         * Builds the create checkout mutation that also returns line items and the shipping address
         *
         * @param input input data
         * @param query The mutation query builder
         */
        private fun buildCreateCheckoutWithBuyerMutation(
            input: CheckoutCreateInput,
            query: Storefront.MutationQuery
        ) {
            // This mutation serves createCheckoutWithEmail. Besides prices, it requests the note,
            // up to 250 line items with their discount allocations and the shipping address;
            // CheckoutCreateCallback uses the allocations to compute couponDiscount.
            query.checkoutCreate(input) { query1: Storefront.CheckoutCreatePayloadQuery ->
                queryCreateWithBuyerPayload(
                    query1
                )
            }
        }

        private fun queryCreateWithBuyerPayload(query: Storefront.CheckoutCreatePayloadQuery) {
            query.checkout { query1: Storefront.CheckoutQuery ->
                queryCheckoutAfterCreateWithBuyer(
                    query1
                )
            }.checkoutUserErrors { query1: Storefront.CheckoutUserErrorQuery ->
                queryCreateWithBuyerUserErrors(
                    query1
                )
            }
        }

        private fun queryCreateWithBuyerUserErrors(query: Storefront.CheckoutUserErrorQuery) {
            query.field()
                .message()
        }

        /**
         * The line items here are what the discount sum in CheckoutCreateCallback reads; removing
         * them from this selection leaves couponDiscount at 0.
         */
        private fun queryCheckoutAfterCreateWithBuyer(query: Storefront.CheckoutQuery) {
            query
                .webUrl()
                .currencyCode()
                .totalPrice { query1: Storefront.MoneyV2Query -> queryCreateWithBuyerTotalPrice(query1) }
                .note()
                .requiresShipping()
                .subtotalPrice { query1: Storefront.MoneyV2Query -> queryCreateWithBuyerSubtotalPrice(query1) }
                .lineItems({ arguments: LineItemsArguments ->
                    limitCreateWithBuyerLineItems(
                        arguments
                    )
                }) { query1: Storefront.CheckoutLineItemConnectionQuery ->
                    queryCreateWithBuyerLineItemEdges(
                        query1
                    )
                }
                .totalTax { query1: Storefront.MoneyV2Query -> queryCreateWithBuyerTotalTax(query1) }
                .taxesIncluded()
                .taxExempt()
                .email()
                .paymentDue { query1: Storefront.MoneyV2Query -> queryCreateWithBuyerPaymentDue(query1) }
                .shippingAddress { query1: Storefront.MailingAddressQuery ->
                    queryCreateWithBuyerShippingAddress(
                        query1
                    )
                }
        }

        private fun queryCreateWithBuyerTotalPrice(query: Storefront.MoneyV2Query) {
            query.amount()
                .currencyCode()
        }

        private fun queryCreateWithBuyerSubtotalPrice(query: Storefront.MoneyV2Query) {
            query.amount()
                .currencyCode()
        }

        private fun queryCreateWithBuyerTotalTax(query: Storefront.MoneyV2Query) {
            query.amount()
                .currencyCode()
        }

        private fun queryCreateWithBuyerPaymentDue(query: Storefront.MoneyV2Query) {
            query.amount()
                .currencyCode()
        }

        /**
         * The address selection has name, company, address1, city, country and zip; other address
         * fields are not returned.
         */
        private fun queryCreateWithBuyerShippingAddress(query: Storefront.MailingAddressQuery) {
            query.name()
                .company()
                .address1()
                .city()
                .country()
                .zip()
        }

        /**
         * Caps the with-buyer line items at the first 250, the same limit as the discount
         * selections.
         */
        private fun limitCreateWithBuyerLineItems(arguments: LineItemsArguments) {
            arguments.first(250)
        }

        private fun queryCreateWithBuyerLineItemEdges(query: Storefront.CheckoutLineItemConnectionQuery) {
            query.edges { query1: Storefront.CheckoutLineItemEdgeQuery ->
                queryCreateWithBuyerLineItemNode(
                    query1
                )
            }
        }

        private fun queryCreateWithBuyerLineItemNode(query: Storefront.CheckoutLineItemEdgeQuery) {
            query.node { query1: Storefront.CheckoutLineItemQuery ->
                queryCreateWithBuyerLineItemDiscounts(
                    query1
                )
            }
        }

        private fun queryCreateWithBuyerLineItemDiscounts(query: Storefront.CheckoutLineItemQuery) {
            query.discountAllocations { query1: Storefront.DiscountAllocationQuery ->
                queryCreateWithBuyerAllocation(
                    query1
                )
            }
        }

        private fun queryCreateWithBuyerAllocation(query: Storefront.DiscountAllocationQuery) {
            query.allocatedAmount { query1: Storefront.MoneyV2Query ->
                queryCreateWithBuyerAllocatedAmount(
                    query1
                )
            }
            query.discountApplication { query1: Storefront.DiscountApplicationQuery ->
                queryCreateWithBuyerDiscountApplication(
                    query1
                )
            }
        }

        private fun queryCreateWithBuyerAllocatedAmount(query: Storefront.MoneyV2Query) {
            query.amount()
                .currencyCode()
        }

        private fun queryCreateWithBuyerDiscountApplication(query: Storefront.DiscountApplicationQuery) {
            query.onDiscountCodeApplication { query1: Storefront.DiscountCodeApplicationQuery ->
                queryCreateWithBuyerCodeApplication(
                    query1
                )
            }
                .onManualDiscountApplication { query1: Storefront.ManualDiscountApplicationQuery ->
                    queryCreateWithBuyerManualApplication(
                        query1
                    )
                }
                .onScriptDiscountApplication { query1: Storefront.ScriptDiscountApplicationQuery ->
                    queryCreateWithBuyerScriptApplication(
                        query1
                    )
                }
        }

        private fun queryCreateWithBuyerCodeApplication(query: Storefront.DiscountCodeApplicationQuery) {
            query.applicable()
                .code()
        }

        private fun queryCreateWithBuyerManualApplication(query: Storefront.ManualDiscountApplicationQuery) {
            query.title()
        }

        private fun queryCreateWithBuyerScriptApplication(query: Storefront.ScriptDiscountApplicationQuery) {
            query.title()
        }

        /** The reserved products' new checkout ([createCheckoutNoBuyer]), for a callback of a nullable order. */
        @Suppress("UNCHECKED_CAST")
        fun createCheckout(qualaroOrder: Order, callback: ProductCallback<Order?>) =
            createCheckoutNoBuyer(qualaroOrder, callback as ProductCallback<Order>)

        /** Puts the reserved products of [qualaroOrder] into the existing checkout [checkoutId] ([updateCheckoutAttributes]). */
        @Suppress("UNCHECKED_CAST")
        fun placeOrder(qualaroOrder: Order, checkoutId: String?, callback: ProductCallback<Order?>) =
            updateCheckoutAttributes(qualaroOrder, checkoutId.orEmpty(), callback as ProductCallback<Order>)

        /** Applies [couponCode] to the reserved products' checkout ([applyDiscountCodeToOrder]). */
        @Suppress("UNCHECKED_CAST")
        fun applyCoupon(couponCode: String, order: Order, callback: ProductCallback<Order?>) =
            applyDiscountCodeToOrder(couponCode, order, callback as ProductCallback<Order>)

        /**
         * Creates a checkout from the reserved order items, without a shipping address.
         *
         * @param qualaroOrder Order with the reserved line items and note attributes
         * @param callback Receives the result or an error message
         */
        fun createCheckoutNoBuyer(
            qualaroOrder: Order,
            callback: ProductCallback<Order>
        ) {
            // Line items are collected outside the try, and only the order's reserved items are
            // sent.
            val lineItems = ArrayList<CheckoutLineItemInput>()
            try {
                val productList = qualaroOrder.reservedOrderedItems
                val vAddress = qualaroOrder.shippingAddress

                if (vAddress != null && vAddress.firstName.isEmpty()) {
                    vAddress.firstName = ""
                    vAddress.lastName = ""
                }

                // No script attributes are merged here, unlike in the web checkout builders. An
                // item with no quantity is sent with 0, and one with no optionString is sent with
                // an empty id run through encodeVariantId.
                for (cartProduct in productList) {
                    val lineItemAttributes = ArrayList<AttributeInput>()
                    try {
                        if (cartProduct.customAttributes != null) {
                            addCartItemAttributes(lineItemAttributes, cartProduct)
                        }
                    } catch (e: Exception) {
                        MyApplicationKt.logException(e, true)
                        e.printStackTrace()
                    }
                    val variantIdValue = cartProduct.optionString ?: ""
                    lineItems.add(Storefront.CheckoutLineItemInput(cartProduct.quantity ?: 0,
                        ID(encodeVariantId(variantIdValue))).setCustomAttributes(lineItemAttributes))
                }

                // No note and no shipping address are set on this input; the email is added below
                // when a user is signed in.
                val input = Storefront.CheckoutCreateInput()
                    .setLineItems(lineItems)
                if (UserSession.getCurrentUser() != null) {
                    input.setEmail(UserSession.getCurrentUser().email)
                }

                try {
                    val checkoutAttList: ArrayList<AttributeInput> = ArrayList<AttributeInput>()
                    // With common reservation on and a non-empty orderNoteAtrr, only the first
                    // entry returned by the map's iterator becomes a checkout attribute.
                    val commonReservationEnable = AppConfig.common_reservation_enable
                    if (commonReservationEnable && qualaroOrder.orderNoteAtrr != null && !qualaroOrder.orderNoteAtrr
                            .isEmpty()
                    ) {
                        val attribute = qualaroOrder.orderNoteAtrr.entries.iterator().next()
                        checkoutAttList.add(AttributeInput(attribute.key, attribute.value))
                    } else if (qualaroOrder.orderNoteAtrr!!.size > 0) {
                        val attribute = qualaroOrder.orderNoteAtrr!!.entries.iterator().next()
                        checkoutAttList.remove(AttributeInput(attribute.key, attribute.value))
                    }
                    // setting custom cart attributes
                    if (checkoutAttList.size > 0) {
                        // When nothing was collected, an empty list is set explicitly, so on this
                        // path the input carries a custom attribute value even with no entries.
                        input.setCustomAttributes(checkoutAttList)
                    } else {
                        input.setCustomAttributes(ArrayList())
                    }
                } catch (e: Exception) {
                    MyApplicationKt.logException(e, true)
                    e.printStackTrace()
                }

                // Create mutation
                val directives = ArrayList<InContextDirective>()
                // As in createCheckout, the country is sent both as a directive and as the buyer
                // identity.
                if (AppConfig.shopifyMarketsEnabled) {
                    val countryCode = ShopifyUtils.getCountryCode()?.let(Storefront.CountryCode::fromGraphQl)
                    if (countryCode != null) {
                        val directive = InContextDirective()
                        directive.country = countryCode
                        directives.add(directive)
                        input.setBuyerIdentity(CheckoutBuyerIdentityInput(countryCode))
                    }
                }
                val query = Storefront.mutation(directives) { query ->
                    buildCreateCheckoutMutation(input, query)
                }
                // The default client is used with a 500 ms retry handler, and
                // ZenbefenCheckoutCallback stores the result in AppConfig.zenbefenCurrentOrder.
                MyApplicationKt.createGraphClient()
                    .mutateGraph(query)
                    .enqueue(
                        null,
                        RetryHandler.build(500L, TimeUnit.MILLISECONDS) { },
                        ZenbefenCheckoutCallback(qualaroOrder, callback)
                    )
            } catch (e: Exception) {
                MyApplicationKt.logException(e, true)
                e.printStackTrace()
                callback.onError("generic")
            }
        }

        /**
         * Creates a checkout with the current user's email and the order's shipping address.
         *
         * @param isFromZenbefen Passed on to the response callback
         * @param qualaroOrder Order with all line items and the shipping address
         * @param callback Receives the result or an error message
         */
        fun createCheckoutWithEmail(
            isFromZenbefen: Boolean,
            qualaroOrder: Order,
            callback: ProductCallback<Order>
        ) {
            try {
                // Every ordered item is sent here, not only the reserved ones, along with a full
                // shipping address.
                val productList = qualaroOrder.orderedItems
                val vAddress = qualaroOrder.shippingAddress
                val lineItems = ArrayList<CheckoutLineItemInput>()

                // Fall back to the user's name when the address has none
                if (vAddress.firstName != null && vAddress.firstName.isBlank()) {
                    // A blank first name is replaced by the signed-in user's first and last name,
                    // while a null first name is left as it is. The method needs a non-null
                    // shippingAddress and current user; otherwise the outer catch reports
                    // "generic".
                    vAddress.firstName = UserSession.getCurrentUser().firstName
                    vAddress.lastName = UserSession.getCurrentUser().lastName
                }

                // Build address
                val shippingAddress: Storefront.MailingAddressInput = Storefront.MailingAddressInput()
                    .setAddress1(vAddress.address1).setAddress2(vAddress.address2)
                    .setCity(vAddress.city).setCountry(vAddress.country)
                    .setFirstName(vAddress.firstName).setLastName(vAddress.lastName)
                    .setCompany(vAddress.company).setPhone(vAddress.phone)
                    .setProvince(vAddress.state).setZip(vAddress.zipcode)

                // Convert line items
                for (cartProduct in productList) {
                    val lineItemAttributes: ArrayList<AttributeInput> = ArrayList<AttributeInput>()
                    try {
                        applyScriptCustomAttributes(cartProduct)
                        if (cartProduct.customAttributes != null) {
                            addCartItemAttributes(lineItemAttributes, cartProduct)
                        }
                    } catch (e: Exception) {
                        MyApplicationKt.logException(e, true)
                        e.printStackTrace()
                    }
                    val quantity = cartProduct.quantity!!
                    val variantIdValue = encodeVariantId(cartProduct.optionString)
                    lineItems.add(CheckoutLineItemInput(quantity,
                        ID(variantIdValue)).setCustomAttributes(lineItemAttributes))
                }

                // Email, shipping address, partial-address permission, note and line items are set
                // together. The user's email is read without a null check.
                val webCheckoutInput: CheckoutCreateInput = CheckoutCreateInput()
                    .setEmail(UserSession.getCurrentUser().email)
                    .setShippingAddress(shippingAddress)
                    .setAllowPartialAddresses(true)
                    .setNote(qualaroOrder.note)
                    .setLineItems(lineItems)

                try {
                    val checkoutAttList = ArrayList<AttributeInput>()
                    // As in createCheckout, LUID is added to the order's own customAttributes
                    // before they are copied, so it is sent too.
                    if (qualaroOrder.customAttributes != null &&
                        AppConfig.webEngageEnabled
                    ) {
                        qualaroOrder.customAttributes.put(
                            ApiConfig.CustomerField.LUID.value,
                            AppConfig.anonymousID
                        )
                    }
                    // This copies every order attribute key into the checkout attributes, the same
                    // way as the other builders.
                    if (qualaroOrder.customAttributes != null && qualaroOrder.customAttributes.length() > 0) {
                        val names = qualaroOrder.customAttributes.names()!!
                        for (i in 0..<names.length()) {
                            val key = qualaroOrder.customAttributes.names()!![i].toString()
                            val value = qualaroOrder.customAttributes.getString(key)
                            checkoutAttList.add(AttributeInput(key, value))
                        }
                    }
                    try {
                        if (AppConfig.ZenravanEnabled) {
                            val analytics = ZenravanTracker()
                            val deviceToken = analytics.getDeviceId()
                            if (deviceToken.isNotEmpty()) {
                                val identifier =
                                    AttributeInput(AppConstants.ZENRAVAN_DEVICE_ID, deviceToken)
                                checkoutAttList.add(identifier)
                            }
                        }
                    } catch (e: Exception) {
                        MyApplicationKt.logException(e, true)
                        e.printStackTrace()
                    }
                    // The delivery block has no try of its own here. An exception in it skips the
                    // note attributes and setCustomAttributes, and the surrounding catch lets the
                    // checkout go out with no custom attributes.
                    if (AppConfig.customDeliveryEnabled) {
                        if (qualaroOrder.getCustomDeliveryCheckoutData() != null) {
                            checkoutAttList.add(
                                AttributeInput(
                                    AppConstants.CUSTOM_DELIVERY_CHECKOUT_SERVICE_OPTION,
                                    qualaroOrder.getCustomDeliveryCheckoutData().serviceOption
                                )
                            )
                            checkoutAttList.add(
                                AttributeInput(
                                    AppConstants.CUSTOM_DELIVERY_CHECKOUT_SELECT_BARANGAY,
                                    qualaroOrder.getCustomDeliveryCheckoutData().selectedBarangay
                                )
                            )
                            checkoutAttList.add(
                                AttributeInput(
                                    AppConstants.CUSTOM_DELIVERY_CHECKOUT_DATE,
                                    qualaroOrder.getCustomDeliveryCheckoutData().date
                                )
                            )
                            checkoutAttList.add(
                                AttributeInput(
                                    AppConstants.CUSTOM_DELIVERY_CHECKOUT_PICKUP_TIME,
                                    qualaroOrder.getCustomDeliveryCheckoutData().pickuptime
                                )
                            )
                            checkoutAttList.add(
                                AttributeInput(
                                    AppConstants.CUSTOM_DELIVERY_CHECKOUT_OUT_OF_STOCK,
                                    qualaroOrder.getCustomDeliveryCheckoutData()
                                        .outOfStockNote
                                )
                            )
                            webCheckoutInput
                                .setNote(
                                    qualaroOrder.getCustomDeliveryCheckoutData().orderInstruction
                                )
                        }
                    } else if (AppConfig.privateDeliveryEnabled) {
                        checkoutAttList.add(
                            AttributeInput(
                                AppConstants.PRIVATE_DELIVERY_CHECKOUT_SERVICE_OPTION,
                                qualaroOrder.getPrivateDeliveryCheckoutRequest().serviceOption
                            )
                        )
                        checkoutAttList.add(
                            AttributeInput(
                                AppConstants.PRIVATE_DELIVERY_CHECKOUT_DELIVERY_DATE,
                                qualaroOrder.getPrivateDeliveryCheckoutRequest().getDeliveryDate()
                            )
                        )
                        checkoutAttList.add(
                            AttributeInput(
                                AppConstants.PRIVATE_DELIVERY_CHECKOUT_DATE,
                                qualaroOrder.getPrivateDeliveryCheckoutRequest()
                                    .getSelectedSlotDate()
                            )
                        )
                        checkoutAttList.add(
                            AttributeInput(
                                AppConstants.PRIVATE_DELIVERY_CHECKOUT_TIME,
                                qualaroOrder.getPrivateDeliveryCheckoutRequest()
                                    .getSelectedSlotTime()
                            )
                        )
                        checkoutAttList.add(
                            AttributeInput(
                                AppConstants.PRIVATE_DELIVERY_LANG,
                                LanguageManager.getLanguage2()
                            )
                        )
                        checkoutAttList.add(
                            AttributeInput(
                                AppConstants.PRIVATE_DELIVERY_INVOICE_LANG,
                                LanguageManager.getLanguage2()
                            )
                        )
                    }
                    // Note attributes are appended after the delivery attributes, and the list is
                    // set only when it has entries.
                    addOrderNoteAttributes(checkoutAttList)
                    if (checkoutAttList.size > 0) {
                        webCheckoutInput.setCustomAttributes(checkoutAttList)
                    }
                } catch (e: Exception) {
                    MyApplicationKt.logException(e, true)
                    e.printStackTrace()
                }

                val inContextDirectives: ArrayList<InContextDirective> = ArrayList<InContextDirective>()
                if (AppConfig.shopifyMarketsEnabled) {
                    val countryCode = ShopifyUtils.getCountryCode()?.let(Storefront.CountryCode::fromGraphQl)
                    if (countryCode != null) {
                        val directive: InContextDirective = InContextDirective()
                        directive.country = countryCode
                        inContextDirectives.add(directive)
                        webCheckoutInput.setBuyerIdentity(CheckoutBuyerIdentityInput(countryCode))
                    }
                }

                val query: Storefront.MutationQuery = Storefront.mutation(inContextDirectives) { query ->
                    buildCreateCheckoutWithBuyerMutation(webCheckoutInput, query)
                }
                // Uses the with-buyer selection; CheckoutCreateCallback then writes the result
                // into AppConfig.currentOrder and the CHECKOUT_ID and CHECKOUT_URL preferences.
                MyApplicationKt.createGraphClient()
                    .mutateGraph(query)
                    .enqueue(
                        null,
                        RetryHandler.build(500L, TimeUnit.MILLISECONDS) { },
                        CheckoutCreateCallback(
                            isFromZenbefen, qualaroOrder, callback
                        )
                    )
            } catch (e: Exception) {
                MyApplicationKt.logException(e, true)
                // Build failures are logged as errors under the order summary screen as
                // createCheckout and reported as "generic".
                ApiErrorTracker.logError(Screen.ORDER_SUMMARY.key, "createCheckout", e)
                callback.onError("generic")
                e.printStackTrace()
            }
        }

        /**
         * Updates a web checkout with the user's email, the shipping address, attributes and line items.
         *
         * @param isFromZenbefen Passed on to the response callback
         * @param qualaroOrder Order containing updated information
         * @param checkoutId The ID of the checkout to update
         * @param callback Callback for success/error handling
         */
        fun updateWebCheckoutWithAddress(
            isFromZenbefen: Boolean,
            qualaroOrder: Order,
            checkoutId: String,
            callback: ProductCallback<Order>
        ) {
            try {
                val lineItems = ArrayList<CheckoutLineItemInput>()
                val vAddress = qualaroOrder.shippingAddress
                val productList = qualaroOrder.orderedItems
                // An empty first name is replaced by the signed-in user's names. The address is
                // then sent whether or not the order is for store pickup.
                if (vAddress.firstName.isEmpty()) {
                    vAddress.firstName = UserSession.getCurrentUser().firstName
                    vAddress.lastName = UserSession.getCurrentUser().lastName
                }
                // The full address is built before the inner try, so a null address or user fails
                // into the outer catch with "generic".
                val address = Storefront.MailingAddressInput().setAddress1(vAddress.address1)
                    .setAddress2(vAddress.address2).setCity(vAddress.city)
                    .setCountry(vAddress.country).setFirstName(vAddress.firstName)
                    .setLastName(vAddress.lastName)
                    .setCompany(vAddress.company).setPhone(vAddress.phone)
                    .setProvince(vAddress.state).setZip(vAddress.zipcode)
                try {
                    // Allows partial addresses and carries the note, which the custom delivery
                    // branch can replace with its order instruction.
                    val checkoutInput = Storefront.CheckoutAttributesUpdateV2Input()
                        .setAllowPartialAddresses(true)
                        .setNote(qualaroOrder.note)
                    val checkoutAttList =
                        ArrayList<AttributeInput>()
                    if (qualaroOrder.customAttributes != null && qualaroOrder.customAttributes.length() > 0) {
                        val names = qualaroOrder.customAttributes.names()!!
                        for (i in 0 until names.length()) {
                            val key = qualaroOrder.customAttributes.names()!![i].toString()
                            val value = qualaroOrder.customAttributes.getString(key)
                            checkoutAttList.add(AttributeInput(key, value))
                        }
                    }

                    try {
                        if (AppConfig.ZenravanEnabled) {
                            val analytics = ZenravanTracker()
                            val deviceToken = analytics.getDeviceId()
                            if (deviceToken.isNotEmpty()) {
                                checkoutAttList.add(AttributeInput(AppConstants.ZENRAVAN_DEVICE_ID, deviceToken))
                            }
                        }
                    } catch (e: Exception) {
                        MyApplicationKt.logException(e, true)
                        e.printStackTrace()
                    }

                    // As in createCheckoutWithEmail, the delivery block has no guard of its own.
                    // Here an exception stops the request, and the inner catch reports the
                    // exception message.
                    if (AppConfig.customDeliveryEnabled) {
                        if (qualaroOrder.getCustomDeliveryCheckoutData() != null) {
                            checkoutAttList.add(
                                AttributeInput(
                                    AppConstants.CUSTOM_DELIVERY_CHECKOUT_SERVICE_OPTION,
                                    qualaroOrder.getCustomDeliveryCheckoutData().serviceOption
                                )
                            )
                            checkoutAttList.add(
                                AttributeInput(
                                    AppConstants.CUSTOM_DELIVERY_CHECKOUT_SELECT_BARANGAY,
                                    qualaroOrder.getCustomDeliveryCheckoutData().selectedBarangay
                                )
                            )
                            checkoutAttList.add(
                                AttributeInput(
                                    AppConstants.CUSTOM_DELIVERY_CHECKOUT_DATE,
                                    qualaroOrder.getCustomDeliveryCheckoutData().date
                                )
                            )
                            checkoutAttList.add(
                                AttributeInput(
                                    AppConstants.CUSTOM_DELIVERY_CHECKOUT_PICKUP_TIME,
                                    qualaroOrder.getCustomDeliveryCheckoutData().pickuptime
                                )
                            )
                            checkoutAttList.add(
                                AttributeInput(
                                    AppConstants.CUSTOM_DELIVERY_CHECKOUT_OUT_OF_STOCK,
                                    qualaroOrder.getCustomDeliveryCheckoutData().outOfStockNote
                                )
                            )
                            checkoutInput.setNote(
                                qualaroOrder.getCustomDeliveryCheckoutData().orderInstruction
                            )
                        }
                    } else if (AppConfig.privateDeliveryEnabled) {
                        checkoutAttList.add(
                            AttributeInput(
                                AppConstants.PRIVATE_DELIVERY_CHECKOUT_SERVICE_OPTION,
                                qualaroOrder.getPrivateDeliveryCheckoutRequest().serviceOption
                            )
                        )
                        checkoutAttList.add(
                            AttributeInput(
                                AppConstants.PRIVATE_DELIVERY_CHECKOUT_DELIVERY_DATE,
                                qualaroOrder.getPrivateDeliveryCheckoutRequest().getDeliveryDate()
                            )
                        )
                        checkoutAttList.add(
                            AttributeInput(
                                AppConstants.PRIVATE_DELIVERY_CHECKOUT_DATE,
                                qualaroOrder.getPrivateDeliveryCheckoutRequest().getSelectedSlotDate()
                            )
                        )
                        checkoutAttList.add(
                            AttributeInput(
                                AppConstants.PRIVATE_DELIVERY_CHECKOUT_TIME,
                                qualaroOrder.getPrivateDeliveryCheckoutRequest().getSelectedSlotTime()
                            )
                        )
                        checkoutAttList.add(
                            AttributeInput(
                                AppConstants.PRIVATE_DELIVERY_LANG,
                                LanguageManager.getLanguage2()
                            )
                        )
                        checkoutAttList.add(
                            AttributeInput(
                                AppConstants.PRIVATE_DELIVERY_INVOICE_LANG,
                                LanguageManager.getLanguage2()
                            )
                        )
                    }
                    addOrderNoteAttributes(checkoutAttList)
                    if (checkoutAttList.size > 0) {
                        checkoutInput.setCustomAttributes(checkoutAttList)
                    }
                    for (cartProduct in productList) {
                        val lineItemAttributes =
                            ArrayList<AttributeInput>()
                        try {
                            applyScriptCustomAttributes(cartProduct)
                            if (cartProduct.customAttributes != null) {
                                addCartItemAttributes(lineItemAttributes, cartProduct)
                            }
                        } catch (e: Exception) {
                            MyApplicationKt.logException(e, true)
                            e.printStackTrace()
                        }

                        val quantity = cartProduct.quantity!!
                        val variantIdValue = encodeVariantId(cartProduct.optionString)
                        val variantId = ID(variantIdValue)

                        // Build the line item
                        lineItems.add(
                            Storefront.CheckoutLineItemInput(
                                quantity,
                                variantId
                            )
                                .setCustomAttributes(lineItemAttributes)
                        )
                    }
                    val inContextDirectives = ArrayList<InContextDirective>()
                    if (AppConfig.shopifyMarketsEnabled) {
                        val countryCode = ShopifyUtils.getCountryCode()?.let(Storefront.CountryCode::fromGraphQl)
                        if (countryCode != null) {
                            val directive = Storefront.InContextDirective()
                            directive.country = countryCode
                            inContextDirectives.add(directive)
                        }
                    }
                    val query: Storefront.MutationQuery =
                        Storefront.mutation(inContextDirectives) {
                            // One request updates the email, address, attributes and line items,
                            // in that order.
                            buildUpdateCheckoutEmailAddressMutation(checkoutId, address, checkoutInput, lineItems, it)
                        }
                    // The reply goes to CheckoutLineItemsCallback with the Zenbefen flag and the
                    // order, and the request gets a 500 ms retry handler.
                    MyApplicationKt.createGraphClient()
                        .mutateGraph(query)
                        .enqueue(
                            null,
                            RetryHandler.build(500L, TimeUnit.MILLISECONDS) { },
                            CheckoutLineItemsCallback(isFromZenbefen, qualaroOrder, callback)
                        )
                } catch (e: Exception) {
                    // Build failures are logged under the cart screen as updateWebCheckout and
                    // reported with the exception's message.
                    MyApplicationKt.logException(e, true)
                    ApiErrorTracker.logError(Screen.CART.key, "updateWebCheckout", e)
                    callback.onError(e.message)
                    e.printStackTrace()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                callback.onError("generic")
            }
        }

        /**
         * Updates the checkout's shipping line with the selected shipping rate.
         *
         * @param checkoutId ID of the checkout to update
         * @param shippingRateList Available shipping rates
         * @param shippingRateHandle Handle of the selected shipping rate
         * @param callback Callback for success/error handling
         */
        fun updateShippingLine(
            checkoutId: String,
            shippingRateList: List<ShippingRate>,
            shippingRateHandle: String,
            callback: ProductCallback<Order>
        ) {
            try {
                // Only the country directive is set; the mutation needs just the checkout id and
                // the rate handle.
                val directives = ArrayList<InContextDirective>()
                if (AppConfig.shopifyMarketsEnabled) {
                    val countryCode = ShopifyUtils.getCountryCode()?.let(Storefront.CountryCode::fromGraphQl)
                    if (countryCode != null) {
                        val directive = Storefront.InContextDirective()
                        directive.country = countryCode
                        directives.add(directive)
                    }
                }
                // shippingRateHandle selects the rate, while the full rate list goes only to
                // ShippingLineUpdateCallback, not into the mutation.
                val query = Storefront.mutation(directives) { query ->
                    buildShippingLineUpdateMutation(checkoutId, shippingRateHandle, query)
                }
                // Enqueued without a retry handler, unlike the create and update calls.
                MyApplicationKt.createGraphClient()
                    .mutateGraph(query)
                    .enqueue(ShippingLineUpdateCallback(shippingRateList, callback))
            } catch (e: Exception) {
                MyApplicationKt.logException(e, true)
                ApiErrorTracker.logError(Screen.ORDER_SUMMARY.key, "updateCheckout", e)
                callback.onError(e.message)
                e.printStackTrace()
            }
        }

        private fun buildShippingLineUpdateMutation(
            checkoutId: String,
            shippingRateHandle: String,
            query: Storefront.MutationQuery
        ) {
            // The handle is sent as given; it has to match one of the checkout's available
            // shipping rates for the update to take effect.
            query.checkoutShippingLineUpdate(ID(checkoutId), shippingRateHandle) { queryShippingLineUpdatePayload(it) }
        }

        private fun queryShippingLineUpdatePayload(query: Storefront.CheckoutShippingLineUpdatePayloadQuery) {
            query.checkout { queryCheckoutAfterShippingLineUpdate(it) }
                .checkoutUserErrors { queryShippingLineUpdateUserErrors(it) }
        }

        /**
         * The selection has no currency code or email, only the URL, note, prices, tax flags and
         * payment due.
         */
        private fun queryCheckoutAfterShippingLineUpdate(query: Storefront.CheckoutQuery) {
            query.webUrl()
                .totalPrice { queryShippingLineUpdateTotalPrice(it) }
                .note()
                .requiresShipping()
                .subtotalPrice { queryShippingLineUpdateSubtotalPrice(it) }
                .totalTax { queryShippingLineUpdateTotalTax(it) }
                .taxesIncluded()
                .taxExempt()
                .paymentDue { queryShippingLineUpdatePaymentDue(it) }
        }

        private fun queryShippingLineUpdateTotalPrice(query: Storefront.MoneyV2Query) {
            query.amount()
                .currencyCode()
        }

        private fun queryShippingLineUpdateSubtotalPrice(query: Storefront.MoneyV2Query) {
            query.amount()
                .currencyCode()
        }

        private fun queryShippingLineUpdateTotalTax(query: Storefront.MoneyV2Query) {
            query.amount()
                .currencyCode()
        }

        private fun queryShippingLineUpdatePaymentDue(query: Storefront.MoneyV2Query) {
            query.amount()
                .currencyCode()
        }

        private fun queryShippingLineUpdateUserErrors(query: Storefront.CheckoutUserErrorQuery) {
            query.field()
                .message()
        }

        /**
         * Applies a discount code to the order's checkout
         *
         * @param discountCode The discount code to apply
         * @param order Order containing the checkout ID and the current coupon discount
         * @param callback Callback for success/error handling
         */
        fun applyDiscount(
            discountCode: String,
            order: Order,
            callback: ProductCallback<Order>
        ) {
            try {
                // order.checkoutID has to hold the id an earlier create stored; ID wraps it
                // unchanged.
                val checkoutId = ID(order.checkoutID)
                // The coupon discount from before the call is captured here and handed to
                // ApplyDiscountCallback together with the caller's callback.
                val couponDiscount = order.couponDiscount
                val directives = ArrayList<InContextDirective>()
                if (AppConfig.shopifyMarketsEnabled) {
                    val countryCode = ShopifyUtils.getCountryCode()?.let(Storefront.CountryCode::fromGraphQl)
                    if (countryCode != null) {
                        val directive = Storefront.InContextDirective()
                        directive.country = countryCode
                        directives.add(directive)
                    }
                }
                val query = Storefront.mutation(directives) { query ->
                    buildApplyDiscountMutation(discountCode, checkoutId, query)
                }
                // Enqueued without a retry handler; ApplyDiscountCallback handles the reply.
                MyApplicationKt.createGraphClient()
                    .mutateGraph(query)
                    .enqueue(ApplyDiscountCallback(callback, couponDiscount))
            } catch (e: Exception) {
                MyApplicationKt.logException(e, true)
                ApiErrorTracker.logError(Screen.ORDER_SUMMARY.key, "applyDiscount", e)
                callback.onError(e.message)
                e.printStackTrace()
            }
        }

        private fun buildApplyDiscountMutation(
            discountCode: String,
            checkoutId: ID,
            query: Storefront.MutationQuery
        ) {
            query.checkoutDiscountCodeApplyV2(discountCode, checkoutId) { queryApplyDiscountPayload(it) }
        }

        private fun queryApplyDiscountPayload(query: Storefront.CheckoutDiscountCodeApplyV2PayloadQuery) {
            query.checkout { queryCheckoutAfterApplyDiscount(it) }
                .checkoutUserErrors { queryApplyDiscountUserErrors(it) }
        }

        /**
         * Besides prices, this selection asks for total duties, up to 250 line items with their
         * discount allocations and applications, and the shipping discount allocations.
         */
        private fun queryCheckoutAfterApplyDiscount(query: Storefront.CheckoutQuery) {
            query.totalPrice { queryApplyDiscountTotalPrice(it) }
                .totalDuties { queryApplyDiscountTotalDuties(it) }
                .webUrl()
                .note()
                .requiresShipping()
                .subtotalPrice { queryApplyDiscountSubtotalPrice(it) }
                .totalTax { queryApplyDiscountTotalTax(it) }
                .taxesIncluded()
                .taxExempt()
                .paymentDue { queryApplyDiscountPaymentDue(it) }
                .lineItems({ limitApplyDiscountLineItems(it) }) { queryApplyDiscountLineItemEdges(it) }
                .shippingDiscountAllocations { queryApplyDiscountShippingAllocation(it) }
        }

        private fun queryApplyDiscountTotalPrice(query: Storefront.MoneyV2Query) {
            query.amount()
                .currencyCode()
        }

        private fun queryApplyDiscountTotalDuties(query: Storefront.MoneyV2Query) {
            query.amount()
                .currencyCode()
        }

        private fun queryApplyDiscountSubtotalPrice(query: Storefront.MoneyV2Query) {
            query.amount()
                .currencyCode()
        }

        private fun queryApplyDiscountTotalTax(query: Storefront.MoneyV2Query) {
            query.amount()
                .currencyCode()
        }

        private fun queryApplyDiscountPaymentDue(query: Storefront.MoneyV2Query) {
            query.amount()
                .currencyCode()
        }

        /**
         * Caps the line items returned after a discount at 250.
         */
        private fun limitApplyDiscountLineItems(arguments: LineItemsArguments) {
            arguments.first(250)
        }

        private fun queryApplyDiscountLineItemEdges(query: Storefront.CheckoutLineItemConnectionQuery) {
            query.edges { queryApplyDiscountLineItemNode(it) }
        }

        private fun queryApplyDiscountLineItemNode(query: Storefront.CheckoutLineItemEdgeQuery) {
            query.node { queryApplyDiscountLineItemDiscounts(it) }
        }

        private fun queryApplyDiscountLineItemDiscounts(query: Storefront.CheckoutLineItemQuery) {
            query.discountAllocations { queryApplyDiscountAllocation(it) }
        }

        private fun queryApplyDiscountAllocation(query: Storefront.DiscountAllocationQuery) {
            query.allocatedAmount { queryApplyDiscountAllocatedAmount(it) }
            query.discountApplication { queryApplyDiscountApplication(it) }
        }

        private fun queryApplyDiscountAllocatedAmount(query: Storefront.MoneyV2Query) {
            query.amount()
                .currencyCode()
        }

        private fun queryApplyDiscountApplication(query: Storefront.DiscountApplicationQuery) {
            query.onDiscountCodeApplication { queryApplyDiscountCodeApplication(it) }
                .onManualDiscountApplication { queryApplyDiscountManualApplication(it) }
                .onScriptDiscountApplication { queryApplyDiscountScriptApplication(it) }
        }

        private fun queryApplyDiscountCodeApplication(query: Storefront.DiscountCodeApplicationQuery) {
            query.applicable()
                .code()
        }

        private fun queryApplyDiscountManualApplication(query: Storefront.ManualDiscountApplicationQuery) {
            query.title()
        }

        private fun queryApplyDiscountScriptApplication(query: Storefront.ScriptDiscountApplicationQuery) {
            query.title()
        }

        private fun queryApplyDiscountShippingAllocation(query: Storefront.DiscountAllocationQuery) {
            query.allocatedAmount { queryApplyDiscountShippingAmount(it) }
        }

        private fun queryApplyDiscountShippingAmount(query: Storefront.MoneyV2Query) {
            query.amount()
                .currencyCode()
        }

        private fun queryApplyDiscountUserErrors(query: Storefront.CheckoutUserErrorQuery) {
            query.field()
                .message()
        }

        /**
         * Applies a discount code to the order's Zenbefen checkout
         * @param discountCode The discount code to apply
         * @param order The order to apply discount to
         * @param callback Callback for success (with updated Order) or failure (with error)
         */
        fun applyDiscountCodeToOrder(
            discountCode: String,
            order: Order,
            callback: ProductCallback<Order>
        ) {
            try {
                // Uses the separate zenbefenCheckoutID, not checkoutID, so the discount goes to
                // the checkout whose id ZenbefenCheckoutCallback stores.
                val zenbefenCheckoutId = ID(order.zenbefenCheckoutID)

                // Configure context directives for market handling
                val directives = ArrayList<InContextDirective>()
                if (AppConfig.shopifyMarketsEnabled) {
                    val countryCode = ShopifyUtils.getCountryCode()?.let(Storefront.CountryCode::fromGraphQl)
                    if (countryCode != null) {
                        val directive = Storefront.InContextDirective()
                        directive.country = countryCode
                        directives.add(directive)
                    }
                }
                // Create the GraphQL mutation
                val query = Storefront.mutation(directives) { mutation ->
                    buildDiscountCodeApplyMutation(discountCode, zenbefenCheckoutId, mutation)
                }

                // This path has no retry handler and no ApiErrorTracker logging; the reply goes to
                // ApplyZenbefenDiscountCallback.
                MyApplicationKt.createGraphClient()
                    .mutateGraph(query)
                    .enqueue(ApplyZenbefenDiscountCallback(callback))

            } catch (e: Exception) {
                MyApplicationKt.logException(e, true)
                callback.onError(e.message)
                e.printStackTrace()
            }
        }

        private fun buildDiscountCodeApplyMutation(
            discountCode: String,
            checkoutId: ID,
            query: Storefront.MutationQuery
        ) {
            query.checkoutDiscountCodeApplyV2(discountCode, checkoutId) { queryOrderDiscountPayload(it) }
        }

        private fun queryOrderDiscountPayload(query: Storefront.CheckoutDiscountCodeApplyV2PayloadQuery) {
            query.checkout { queryCheckoutAfterOrderDiscount(it) }
                .checkoutUserErrors { queryOrderDiscountUserErrors(it) }
        }

        /**
         * A lighter selection than the other discount ones: no note, and the allocations carry an
         * amount without a currency or a discount application.
         */
        private fun queryCheckoutAfterOrderDiscount(query: Storefront.CheckoutQuery) {
            query.totalPrice { queryOrderDiscountTotalPrice(it) }
                .webUrl()
                .requiresShipping()
                .subtotalPrice { queryOrderDiscountSubtotalPrice(it) }
                .totalTax { queryOrderDiscountTotalTax(it) }
                .taxesIncluded()
                .taxExempt()
                .paymentDue { queryOrderDiscountPaymentDue(it) }
                .lineItems({ limitOrderDiscountLineItems(it) }) { queryOrderDiscountLineItemEdges(it) }
                .shippingDiscountAllocations { queryOrderDiscountShippingAllocation(it) }
        }

        private fun queryOrderDiscountTotalPrice(query: Storefront.MoneyV2Query) {
            query.amount()
                .currencyCode()
        }

        private fun queryOrderDiscountSubtotalPrice(query: Storefront.MoneyV2Query) {
            query.amount()
                .currencyCode()
        }

        private fun queryOrderDiscountTotalTax(query: Storefront.MoneyV2Query) {
            query.amount()
                .currencyCode()
        }

        private fun queryOrderDiscountPaymentDue(query: Storefront.MoneyV2Query) {
            query.amount()
                .currencyCode()
        }

        private fun limitOrderDiscountLineItems(arguments: LineItemsArguments) {
            arguments.first(250)
        }

        private fun queryOrderDiscountLineItemEdges(query: Storefront.CheckoutLineItemConnectionQuery) {
            query.edges { queryOrderDiscountLineItemNode(it) }
        }

        private fun queryOrderDiscountLineItemNode(query: Storefront.CheckoutLineItemEdgeQuery) {
            query.node { queryOrderDiscountLineItemDiscounts(it) }
        }

        private fun queryOrderDiscountLineItemDiscounts(query: Storefront.CheckoutLineItemQuery) {
            query.discountAllocations { queryOrderDiscountAllocation(it) }
        }

        private fun queryOrderDiscountAllocation(query: Storefront.DiscountAllocationQuery) {
            query.allocatedAmount { queryOrderDiscountAllocatedAmount(it) }
        }

        /**
         * Amount only; no currency code is requested for these allocations.
         */
        private fun queryOrderDiscountAllocatedAmount(query: Storefront.MoneyV2Query) {
            query.amount()
        }

        private fun queryOrderDiscountShippingAllocation(query: Storefront.DiscountAllocationQuery) {
            query.allocatedAmount { queryOrderDiscountShippingAmount(it) }
        }

        private fun queryOrderDiscountShippingAmount(query: Storefront.MoneyV2Query) {
            query.amount()
        }

        private fun queryOrderDiscountUserErrors(query: Storefront.CheckoutUserErrorQuery) {
            query.field()
                .message()
        }

        /**
         * Logs the GraphQL error and reports a user-facing message to the callback.
         */
        fun handleGraphError(
            error: GraphError,
            callback: ProductCallback<Order>,
            pageName: String,
            apiName: String
        ) {
            try {
                // The error is logged to ApiErrorTracker first, under the given screen and API
                // name, before it is mapped to a message.
                ApiErrorTracker.logError(pageName, apiName, error)

                // Cancel and network errors give "Connection lost". An HTTP error passes on its
                // own message only when ShopifyUtils.isUserVisibleError accepts it, and gives
                // "Connection lost" otherwise. Parse errors and all other errors give "generic".
                when (error) {
                    is GraphError.CallCanceledError -> callback.onError("Connection lost")

                    is GraphError.HttpError -> {
                        if (ShopifyUtils.isUserVisibleError(error)) {
                            callback.onError(error.message)
                        } else {
                            callback.onError("Connection lost")
                        }
                    }

                    is GraphError.NetworkError -> callback.onError("Connection lost")

                    is GraphError.ParseError -> callback.onError("generic")

                    else -> {
                        callback.onError("generic")
                    }
                }

            } catch (e: Exception) {
                callback.onError("generic")
            }
        }

        /**
         * Reports a user-facing message for the GraphQL error to the callback, without logging.
         */
        fun handleGraphErrorSimple(error: GraphError, callback: ProductCallback<Order>) {
            // Same mapping as handleGraphError, without the ApiErrorTracker call.
            try {
                when (error) {
                    is GraphError.CallCanceledError -> callback.onError("Connection lost")
                    is GraphError.HttpError -> {
                        if (ShopifyUtils.isUserVisibleError(error)) {
                            callback.onError(error.message)
                        } else {
                            callback.onError("Connection lost")
                        }
                    }
                    is GraphError.NetworkError -> callback.onError("Connection lost")
                    is GraphError.ParseError -> callback.onError("generic")
                    else -> {
                        callback.onError("generic")
                    }
                }
            } catch (e: Exception) {
                callback.onError("generic")
            }
        }

        /**
         * Applies gift cards to the order's checkout
         *
         * @param giftCard List of gift card codes
         * @param order Order containing the checkout ID
         * @param callback Callback for success/error handling
         */
        fun applyGiftCard(
            giftCard: List<String>,
            order: Order,
            callback: ProductCallback<Order>
        ) {
            try {
                // Targets order.checkoutID; every code in the list goes in one
                // checkoutGiftCardsAppend call.
                val checkoutId = ID(order.checkoutID)
                val directives = ArrayList<InContextDirective>()
                if (AppConfig.shopifyMarketsEnabled) {
                    val countryCode = ShopifyUtils.getCountryCode()?.let(Storefront.CountryCode::fromGraphQl)
                    if (countryCode != null) {
                        val directive = Storefront.InContextDirective()
                        directive.country = countryCode
                        directives.add(directive)
                    }
                }
                val query = Storefront.mutation(directives) { query ->
                    buildAppendGiftCardsMutation(giftCard, checkoutId, query)
                }
                // Enqueued without a retry handler; GiftCardApplyCallback writes the result into
                // AppConfig.currentOrder.
                MyApplicationKt.createGraphClient()
                    .mutateGraph(query)
                    .enqueue(GiftCardApplyCallback(callback))
            } catch (e: Exception) {
                MyApplicationKt.logException(e, true)
                callback.onError(e.message)
                e.printStackTrace()
            }
        }

        /**
         * Tracks a checkout create or update event when event tracking is enabled.
         */
        fun trackCheckoutResult(
            result: GraphCallResult<Storefront.Mutation>,
            qualaroOrder: Order,
            isUpdateCheckout: Boolean,
            mode: ConnectionMode,
            state: TaskState
        ) {
            try {
                // Nothing is reported while AppConfig.trackEvents is off. A new
                // CheckoutEventReporter is created for each call, and any reporting failure is
                // only printed, so the response handling that follows in the callbacks still runs.
                if (AppConfig.trackEvents) {
                    if (isUpdateCheckout) {
                        CheckoutEventReporter().reportCheckoutUpdated(result, qualaroOrder, mode, state)
                    } else {
                        CheckoutEventReporter().reportCheckoutCreated(result, qualaroOrder, mode, state)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Removes the discount code from the current order's checkout.
         */
        fun removeDiscountFromCurrentOrder() {
            try {
                // Works on the shared current order and hands the result to CurrentOrderCallback.
                // Exceptions are only printed, so the caller gets no error.
                val currentOrder = AppConfig.getCurrentOrder()
                removeDiscount(currentOrder, CurrentOrderCallback())
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Removes the discount code from the order's checkout
         *
         * @param order Order containing the checkout ID
         * @param callback Callback for success/error handling
         */
        fun removeDiscount(order: Order, callback: ProductCallback<Order>) {
            try {
                // Uses order.checkoutID; build failures are logged under the order summary screen
                // as removeDiscount.
                val checkoutId = ID(order.checkoutID)
                val directives = ArrayList<InContextDirective>()
                if (AppConfig.shopifyMarketsEnabled) {
                    val countryCode = ShopifyUtils.getCountryCode()?.let(Storefront.CountryCode::fromGraphQl)
                    if (countryCode != null) {
                        val directive = Storefront.InContextDirective()
                        directive.country = countryCode
                        directives.add(directive)
                    }
                }
                val query = Storefront.mutation(directives) { query ->
                    buildRemoveDiscountMutation(checkoutId, query)
                }
                // Enqueued without a retry handler; RemoveDiscountCallback handles the reply.
                MyApplicationKt.createGraphClient()
                    .mutateGraph(query)
                    .enqueue(RemoveDiscountCallback(callback))
            } catch (e: Exception) {
                MyApplicationKt.logException(e, true)
                ApiErrorTracker.logError(Screen.ORDER_SUMMARY.key, "removeDiscount", e)
                callback.onError(e.message)
                e.printStackTrace()
            }
        }

        /** Sends the current order to its web checkout again (after a login, with the customer's data). */
        fun refreshCheckout() {
            // Returns quietly when there is no current order or when it has no checkout id yet.
            val order = AppConfig.getCurrentOrder() ?: return
            if (order.checkoutID.isNullOrEmpty()) return
            // Reuses updateWebCheckout with Zenbefen off and callbacks that ignore both outcomes.
            // The result shows only through the state that UpdateWebCheckoutCallback writes, such
            // as the current order's checkout id, URL and note.
            updateWebCheckout(false, order, order.checkoutID, object : ProductCallback<Order> {
                override fun onSuccess(product: Order?) {}
                override fun onError(error: String?) {}
            })
        }

        /** Applies the coupon (when there is one) to the order's web checkout, then runs [onDone] either way. */
        fun applyCoupon(couponCode: String?, order: Order, onDone: () -> Unit) {
            // A null or empty code skips the request and calls onDone at once. Otherwise onDone
            // runs after success and failure alike, and the error text is dropped.
            if (couponCode.isNullOrEmpty()) return onDone()
            applyWebCheckoutDiscount(couponCode, order, object : ProductCallback<Order> {
                override fun onSuccess(product: Order?) = onDone()
                override fun onError(error: String?) = onDone()
            })
        }

        /**
         * Applies a discount code to a checkout
         *
         * @param discountCode The discount code to apply
         * @param order Order containing the checkout ID
         * @param callback Callback for success/error handling
         */
        fun applyWebCheckoutDiscount(
            discountCode: String,
            order: Order,
            callback: ProductCallback<Order>
        ) {
            try {
                // Targets order.checkoutID and uses the web checkout discount selection built
                // below.
                val checkoutId = ID(order.checkoutID)
                val directives = ArrayList<InContextDirective>()
                if (AppConfig.shopifyMarketsEnabled) {
                    val countryCode = ShopifyUtils.getCountryCode()?.let(Storefront.CountryCode::fromGraphQl)
                    if (countryCode != null) {
                        val directive = Storefront.InContextDirective()
                        directive.country = countryCode
                        directives.add(directive)
                    }
                }
                val query = Storefront.mutation(directives) { query ->
                    buildWebCheckoutDiscountMutation(
                        discountCode,
                        checkoutId,
                        query
                    )
                }
                // Enqueued without a retry handler; ApplyWebCheckoutDiscountCallback handles the
                // reply.
                MyApplicationKt.createGraphClient()
                    .mutateGraph(query)
                    .enqueue(ApplyWebCheckoutDiscountCallback(callback))
            } catch (e: Exception) {
                // Build failures are logged under the cart screen as
                // applyDiscountCodeInWebCheckout and reported with the exception's message.
                MyApplicationKt.logException(e, true)
                ApiErrorTracker.logError(
                    Screen.CART.key, "applyDiscountCodeInWebCheckout", e
                )
                callback.onError(e.message)
                e.printStackTrace()
            }
        }

        /**
         * Builds the web checkout discount application mutation
         *
         * @param discountCode The discount code to apply
         * @param checkoutId ID of the checkout to update
         * @param query The mutation query builder
         */
        private fun buildWebCheckoutDiscountMutation(
            discountCode: String,
            checkoutId: ID,
            query: Storefront.MutationQuery
        ) {
            // The selection is built by queryWebDiscountPayload and includes both line item and
            // shipping discount allocations.
            query.checkoutDiscountCodeApplyV2(discountCode, checkoutId)
            { query1: Storefront.CheckoutDiscountCodeApplyV2PayloadQuery ->
                queryWebDiscountPayload(
                    query1
                )
            }
        }

        /**
         * Updates the checkout attributes and replaces its line items with the reserved order items.
         *
         * @param qualaroOrder The order containing cart details
         * @param checkoutId The ID of the checkout to update
         * @param callback Callback for success/error handling
         */
        fun updateCheckoutAttributes(qualaroOrder: Order, checkoutId: String, callback: ProductCallback<Order>) {
            // These lines run outside the try, so an exception here reaches the caller instead of
            // the callback.
            val lineItems = ArrayList<CheckoutLineItemInput>()
            val productList = qualaroOrder.reservedOrderedItems
            val vAddress = qualaroOrder.shippingAddress

            if (vAddress != null && vAddress.firstName.isEmpty()) {
                vAddress.firstName = ""
                vAddress.lastName = ""
            }

            try {
                // No note is set on this update input, only the partial-address permission and the
                // custom attributes.
                val checkoutInputLocal = Storefront.CheckoutAttributesUpdateV2Input()
                    .setAllowPartialAddresses(true)

                val checkoutAttList = ArrayList<AttributeInput>()

                val commonReservationEnable = AppConfig.common_reservation_enable
                // Uses the same first-entry rule as createCheckoutNoBuyer: with common reservation
                // on, one orderNoteAtrr entry becomes the only custom attribute. With the flag off
                // and a null map, the !! throws and the outer catch reports "generic".
                if (commonReservationEnable && qualaroOrder.orderNoteAtrr != null && !qualaroOrder.orderNoteAtrr.isEmpty()) {
                    val attribute = qualaroOrder.orderNoteAtrr.entries.iterator().next()
                    checkoutAttList.add(AttributeInput(attribute.key, attribute.value))
                } else if (qualaroOrder.orderNoteAtrr!!.size > 0) {
                    val attribute = qualaroOrder.orderNoteAtrr!!.entries.iterator().next()
                    checkoutAttList.remove(AttributeInput(attribute.key, attribute.value))
                }

                // When nothing was collected, an empty list is set explicitly, so the update sends
                // an empty custom attribute list.
                if (checkoutAttList.size > 0) {
                    checkoutInputLocal.setCustomAttributes(checkoutAttList)
                } else {
                    checkoutInputLocal.setCustomAttributes(ArrayList())
                }

                // Convert line items
                for (cartProduct in productList) {
                    val lineItemAttributes = ArrayList<AttributeInput>()
                    try {
                        if (cartProduct.customAttributes != null) {
                            addCartItemAttributes(lineItemAttributes, cartProduct)
                        }
                    } catch (e: Exception) {
                        MyApplicationKt.logException(e, true)
                        e.printStackTrace()
                    }

                    // A missing quantity becomes 0 and a missing optionString becomes an empty id,
                    // as in createCheckoutNoBuyer.
                    val quantity = cartProduct.quantity ?: 0
                    val variantIdValue = encodeVariantId(cartProduct.optionString ?: "")
                    val variantId = ID(variantIdValue)

                    lineItems.add(
                        CheckoutLineItemInput(quantity, variantId)
                            .setCustomAttributes(lineItemAttributes)
                    )
                }

                val inContextDirectives = ArrayList<InContextDirective>()
                if (AppConfig.shopifyMarketsEnabled) {
                    val countryCode = ShopifyUtils.getCountryCode()?.let(Storefront.CountryCode::fromGraphQl)
                    if (countryCode != null) {
                        val directive = Storefront.InContextDirective()
                        directive.country = countryCode
                        inContextDirectives.add(directive)
                    }
                }

                // The mutation updates the attributes and then replaces the line items; there is
                // no shipping address step.
                val query: Storefront.MutationQuery =
                    Storefront.mutation(inContextDirectives) {
                        buildUpdateCheckoutAttributesMutation(checkoutId, checkoutInputLocal, lineItems, it)
                    }

                // The reply goes to ReservationCheckoutCallback, and the request gets a 500 ms
                // retry handler.
                MyApplicationKt.createGraphClient()
                    .mutateGraph(query)
                    .enqueue(
                        null,
                        RetryHandler.build(500L, TimeUnit.MILLISECONDS) { },
                        ReservationCheckoutCallback(qualaroOrder, callback)
                    )

            } catch (e: Exception) {
                e.printStackTrace()
                callback.onError("generic")
            }
        }

        /**
         * Removes the applied gift card from the order's checkout
         *
         * @param order Order containing the checkout ID and the applied gift card ID
         * @param callback Callback for success/error handling
         */
        fun removeGiftCard(order: Order, callback: ProductCallback<Order>) {
            try {
                val checkoutId = ID(order.checkoutID)
                // appliedGiftCardID is the id GiftCardApplyCallback stores on the current order,
                // so a card applied through another path is not found here.
                val giftCardId = ID(order.appliedGiftCardID)
                val directives = ArrayList<InContextDirective>()
                if (AppConfig.shopifyMarketsEnabled) {
                    val countryCode = ShopifyUtils.getCountryCode()?.let(Storefront.CountryCode::fromGraphQl)
                    if (countryCode != null) {
                        val directive = Storefront.InContextDirective()
                        directive.country = countryCode
                        directives.add(directive)
                    }
                }
                val query = Storefront.mutation(directives) { query ->
                    buildRemoveGiftCardMutation(giftCardId, checkoutId, query)
                }
                // Enqueued without a retry handler; RemoveGiftCardCallback handles the reply.
                MyApplicationKt.createGraphClient()
                    .mutateGraph(query)
                    .enqueue(RemoveGiftCardCallback(callback))
            } catch (e: Exception) {
                MyApplicationKt.logException(e, true)
                ApiErrorTracker.logError(Screen.ORDER_SUMMARY.key, "removeGiftCard", e)
                callback.onError(e.message)
                e.printStackTrace()
            }
        }

        private fun queryWebDiscountPayload(query: Storefront.CheckoutDiscountCodeApplyV2PayloadQuery) {
            query.checkout { query1: Storefront.CheckoutQuery ->
                queryCheckoutAfterWebDiscount(
                    query1
                )
            }.checkoutUserErrors { query1: Storefront.CheckoutUserErrorQuery ->
                queryWebDiscountUserErrors(
                    query1
                )
            }
        }

        /**
         * The web checkout discount selection covers prices, note, tax flags, up to 250 line items
         * and the shipping discount allocations; the allocations carry amounts only, with no
         * currency.
         */
        private fun queryCheckoutAfterWebDiscount(query: Storefront.CheckoutQuery) {
            query.totalPrice { query1: Storefront.MoneyV2Query -> queryWebDiscountTotalPrice(query1) }
                .webUrl()
                .note()
                .requiresShipping()
                .subtotalPrice { query1: Storefront.MoneyV2Query -> queryWebDiscountSubtotalPrice(query1) }
                .totalTax { query1: Storefront.MoneyV2Query -> queryWebDiscountTotalTax(query1) }
                .taxesIncluded()
                .taxExempt()
                .paymentDue { query1: Storefront.MoneyV2Query -> queryWebDiscountPaymentDue(query1) }
                .lineItems({ arguments: LineItemsArguments ->
                    limitWebDiscountLineItems(
                        arguments
                    )
                }) { query1: Storefront.CheckoutLineItemConnectionQuery ->
                    queryWebDiscountLineItemEdges(
                        query1
                    )
                }
                .shippingDiscountAllocations { query1: Storefront.DiscountAllocationQuery ->
                    queryWebDiscountShippingAllocation(
                        query1
                    )
                }
        }

        private fun queryWebDiscountTotalPrice(query: Storefront.MoneyV2Query) {
            query.amount()
                .currencyCode()
        }

        private fun queryWebDiscountSubtotalPrice(query: Storefront.MoneyV2Query) {
            query.amount()
                .currencyCode()
        }

        private fun queryWebDiscountTotalTax(query: Storefront.MoneyV2Query) {
            query.amount()
                .currencyCode()
        }

        private fun queryWebDiscountPaymentDue(query: Storefront.MoneyV2Query) {
            query.amount()
                .currencyCode()
        }

        private fun queryWebDiscountUserErrors(query: Storefront.CheckoutUserErrorQuery) {
            query.field()
                .message()
        }

        /**
         * Caps the web discount line items at the first 250.
         */
        private fun limitWebDiscountLineItems(arguments: LineItemsArguments) {
            arguments.first(250)
        }

        private fun queryWebDiscountLineItemEdges(query: Storefront.CheckoutLineItemConnectionQuery) {
            query.edges { query1: Storefront.CheckoutLineItemEdgeQuery ->
                queryWebDiscountLineItemNode(
                    query1
                )
            }
        }

        private fun queryWebDiscountLineItemNode(query: Storefront.CheckoutLineItemEdgeQuery) {
            query.node { query1: Storefront.CheckoutLineItemQuery ->
                queryWebDiscountLineItemDiscounts(
                    query1
                )
            }
        }

        private fun queryWebDiscountLineItemDiscounts(query: Storefront.CheckoutLineItemQuery) {
            query.discountAllocations { query1: Storefront.DiscountAllocationQuery ->
                queryWebDiscountLineItemAllocation(
                    query1
                )
            }
        }

        private fun queryWebDiscountShippingAllocation(query: Storefront.DiscountAllocationQuery) {
            query.allocatedAmount { query1: Storefront.MoneyV2Query ->
                queryWebDiscountShippingAmount(
                    query1
                )
            }
        }

        /**
         * Only the amount of the shipping discount is requested.
         */
        private fun queryWebDiscountShippingAmount(query: Storefront.MoneyV2Query) {
            query.amount()
        }

        private fun queryWebDiscountLineItemAllocation(query: Storefront.DiscountAllocationQuery) {
            query.allocatedAmount { query1: Storefront.MoneyV2Query ->
                queryWebDiscountAllocatedAmount(
                    query1
                )
            }
        }

        /**
         * Only the amount of each line item allocation is requested, with no currency and no
         * discount application.
         */
        private fun queryWebDiscountAllocatedAmount(query: Storefront.MoneyV2Query) {
            query.amount()
        }
    }
}
