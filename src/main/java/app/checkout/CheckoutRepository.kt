/*
 * Reads a saved checkout back from the Storefront GraphQL API in three ways: whether it has become
 * an order, the summary of that order, and the shipping rates it offers. Each public entry point
 * builds its query through a chain of small private builder functions that descend from node to
 * checkout to order or rates. It sends the query through the client from MyApplicationKt and turns
 * the asynchronous result into onSuccess or onError on a ProductCallback. fetchCheckout sits on
 * top of checkOrderCreated and clears the local cart and the stored checkout once an order exists.
 */
package app.checkout

import app.api.LogLevel
import app.api.Screen
import app.core.ApiErrorTracker
import app.core.ShopifyUtils
import app.localdb.QualaroSqliteHelper
import analytics2.MetricType
import app.parser.ProductCallback
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.shopify.buy3.GraphCallResult
import com.shopify.buy3.RetryHandler
import com.shopify.buy3.Storefront
import com.shopify.graphql.support.ID
import com.qualaro.model.Order
import com.qualaro.model.ShippingRate
import com.qualaro.model.UserSession
import com.qualaro.robin.kotlin.MyApplicationKt
import org.json.JSONObject
import java.util.concurrent.TimeUnit

/**
 * Holds no fields of its own: every member lives in the companion object, so callers use the
 * functions without creating an instance.
 */
