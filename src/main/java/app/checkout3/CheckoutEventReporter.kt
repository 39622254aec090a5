/*
 * Turns checkout results from the storefront API into analytics events and sends them. Each public
 * report method builds one event object from the app's Order, the shared AppConfig settings, the
 * source mode and task state, plus details from the GraphQL result. It wraps that event as
 * {"events":[event]} and passes it to sendEvents. sendEvents either hands the request to the
 * shared analytics listener or launches a sender on the IO dispatcher. addCheckout also records
 * the checkout's id, email, price, URL and currency in AppConfig, and reportCheckoutUpdated reads
 * them back.
 */
package app.checkout3

import analytics.AnalyticsHolder
import app.state.ConnectionMode
import app.state.TaskState
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.shopify.buy3.GraphCallResult
import com.shopify.buy3.Storefront
import com.qualaro.model.AppConfig
import com.qualaro.model.Order
import com.qualaro.model.Product2
import com.qualaro.robin.kotlin.logger
import org.json.JSONObject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.CoroutineScope
import java.util.Locale

/**
 * Keeps no state of its own; all shared values live in AppConfig, so any instance gives the same
 * output.
 */
class CheckoutEventReporter {
        /**
         * Copies the checkout's identifying fields into json and also into AppConfig. Later events
         * can then reuse them when a result carries no checkout.
         */
        private fun addCheckout(
            json: JsonObject?,
            checkout: Storefront.Checkout?,
        ) {
            // A null checkout writes nothing, neither to json nor to AppConfig, so the AppConfig
            // values from the previous checkout stay in place.
            if (checkout != null) {
                json?.addProperty("id", checkout.id.toString())
                json?.addProperty("orderStatusUrl", checkout.orderStatusUrl)
                json?.addProperty("email", checkout.email)
                json?.addProperty("totalPrice", checkout.totalPriceV2?.amount)
                json?.addProperty("orderNote", checkout.note)
                json?.addProperty("webUrl", checkout.webUrl)
                json?.addProperty("currencyCode", checkout.currencyCode?.name)

                // These AppConfig writes happen even when json is null. They are what
                // reportCheckoutUpdated reads back when it fills id, email, totalPrice, webUrl and
                // currencyCode.
                AppConfig.eventId = checkout.id.toString()
                AppConfig.eventEmail = checkout.email
                AppConfig.eventTotalPrice = checkout.totalPriceV2?.amount
                AppConfig.eventWebUrl = checkout.webUrl
                AppConfig.eventCurrencyCode = checkout.currencyCode?.name
            }
        }

        /**
         * Writes the message, column and line of one GraphQL error. Every accessor is null-safe,
         * so a null error gives null properties, which Gson stores as JSON null.
         */
        private fun addError(
            json: JsonObject?,
            error: com.shopify.graphql.support.Error?,
        ) {
            json?.addProperty("message", error?.message())
            json?.addProperty("column", error?.column())
            json?.addProperty("code", error?.line())
        }

        /**
         * Adds the current checkout feature flags from AppConfig, so each event shows which
         * checkout path was configured when it fired.
         */
        private fun addSettings(json: JsonObject?) {
            try {
                json?.addProperty("swapMyShopifyDomain", AppConfig.swapMyShopifyDomain)
                json?.addProperty("nativeCheckoutProcessEnabled", AppConfig.nativeCheckoutEnabled)
                json?.addProperty("chromeCheckoutEnabled", AppConfig.chromeCheckoutEnabled)
                json?.addProperty("guestCheckoutEnabled", AppConfig.guestCheckoutEnabled)
                json?.addProperty("autoApplyCouponEnabled", AppConfig.autoApplyCouponEnabled)
                json?.addProperty("disableUpdateCheckout", AppConfig.disableUpdateCheckout)
                json?.addProperty("refreshCartOnCheckoutEnabled", AppConfig.refreshCartOnCheckoutEnabled)
            } catch (exc: java.lang.Exception) {
                // If reading a flag throws, the flags added before it stay on the event and the
                // report still goes on.
                logger.report(exc, true)
            }
        }

