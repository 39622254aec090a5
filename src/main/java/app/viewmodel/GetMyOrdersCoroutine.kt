/*
 * Runs the orders request with a blocking call, parses the body with Gson into a GraphQlResponse,
 * and converts the customer's order nodes into Order objects that are handed to onSuccess.
 * Transport exceptions, parse failures and GraphQL errors all go to onError together with logData
 * instead. Results reach callers only through these two callbacks, and the scope argument is not
 * used.
 */
package app.viewmodel

import com.google.gson.Gson
import com.qualaro.model.Order
import com.qualaro.robin.kotlin.data.model.response.GraphQlResponse
import kotlinx.coroutines.CoroutineScope
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject

/**
 * Runs the orders request and maps the returned order nodes to [Order] objects.
 */
internal class GetMyOrdersCoroutine(
    private val client: OkHttpClient,
    private val request: Request,
    private val onError: Function2<String, JSONObject, Unit>,
    private val logData: JSONObject,
    private val onSuccess: Function1<List<Order>, Unit>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            // execute() blocks the calling thread until the response arrives, and network or I/O
            // failures throw to the outer catch.
            val response = client.newCall(request).execute().body?.string()
            var orderResponse: GraphQlResponse? = null
            if (response != null) {
                try {
                    orderResponse = Gson().fromJson(response, GraphQlResponse::class.java)
                } catch (e: Exception) {
                    // After a parse failure orderResponse stays null, so the branch below is
                    // skipped and onSuccess is not called.
                    onError(e.message.toString(), logData)
                }


                if (orderResponse != null) {
                    if (orderResponse.errors == null) {
                        val ordersList: MutableList<Order> = mutableListOf()
                        // If data, customer, orders or nodes is missing, onSuccess still runs,
                        // with an empty list rather than an error.
                        if (orderResponse.data?.customer?.orders?.nodes != null
                        ) {
                            // map is used only for its side effect: each node, including a null
                            // one, adds exactly one Order, and a null node leaves that Order's
                            // fields unset.
                            orderResponse.data.customer.orders.nodes.map {
                                val order =
                                    Order()
                                if (it != null) {
                                    order.orderID = it.id
                                    order.orderNumber = it.name
                                }
                                if (it != null) {
                                    // Keeps the text before the first 'T', so an ISO timestamp
                                    // keeps only its date part, and a string without 'T' is kept
                                    // whole.
                                    order.orderDate = it.createdAt?.substringBefore('T')
                                }
                                if (it != null) {
                                    order.orderStatus = it.financialStatus
                                }
                                if (it != null) {
                                    order.orderStatusUrl = it.statusPageUrl
                                }
                                if (it != null) {
                                    order.orderIdTranslateKey = it.id
                                }
                                if (it != null) {
                                    order.totalPrice =
                                        it.totalPrice?.amount ?: 0f
                                }
                                ordersList.add(order)
                            }
                        }

                        onSuccess(ordersList)

                    } else {
                        // Only the first GraphQL error's message is reported, and the rest are
                        // dropped.
                        onError(orderResponse.errors[0].message.toString(), logData)
                    }
                }
            }
        } catch (e: Exception) {
            // Also catches exceptions thrown from inside the onSuccess or onError callbacks.
            onError(e.message.toString(), logData)
        }
    }
}