class CheckoutRepository {
    companion object {

        // Retries with exponential backoff, up to 12 attempts
        private object OrderStatusRetryConfig {
            /**
             * Passed to RetryHandler.build for checkOrderCreated's request. It sets exponential
             * backoff with factor 1.2 over the 500 ms base given to build, and a cap of 12
             * attempts.
             */
            fun configure(retryBuilder: RetryHandler.Builder<Storefront.QueryRoot>) {
                retryBuilder.exponentialBackoff(1.2f)
                retryBuilder.maxAttempts(12)
                retryBuilder.build()
            }
        }

        /**
         * Same settings as OrderStatusRetryConfig, kept as a separate object for
         * fetchOrderSummary's request so the two can be tuned independently.
         */
        private object OrderSummaryRetryConfig {
            fun configure(retryBuilder: RetryHandler.Builder<Storefront.QueryRoot>) {
                retryBuilder.exponentialBackoff(1.2f)
                retryBuilder.maxAttempts(12)
                retryBuilder.build()
            }
        }

        /**
         * Asks whether checkout [checkoutID] has produced an order. onSuccess(true) means
         * checkout.order is non-null, and onSuccess(false) means the checkout exists but has no
         * order. Otherwise onError receives the first GraphQL error's message, or "generic" for a
         * null checkout, any exception, or a transport failure whose message ShopifyUtils says not
         * to show.
         */
        fun checkOrderCreated(checkoutID:String, callback: ProductCallback<Boolean?>){
            val checkOutId = ID(checkoutID)
            // Builds node(id) narrowed to Checkout with its order and completedAt; only the
            // presence of order is read below.
            val query = Storefront.query { buildOrderStatusQuery(checkOutId, it) }
            val client = MyApplicationKt.getGraphClient()
            // The lambda gets the outcome after the retries set up by OrderStatusRetryConfig; each
            // branch below ends in a callback call.
            client.queryGraph(query).enqueue(null,RetryHandler.build(500, TimeUnit.MILLISECONDS, OrderStatusRetryConfig::configure)){ result ->
                if (result is GraphCallResult.Success) {
                    try {
                        if (result.response.hasErrors) {
                            // Only the first error is reported; a null message becomes "generic",
                            // and a failed cast lands in the catch below.
                            val firstError = result.response.errors[0] as com.shopify.graphql.support.Error
                            callback.onError(firstError.message() ?: "generic")
                        }else{
                            // The cast to a nullable type lets a null node through as null, while
                            // a node of another type throws ClassCastException and ends in the
                            // catch with "generic".
                            val checkout = result.response.data?.node as Storefront.Checkout?
                            checkout?.let{
                                // On every successful read this logs the checkout id under
                                // "orderId" at INFO level, plus the signed-in user's email and id
                                // when there is one, before the result is handed on.
                                val analyticsDataJson = JSONObject()
                                analyticsDataJson.put("orderId",it.id)
                                val currentUser = UserSession.getCurrentUser()
                                if (currentUser != null) {
                                    val userInfo = JSONObject()
                                    userInfo.put("email", currentUser.email)
                                    userInfo.put("userId", currentUser.id)
                                    analyticsDataJson.put("userInfo", userInfo)
                                }
                                ApiErrorTracker.logRequestData(
                                    Screen.SPLASH.key,
                                    "checkOrderStatusIssue",
                                    analyticsDataJson,
                                    LogLevel.INFO,
                                    MetricType.ERROR_TRACKER
                                )
                                // True once the checkout has become an order; completedAt is
                                // queried but not consulted.
                                val status = it.order != null
                                callback.onSuccess(status)
                            }
                            // Pairs with the let above so a null checkout still gets a callback.
                            if (checkout == null) callback.onError("generic")
                        }
                    } catch (e: Exception) {
                        // Reached for failed casts or anything else thrown while reading the
                        // response; the exception is recorded and logged, and the caller sees only
                        // "generic".
                        MyApplicationKt.recordException(e, true)
                        ApiErrorTracker.logThrowable(
                            Screen.SPLASH.key, "checkOrderStatusIssue", e)
                        callback.onError("generic")
                    }
                } else if (result is GraphCallResult.Failure) {
                    ApiErrorTracker.logThrowable(
                        Screen.SPLASH.key, "checkOrderStatusIssue", result.error
                    )
                    // Passes the transport error's own message only when ShopifyUtils allows it;
                    // otherwise the caller gets "generic", like the other failure paths.
                    if(ShopifyUtils.shouldShowErrorMessage(result.error)){
                        callback.onError(result.error.message)
                    }else{
                        callback.onError("generic")
                    }
                }
            }
        }

        /**
         * Root of the order-status query: node(id) is narrowed to Checkout by the next two
         * builders. Each builder here only adds fields to the builder it is given, shaping what
         * the response carries.
         */
        private fun buildOrderStatusQuery(
            checkoutIdentifier: ID,
            rootQueryBuilder: Storefront.QueryRootQuery
        ): Unit {
            rootQueryBuilder.node(checkoutIdentifier) { nodeQueryBuilder ->
                addCheckoutOrderStatus(nodeQueryBuilder)
            }
        }

        private fun addCheckoutOrderStatus(nodeQueryBuilder: Storefront.NodeQuery): Unit {
            nodeQueryBuilder.onCheckout { checkoutQueryBuilder ->
                addOrderStatusFields(checkoutQueryBuilder)
            }
        }

        /**
         * order comes back null while the checkout has no order, which is exactly what
         * checkOrderCreated tests.
         */
        private fun addOrderStatusFields(checkoutQueryBuilder: Storefront.CheckoutQuery): Unit {
            checkoutQueryBuilder.order { orderQueryBuilder ->
                addOrderNumberFields(orderQueryBuilder)
            }
            checkoutQueryBuilder.completedAt()
        }

        /**
         * Order number, total price and processing time are requested, though only the order's
         * presence is used.
         */
        private fun addOrderNumberFields(orderQueryBuilder: Storefront.OrderQuery): Unit {
            orderQueryBuilder.orderNumber()
                .totalPrice { priceQueryBuilder ->
                    addMoneyFields(priceQueryBuilder)
                }
                .processedAt()
        }

        private fun addMoneyFields(priceQueryBuilder: Storefront.MoneyV2Query): Unit {
            priceQueryBuilder.amount()
            priceQueryBuilder.currencyCode()
        }

        /**
         * Loads the order behind checkout [checkoutID] into an Order: id, tax, total price,
         * shipping cost and the first discount code. Errors are mapped as in checkOrderCreated,
         * with the order summary screen key in the logs. A null anywhere along the way throws
         * inside the try and becomes onError("generic").
         */
        fun fetchOrderSummary(checkoutID: String, callback: ProductCallback<Order?>) {
            val checkOutId = ID(checkoutID)
            val query = Storefront.query { buildOrderSummaryQuery(checkOutId, it) }
            val client = MyApplicationKt.getGraphClient()
            client.queryGraph(query).enqueue(null,
                RetryHandler.build(500, TimeUnit.MILLISECONDS, OrderSummaryRetryConfig::configure))
            { result ->
                if (result is GraphCallResult.Success) {
                    try {
                        if (result.response.hasErrors) {
                            val firstError = result.response.errors[0] as com.shopify.graphql.support.Error
                            callback.onError(firstError.message() ?: "generic")
                        }else{
                            // A missing node, or one of another type, throws here and is turned
                            // into "generic" by the catch.
                            val checkout = result.response.data!!.node as Storefront.Checkout
                            checkout.let{
                                val order = Order()
                                // it.order is null when the checkout has no order, so this line
                                // throws in that case and the caller gets "generic".
                                order.orderID = it.order.id.toString()
                                // Each money field is optional: an absent one leaves the Order's
                                // default in place. Amounts are converted to Float, e.g. 19.99
                                // becomes 19.99f.
                                if(it.order.totalTax != null){
                                    order.tax = it.order.totalTax.amount.toFloat()
                                }
                                if(it.order.totalPrice != null){
                                    order.totalPrice = it.order.totalPrice.amount.toFloat()
                                }
                                if(it.order.totalShippingPrice != null){
                                    order.shippingRate = it.order.totalShippingPrice.amount.toFloat()
                                }
                                if(it.order.discountApplications != null){
                                    val discountApplications = it.order.discountApplications
                                    // Only edge 0 is read, even though up to 250 applications are
                                    // requested; an empty connection leaves orderDiscountCode
                                    // unset.
                                    if(discountApplications.edges.size > 0){
                                        // The discount node is read back through its JSON form to reach the code
                                        val node = discountApplications.edges[0].getNode()
                                        // The check below expects the serialized node to carry its
                                        // fields under a "responseData" object.
                                        val gson1 = Gson().toJson(node)
                                        val obj: JsonObject = Gson().fromJson(gson1,
                                            object : TypeToken<JsonObject?>() {}.type
                                        )
                                        // A discount that is not a code application has no "code"
                                        // entry, so nothing is set.
                                        if(obj.has("responseData")
                                            && obj.getAsJsonObject("responseData").has("code")){
                                            // toString on a JSON string keeps its surrounding
                                            // double quotes, which the next line strips, e.g. a
                                            // quoted SAVE10 becomes SAVE10.
                                            val code = obj.getAsJsonObject("responseData").get("code").toString()
                                            order.orderDiscountCode = code.replace("\"","")
                                        }
                                    }
                                }
                                callback.onSuccess(order)
                            }
                        }
                    } catch (e: Exception) {
                        MyApplicationKt.recordException(e, true)
                        ApiErrorTracker.logThrowable(
                            Screen.ORDER_SUMMARY.key, "checkOrderStatusIssue", e)
                        callback.onError("generic")
                    }
                } else if (result is GraphCallResult.Failure) {
                    ApiErrorTracker.logThrowable(
                        Screen.ORDER_SUMMARY.key, "checkOrderStatusIssue", result.error
                    )
                    if(ShopifyUtils.shouldShowErrorMessage(result.error)){
                        callback.onError(result.error.message)
                    }else{
                        callback.onError("generic")
                    }
                }
            }
        }

        /**
         * Root of the summary query, with the same node-to-Checkout descent as the status query
         * but the wider field set below.
         */
        private fun buildOrderSummaryQuery(
            checkoutIdentifier: ID,
            rootQueryBuilder: Storefront.QueryRootQuery
        ): Unit {
            rootQueryBuilder.node(checkoutIdentifier) { nodeQueryBuilder ->
                addOrderSummaryCheckout(nodeQueryBuilder)
            }
        }

        private fun addOrderSummaryCheckout(nodeQueryBuilder: Storefront.NodeQuery): Unit {
            nodeQueryBuilder.onCheckout { checkoutQueryBuilder ->
                addOrderSummaryOrder(checkoutQueryBuilder)
            }
        }

        private fun addOrderSummaryOrder(checkoutQueryBuilder: Storefront.CheckoutQuery): Unit {
            checkoutQueryBuilder.order { orderQueryBuilder ->
                addOrderSummaryFields(orderQueryBuilder)
            }
        }

        /**
         * Requests the money fields and discount applications that fetchOrderSummary reads;
         * orderNumber and processedAt are fetched but not copied into Order.
         */
        private fun addOrderSummaryFields(orderQueryBuilder: Storefront.OrderQuery): Unit {
            orderQueryBuilder.orderNumber()
                .totalPrice { priceQueryBuilder ->
                    addTotalPriceFields(priceQueryBuilder)
                }
                .totalTax { taxQueryBuilder ->
                    addTotalTaxFields(taxQueryBuilder)
                }
                .totalShippingPrice { shippingPriceQueryBuilder ->
                    addTotalShippingPriceFields(shippingPriceQueryBuilder)
                }
                .discountApplications( { arguments -> limitDiscountApplications(arguments) })
                { connectionQueryBuilder ->
                    addDiscountApplicationEdges(connectionQueryBuilder)
                }
                .processedAt()
        }

        /**
         * The three money builders add identical amount and currency fields; only amount is read.
         */
        private fun addTotalPriceFields(moneyQueryBuilder: Storefront.MoneyV2Query): Unit {
            moneyQueryBuilder.amount()
            moneyQueryBuilder.currencyCode()
        }

        private fun addTotalTaxFields(moneyQueryBuilder: Storefront.MoneyV2Query): Unit {
            moneyQueryBuilder.amount()
            moneyQueryBuilder.currencyCode()
        }

        private fun addTotalShippingPriceFields(moneyQueryBuilder: Storefront.MoneyV2Query): Unit {
            moneyQueryBuilder.amount()
            moneyQueryBuilder.currencyCode()
        }

        private fun limitDiscountApplications(arguments: Storefront.OrderQuery.DiscountApplicationsArguments): Unit {
            // Caps the discount connection at its first 250 entries.
            arguments.first(250)
        }

        private fun addDiscountApplicationEdges(connectionQueryBuilder: Storefront.DiscountApplicationConnectionQuery): Unit {
            connectionQueryBuilder.edges { edgeQueryBuilder ->
                addDiscountApplicationNode(edgeQueryBuilder)
            }
        }

        private fun addDiscountApplicationNode(edgeQueryBuilder: Storefront.DiscountApplicationEdgeQuery): Unit {
            edgeQueryBuilder.node { discountApplicationQueryBuilder ->
                addDiscountApplicationDetails(discountApplicationQueryBuilder)
            }
        }

        /**
         * Only DiscountCodeApplication entries carry the code field; other discount kinds come
         * back without it, which is the case the has("code") check handles.
         */
        private fun addDiscountApplicationDetails(discountApplicationQueryBuilder: Storefront.DiscountApplicationQuery): Unit {
            discountApplicationQueryBuilder.onDiscountCodeApplication { codeApplicationQueryBuilder ->
                addDiscountCodeFields(codeApplicationQueryBuilder)
            }
        }

        private fun addDiscountCodeFields(codeApplicationQueryBuilder: Storefront.DiscountCodeApplicationQuery): Unit {
            codeApplicationQueryBuilder.code()
        }

        /**
         * Lists the shipping options of checkout [checkoutId] as ShippingRate objects with handle,
         * title and price. Unlike the two calls above, this one has no retry handler. Errors also
         * pass their own message with no "generic" replacement: the first GraphQL error's message
         * (possibly null), the exception's, or the transport error's.
         */
        fun fetchShippingRates(checkoutId: String, callback: ProductCallback<List<ShippingRate>>) {
            val mQuery = Storefront.query { buildShippingRatesQuery(checkoutId, it) }
            val client = MyApplicationKt.getGraphClient()
            client.queryGraph(mQuery).enqueue { result ->
                if (result is GraphCallResult.Success) {
                    try {
                        if (result.response.hasErrors) {
                            val firstError = result.response.errors[0] as com.shopify.graphql.support.Error
                            callback.onError(firstError.message())
                        } else {
                            // A missing or non-checkout node throws here and is reported through
                            // the catch with the exception's message.
                            val checkout = result.response.data!!.node as Storefront.Checkout
                            val shippingRateList = ArrayList<ShippingRate>()
                            var items: List<Storefront.ShippingRate>? = null
                            // A null shippingRates makes the let skip the loop, so the caller gets
                            // an empty list rather than an error; a null availableShippingRates
                            // throws instead.
                            items = checkout.availableShippingRates.shippingRates
                            items?.let{
                                for (it1 in it) {
                                    val shippingRate = ShippingRate()
                                    shippingRate.handle = it1.handle
                                    shippingRate.title = it1.title
                                    // The amount is converted to Float, e.g. 5.00 becomes 5.0f;
                                    // the currency is fetched but dropped.
                                    shippingRate.price = it1.price.amount.toFloat()
                                    shippingRateList.add(shippingRate)
                                }
                            }
                            callback.onSuccess(shippingRateList)
                        }
                    } catch (e: Exception) {
                        MyApplicationKt.recordException(e, true)
                        e.printStackTrace()
                        ApiErrorTracker.logThrowable(Screen.ORDER_SUMMARY.key, "getShippingRates", e)
                        callback.onError(e.message)
                    }
                } else if (result is GraphCallResult.Failure) {
                    ApiErrorTracker.logThrowable(Screen.ORDER_SUMMARY.key, "getShippingRates", result.error)
                    // Besides the tracker log, the failure is recorded as a Throwable built from
                    // its message, which reads "null" when there is none.
                    MyApplicationKt.recordThrowable(Throwable(result.error.message.toString()), true)
                    callback.onError(result.error.message)
                }
            }
        }

        /**
         * Takes the raw string and wraps it in ID here, whereas the other two entry points wrap it
         * before building.
         */
        private fun buildShippingRatesQuery(checkoutId: String, rootQueryBuilder: Storefront.QueryRootQuery): Unit {
            rootQueryBuilder.node(ID(checkoutId)) { nodeQueryBuilder ->
                addShippingRatesCheckout(nodeQueryBuilder)
            }
        }

        private fun addShippingRatesCheckout(nodeQueryBuilder: Storefront.NodeQuery): Unit {
            nodeQueryBuilder.onCheckout { checkoutQueryBuilder ->
                addShippingRatesFields(checkoutQueryBuilder)
            }
        }

        /**
         * Also requests the shipping requirement, the address and the chosen line, but
         * fetchShippingRates reads only availableShippingRates.
         */
        private fun addShippingRatesFields(checkoutQueryBuilder: Storefront.CheckoutQuery): Unit {
            checkoutQueryBuilder
                .requiresShipping()
                .shippingAddress { addressQueryBuilder ->
                    addShippingAddressFields(addressQueryBuilder)
                }
                .shippingLine { shippingLineQueryBuilder ->
                    addShippingLineFields(shippingLineQueryBuilder)
                }
                .availableShippingRates { shippingRatesQueryBuilder ->
                    addAvailableShippingRatesFields(shippingRatesQueryBuilder)
                }
        }

        private fun addShippingAddressFields(addressQueryBuilder: Storefront.MailingAddressQuery): Unit {
            addressQueryBuilder
                .name()
                .country()
                .company()
                .address1()
                .zip()
        }

        private fun addShippingLineFields(shippingLineQueryBuilder: Storefront.ShippingRateQuery): Unit {
            shippingLineQueryBuilder
                .title()
                .price { priceQueryBuilder ->
                    addShippingPriceFields(priceQueryBuilder)
                }
                .handle()
        }

        private fun addShippingPriceFields(priceQueryBuilder: Storefront.MoneyV2Query): Unit {
            priceQueryBuilder.amount()
            priceQueryBuilder.currencyCode()
        }

        /**
         * ready is requested alongside the rates but not checked; the null test on shippingRates
         * decides whether the result is empty.
         */
        private fun addAvailableShippingRatesFields(shippingRatesQueryBuilder: Storefront.AvailableShippingRatesQuery): Unit {
            shippingRatesQueryBuilder
                .ready()
                .shippingRates { shippingRateQueryBuilder ->
                    addShippingRateFields(shippingRateQueryBuilder)
                }
        }

        /**
         * handle, price and title are the three fields copied into each ShippingRate.
         */
        private fun addShippingRateFields(shippingRateQueryBuilder: Storefront.ShippingRateQuery): Unit {
            shippingRateQueryBuilder
                .handle()
                .price { priceQueryBuilder ->
                    addShippingRatePriceFields(priceQueryBuilder)
                }
                .title()
        }

        private fun addShippingRatePriceFields(priceQueryBuilder: Storefront.MoneyV2Query): Unit {
            priceQueryBuilder.amount()
            priceQueryBuilder.currencyCode()
        }

        /**
         * Looks up the saved checkout [checkoutID]: when it became an order (paid, e.g. in the web checkout after the
         * app was closed) the local cart is emptied and the checkout forgotten. [callback] gets whether that was so
         * (false also when the checkout could not be read).
         */
        fun fetchCheckout(checkoutID: String, callback: (Boolean) -> Unit) {
            checkOrderCreated(checkoutID, object : ProductCallback<Boolean?> {
                override fun onSuccess(orderCreated: Boolean?) {
                    // Comparing with true makes a null result count as no order.
                    if (orderCreated == true) {
                        try {
                            // Deletes every row of the local cart table. A failure here is logged
                            // but stops neither the checkout reset below nor the callback.
                            QualaroSqliteHelper(MyApplicationKt.instance).writableDatabase.execSQL("DELETE FROM cart")
                        } catch (e: Exception) {
                            MyApplicationKt.recordException(e, true)
                            ApiErrorTracker.logThrowable(Screen.SPLASH.key, "emptyCart", e)
                        }
                        // Runs even if emptying the cart failed, so the finished checkout is
                        // dropped either way.
                        ShopifyUtils.resetCheckout()
                    }
                    callback(orderCreated == true)
                }

                override fun onError(error: String?) {
                    // The error text is dropped, so callers cannot tell a read failure from a
                    // checkout that has no order yet.
                    callback(false)
                }
            })
        }
    }


}