        /**
         * Always adds a lineItems array, even when orderedItems is null, so callers that pass a
         * null list get "lineItems":[] rather than a missing key.
         */
        private fun addLineItems(json: JsonObject?, orderedItems: List<Product2>?) {
            val lineItemsJson = JsonArray()
            orderedItems?.forEach { item ->
                val lineItem = JsonObject()
                lineItem.addProperty("title", item.name)
                lineItem.addProperty("quantity", item.quantity)
                lineItem.addProperty("variantTitle", item.optionString)
                lineItem.addProperty("price", item.sellingPrice)
                lineItemsJson.add(lineItem)
            }
            json?.add("lineItems", lineItemsJson)
        }

        /**
         * Lowercases with Locale.ROOT so the output doesn't depend on the device language; for
         * example the status PROCESSING becomes "processing".
         */
        private fun addSourceAndStatus(json: JsonObject?, source: String, status: String) {
            json?.addProperty("checkoutSource", source.lowercase(Locale.ROOT))
            json?.addProperty("checkoutStatus", status.lowercase(Locale.ROOT))
        }

        /**
         * Stores the user error's message, its code enum name, and its GraphQL type name; nothing
         * is written for a null error.
         */
        private fun addUserError(
            json: JsonObject?,
            userError: Storefront.CheckoutUserError?,
        ) {
            if (userError != null) {
                json?.addProperty("message", userError.message.toString())
                json?.addProperty("code", userError.code?.name)
                json?.addProperty("graphQlTypeName", userError.graphQlTypeName)
            }
        }

        /**
         * Serializes the whole Order with a default Gson instance under the qualaroOrder key. Each
         * report method calls this first, so the order object carries it before shopifyOrder is
         * added.
         */
        private fun addQualaroOrder(
            json: JsonObject?,
            qualaroOrder: Order?,
        ) {
            if (qualaroOrder != null) {
                json?.add(
                    "qualaroOrder",
                    GsonBuilder().create().toJsonTree(
                        qualaroOrder,
                        Order::class.java
                    )
                )
            }
        }

        /**
         * Catches only exceptions thrown while dispatching. Anything thrown later inside the
         * launched coroutine is not caught by this try block.
         */
        private fun sendEvents(request: JsonObject) {
            try {
                // stackEvents is compared with true, so both false and null take the
                // immediate-send path below.
                if (AppConfig.stackEvents == true) {
                    // Passes the request to the shared listener together with a new
                    // CheckoutEventListener for each call.
                    AnalyticsHolder.listener.send(
                        request,
                        CheckoutEventListener()
                    )
                } else {
                    // otherwise hand the request to the sender coroutine right away
                    CoroutineScope(Dispatchers.IO).launch(block = DataDogCheckoutSender(request))
                }
            } catch (e: Exception) {
                logger.report(e, true)
            }
        }

        /**
         * Wraps an arbitrary org.json object as the single event of a request. For example {"a":1}
         * is sent as {"events":[{"a":1}]}.
         */
        fun reportRawEvent(message: JSONObject) {
            try {
                // Converts between the two JSON libraries by serializing to a string and parsing
                // it back into a Gson tree.
                val rawEventObj = JsonParser.parseString(message.toString()).asJsonObject

                val request = JsonObject()
                val events = JsonArray()
                events.add(rawEventObj)
                request.add("events", events)

                sendEvents(request)
            } catch (e: Exception) {
                // A parse or send failure here is only printed, not passed to logger.report like
                // the checkout reports.
                e.printStackTrace()
            }
        }

        /**
         * Builds a checkout-created event. The settings, source and status are always present.
         * What comes next depends on the result: null adds nothing more, GraphQL errors add an
         * error object, user errors add a userError object, a clean success adds the order with
         * the checkout, and a Failure adds an error with the exception message.
         */
        fun reportCheckoutCreated(
            resultObj: GraphCallResult<out Storefront.Mutation>?,
            qualaroOrder: Order?,
            source: ConnectionMode,
            checkoutStatusEnum: TaskState
        ) {
            try {
                val events = JsonArray()
                val request = JsonObject()

                val createCheckoutEvent = JsonObject()
                // One orderJson is reused: whichever branch runs adds shopifyOrder to it and nests
                // it either in the error object or directly as the event's order.
                val orderJson = JsonObject()

                addQualaroOrder(orderJson, qualaroOrder)
                addSettings(createCheckoutEvent)

                // false marks this as a create event; the update methods set true.
                createCheckoutEvent.addProperty("isUpdateCheckout", false)
                addSourceAndStatus(
                    createCheckoutEvent,
                    source.name,
                    checkoutStatusEnum.name
                )
                createCheckoutEvent.addProperty("isUpdateCheckout", false)
                if (resultObj != null) {
                    // Keeps the latest raw mutation result in shared AppConfig for code elsewhere
                    // to read.
                    AppConfig.graphQlData = resultObj

                    if (resultObj is GraphCallResult.Success) {
                        if (resultObj.response.hasErrors) {
                            // Gson replaces an existing key, so this overrides the status set by
                            // addSourceAndStatus and the event reports "failure" whatever state
                            // the caller passed.
                            createCheckoutEvent.addProperty("checkoutStatus", TaskState.FAILURE.toString().lowercase(Locale.ROOT))

                            createCheckoutEvent.addProperty("success", false)
                            // Only the first error is reported. If hasErrors is true but the list
                            // is empty, the event just gets failure status and success=false, with
                            // no error object.
                            if (!resultObj.response.errors.isEmpty()) {
                                val errorJson = JsonObject()
                                val shopifyOrderJson = JsonObject()

                                addError(
                                    errorJson,
                                    resultObj.response.errors[0]
                                )

                                addLineItems(
                                    shopifyOrderJson,
                                    qualaroOrder?.orderedItems
                                )

                                orderJson.add(
                                    "shopifyOrder",
                                    shopifyOrderJson
                                )

                                errorJson.add("order", orderJson)

                                createCheckoutEvent.add("error", errorJson)
                            }
                        } else {
                            // User errors arrive in data, not in response.errors, so a response
                            // without GraphQL errors can still be a rejected checkout. No success
                            // key is written in this branch.
                            if (resultObj.response.data?.checkoutCreate?.checkoutUserErrors != null && resultObj.response.data?.checkoutCreate?.checkoutUserErrors!!.isNotEmpty()) {
                                val errorJson = JsonObject()
                                addUserError(
                                    errorJson,
                                    resultObj.response.data?.checkoutCreate?.checkoutUserErrors?.get(
                                        0
                                    )
                                )

                                val shopifyOrderJson = JsonObject()
                                addLineItems(
                                    shopifyOrderJson,
                                    qualaroOrder?.orderedItems
                                )
                                orderJson.add(
                                    "shopifyOrder",
                                    shopifyOrderJson
                                )
                                errorJson.add("order", orderJson)

                                createCheckoutEvent.add("userError", errorJson)
                            } else {
                                // Only this branch calls addCheckout, so only a clean create
                                // refreshes the AppConfig checkout values.
                                createCheckoutEvent.addProperty("success", true)

                                val shopifyOrderJson = JsonObject()
                                addCheckout(
                                    shopifyOrderJson,
                                    resultObj.response.data?.checkoutCreate?.checkout
                                )

                                addLineItems(
                                    shopifyOrderJson,
                                    qualaroOrder?.orderedItems
                                )
                                orderJson.add(
                                    "shopifyOrder",
                                    shopifyOrderJson
                                )

                                createCheckoutEvent.add("order", orderJson)
                            }
                        }
                    } else if (resultObj is GraphCallResult.Failure) {
                        // A transport or parse Failure has no GraphQL error details; only the
                        // exception message is recorded, and no success key is set.
                        createCheckoutEvent.addProperty("checkoutStatus", TaskState.FAILURE.toString().lowercase(Locale.ROOT))

                        val errorJson = JsonObject()
                        errorJson.addProperty("message", resultObj.error.message)

                        val shopifyOrderJson = JsonObject()

                        addLineItems(
                            shopifyOrderJson,
                            qualaroOrder?.orderedItems
                        )
                        orderJson.add("shopifyOrder", shopifyOrderJson)

                        errorJson.add("order", orderJson)
                        createCheckoutEvent.add("error", errorJson)
                    }
                }

                // Exactly one event goes in each request, even though the format allows a list.
                events.add(createCheckoutEvent)
                request.add("events", events)

                sendEvents(request)
            } catch (exc: java.lang.Exception) {
                logger.report(exc, true)
            }
        }

        /**
         * Builds an update event from a checkoutLineItemsReplace result, using the same branches
         * as reportCheckoutCreated. It differs in four ways: it doesn't store the result in
         * AppConfig, it adds lineItems only for a non-null order, it fills the checkout fields
         * from AppConfig, and it always attaches order when the status is PROCESSING.
         */
        fun reportCheckoutUpdated(
            resultObj: GraphCallResult<out Storefront.Mutation>?,
            qualaroOrder: Order?,
            source: ConnectionMode,
            checkoutStatusEnum: TaskState
        ) {
            try {
                val events = JsonArray()
                val request = JsonObject()

                val updateCheckoutEvent = JsonObject()
                val orderJson = JsonObject()

                addQualaroOrder(orderJson, qualaroOrder)
                addSettings(updateCheckoutEvent)

                addSourceAndStatus(
                    updateCheckoutEvent,
                    source.name,
                    checkoutStatusEnum.name
                )
                updateCheckoutEvent.addProperty("isUpdateCheckout", true)

                if (resultObj != null) {
                    if (resultObj is GraphCallResult.Success) {
                        if (resultObj.response.hasErrors) {
                            updateCheckoutEvent.addProperty("checkoutStatus", TaskState.FAILURE.toString().lowercase(Locale.ROOT))

                            updateCheckoutEvent.addProperty("success", false)
                            if (!resultObj.response.errors.isEmpty()) {
                                val errorJson = JsonObject()
                                val shopifyOrderJson = JsonObject()

                                addError(
                                    errorJson,
                                    resultObj.response.errors[0]
                                )

                                // With a null qualaroOrder, shopifyOrder is left empty with no
                                // lineItems key, unlike passing a null list to addLineItems, which
                                // adds an empty array.
                                if (qualaroOrder != null) {
                                    addLineItems(
                                        shopifyOrderJson,
                                        qualaroOrder.orderedItems
                                    )
                                }
                                orderJson.add(
                                    "shopifyOrder",
                                    shopifyOrderJson
                                )

                                errorJson.add("order", orderJson)

                                updateCheckoutEvent.add("error", errorJson)
                            }
                        } else {
                            // Reads userErrors from checkoutLineItemsReplace, so this method
                            // expects the result of that mutation rather than checkoutCreate.
                            if (resultObj.response.data?.checkoutLineItemsReplace?.userErrors != null && resultObj.response.data?.checkoutLineItemsReplace?.userErrors!!.isNotEmpty()) {
                                val errorJson = JsonObject()
                                addUserError(
                                    errorJson,
                                    resultObj.response.data?.checkoutLineItemsReplace?.userErrors?.get(
                                        0
                                    )
                                )
                                val shopifyOrderJson = JsonObject()

                                if (qualaroOrder != null) {
                                    addLineItems(
                                        shopifyOrderJson,
                                        qualaroOrder.orderedItems
                                    )
                                }
                                orderJson.add(
                                    "shopifyOrder",
                                    shopifyOrderJson
                                )
                                errorJson.add("order", orderJson)

                                updateCheckoutEvent.add("userError", errorJson)
                            } else {
                                updateCheckoutEvent.addProperty("success", true)

                                val checkout =
                                    resultObj.response.data?.checkoutLineItemsReplace?.checkout
                                val shopifyOrderJson = JsonObject()
                                // addCheckout runs first and refreshes AppConfig when a checkout
                                // is present. The AppConfig reads below then give the same values,
                                // and with a null checkout they give those of the most recent
                                // checkout that was recorded.
                                addCheckout(shopifyOrderJson, checkout)
                                // The id, email, totalPrice, webUrl and currencyCode set here
                                // replace what addCheckout wrote. orderStatusUrl and orderNote
                                // come only from this result's checkout, so they are null when the
                                // checkout is null.
                                shopifyOrderJson.addProperty("id", AppConfig.eventId)
                                shopifyOrderJson.addProperty(
                                    "orderStatusUrl",
                                    checkout?.orderStatusUrl
                                )
                                shopifyOrderJson.addProperty(
                                    "email",
                                    AppConfig.eventEmail
                                )
                                shopifyOrderJson.addProperty(
                                    "totalPrice",
                                    AppConfig.eventTotalPrice
                                )
                                shopifyOrderJson.addProperty(
                                    "orderNote",
                                    checkout?.note
                                )
                                shopifyOrderJson.addProperty(
                                    "webUrl",
                                    AppConfig.eventWebUrl
                                )
                                shopifyOrderJson.addProperty(
                                    "currencyCode",
                                    AppConfig.eventCurrencyCode
                                )

                                if (qualaroOrder != null) {
                                    addLineItems(shopifyOrderJson, qualaroOrder.orderedItems)
                                }
                                orderJson.add("shopifyOrder", shopifyOrderJson)
                                updateCheckoutEvent.add("order", orderJson)
                            }
                        }
                    } else if (resultObj is GraphCallResult.Failure) {
                        val errorJson = JsonObject()
                        // The failure status replaces the caller's status here too, before the
                        // error message is recorded.
                        updateCheckoutEvent.addProperty("checkoutStatus", TaskState.FAILURE.toString().lowercase(Locale.ROOT))

                        errorJson.addProperty("message", resultObj.error.message)

                        val shopifyOrderJson = JsonObject()

                        if (qualaroOrder != null) {
                            addLineItems(
                                shopifyOrderJson,
                                qualaroOrder.orderedItems
                            )
                        }
                        orderJson.add("shopifyOrder", shopifyOrderJson)

                        errorJson.add("order", orderJson)

                        updateCheckoutEvent.add("error", errorJson)
                    }
                }

                // Tested on the caller's status, not the status written above. A PROCESSING call
                // always carries order at the top level; for example a null result with PROCESSING
                // sends an order holding only qualaroOrder. Re-adding the key replaces any earlier
                // value.
                if (checkoutStatusEnum == TaskState.PROCESSING) {
                    updateCheckoutEvent.add("order", orderJson)
                }

                events.add(updateCheckoutEvent)

                request.add("events", events)

                sendEvents(request)
            } catch (exc: java.lang.Exception) {
                logger.report(exc, true)
            }
        }

        /**
         * Same flow as reportCheckoutCreated but for a checkoutLineItemsReplace result, with
         * isUpdateCheckout true. It passes the possibly-null order list straight to addLineItems,
         * so lineItems is always present.
         */
        fun reportLineItemsUpdated(
            resultObj: GraphCallResult<out Storefront.Mutation>?,
            qualaroOrder: Order?,
            source: ConnectionMode,
            checkoutStatusEnum: TaskState
        ) {
            try {
                val events = JsonArray()
                val request = JsonObject()

                val lineItemsUpdatedEvent = JsonObject()
                val orderJson = JsonObject()

                addQualaroOrder(orderJson, qualaroOrder)
                addSettings(lineItemsUpdatedEvent)

                addSourceAndStatus(
                    lineItemsUpdatedEvent,
                    source.name,
                    checkoutStatusEnum.name
                )
                lineItemsUpdatedEvent.addProperty("isUpdateCheckout", true)

                lineItemsUpdatedEvent.addProperty("isUpdateCheckout", true)
                if (resultObj != null) {
                    // Like the create path, stores the raw result in AppConfig before branching.
                    AppConfig.graphQlData = resultObj
                    if (resultObj is GraphCallResult.Success) {
                        if (resultObj.response.hasErrors) {
                            lineItemsUpdatedEvent.addProperty("checkoutStatus", TaskState.FAILURE.toString().lowercase(Locale.ROOT))

                            lineItemsUpdatedEvent.addProperty("success", false)
                            if (!resultObj.response.errors.isEmpty()) {
                                val errorJson = JsonObject()
                                val shopifyOrderJson = JsonObject()

                                addError(
                                    errorJson,
                                    resultObj.response.errors[0]
                                )

                                addLineItems(
                                    shopifyOrderJson,
                                    qualaroOrder?.orderedItems
                                )

                                orderJson.add("shopifyOrder", shopifyOrderJson)

                                errorJson.add("order", orderJson)

                                lineItemsUpdatedEvent.add("error", errorJson)
                            }
                        } else {
                            // Reads user errors from checkoutLineItemsReplace, matching the
                            // mutation this method reports.
                            if (resultObj.response.data?.checkoutLineItemsReplace?.userErrors != null && resultObj.response.data?.checkoutLineItemsReplace?.userErrors!!.isNotEmpty()) {
                                val errorJson = JsonObject()
                                addUserError(
                                    errorJson,
                                    resultObj.response.data?.checkoutLineItemsReplace?.userErrors?.get(
                                        0
                                    )
                                )
                                val shopifyOrderJson = JsonObject()

                                addLineItems(
                                    shopifyOrderJson,
                                    qualaroOrder?.orderedItems
                                )
                                orderJson.add(
                                    "shopifyOrder",
                                    shopifyOrderJson
                                )
                                errorJson.add("order", orderJson)

                                lineItemsUpdatedEvent.add("userError", errorJson)
                            } else {
                                lineItemsUpdatedEvent.addProperty("success", true)

                                val checkout =
                                    resultObj.response.data?.checkoutLineItemsReplace?.checkout
                                val shopifyOrderJson = JsonObject()
                                // Unlike reportCheckoutUpdated, no AppConfig fallback is used. A
                                // null checkout leaves only lineItems in shopifyOrder, and the
                                // earlier AppConfig values are kept.
                                addCheckout(shopifyOrderJson, checkout)

                                addLineItems(shopifyOrderJson, qualaroOrder?.orderedItems)

                                orderJson.add("shopifyOrder", shopifyOrderJson)
                                lineItemsUpdatedEvent.add("order", orderJson)
                            }
                        }
                    } else if (resultObj is GraphCallResult.Failure) {
                        // Records the exception message, then replaces the caller's status with
                        // failure.
                        val errorJson = JsonObject()
                        errorJson.addProperty("message", resultObj.error.message)
                        lineItemsUpdatedEvent.addProperty("checkoutStatus", TaskState.FAILURE.toString().lowercase(Locale.ROOT))

                        val shopifyOrderJson = JsonObject()

                        addLineItems(
                            shopifyOrderJson,
                            qualaroOrder?.orderedItems
                        )

                        orderJson.add("shopifyOrder", shopifyOrderJson)

                        errorJson.add("order", orderJson)

                        lineItemsUpdatedEvent.add("error", errorJson)
                    }
                }

                events.add(lineItemsUpdatedEvent)
                request.add("events", events)

                sendEvents(request)
            } catch (exc: java.lang.Exception) {
                logger.report(exc, true)
            }
        }

        /**
         * Sends one event whose only key, "webview error", holds the given message, for example
         * {"events":[{"webview error":"timeout"}]}.
         */
        fun reportWebViewError(message: String) {
            try {
                val request = JsonObject()
                val events = JsonArray()
                val rawEventObj = JsonObject()
                rawEventObj.addProperty("webview error", message)
                events.add(rawEventObj)
                request.add("events", events)
                sendEvents(request)
            } catch (e: Exception) {
                // Failures are printed rather than passed to logger.report, so they don't reach
                // the error reporter.
                e.printStackTrace()
            }
        }
    }
