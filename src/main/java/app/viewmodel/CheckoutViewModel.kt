/*
 * Builds and sends the checkout requests for the cart and product detail screens: one opens a
 * checkout by id, one goes to Razorpay and one to ShopFlo, the latter two built from an Order and
 * the signed-in user. Each method checks myApplication.isConnected first and reports "NO INTERNET
 * CONNECTION" through its callback when offline. Results come back through handleResult on the
 * repository call. The Razorpay and ShopFlo methods log the serialized request with the error or
 * response before invoking the callback. An exception thrown while building or sending is printed
 * and logged, and the callback is not called then.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import analytics2.MetricType
import app.api.LogLevel
import app.api.Screen
import app.core.ApiErrorTracker
import app.model.shop.LineItemDiscounts
import app.model.shop.LinePrice
import app.model.shop.NewCheckoutFlowRequestBody
import app.model.shop.RazorpayLineItem
import app.model.shop.RazorpayRequestBody
import app.model.shop.ShopFloDiscounts
import app.model.shop.ShopFloLineItem
import app.model.shop.ShopFloOCCRequestBody
import app.model.shop.Tax
import app.repository.CartAndPdpRepository
import com.google.gson.Gson
import com.qualaro.model.AppConfig
import com.qualaro.model.AppConstants
import com.qualaro.model.Order
import com.qualaro.model.UserSession
import com.qualaro.robin.kotlin.data.model.response.CheckoutResponse
import com.qualaro.robin.kotlin.data.model.response.RazorpayResponse
import com.qualaro.robin.kotlin.data.model.response.ShopFloOccResponse
import com.qualaro.robin.kotlin.myApplication
import org.json.JSONObject

/**
 * Holds no state of its own; each call depends only on the repository, the arguments and the
 * shared app and session objects.
 */
class CheckoutViewModel(private val repository: CartAndPdpRepository) : ViewModel() {

    fun initNewCheckoutFlow(
        checkoutId: String,
        newCheckoutFlowInterface: ResponseCallback2<CheckoutResponse>
    ) {
        // An exception in this block is only logged under the cart screen, so the caller gets
        // neither onError nor onResponse.
        try {
            val body = NewCheckoutFlowRequestBody(AppConstants.APP_ID, checkoutId)
            if (myApplication.isConnected) {
                // handleResult takes the failure handler first and the success handler second.
                repository.proceedToCheckout2(body).handleResult(
                    { newCheckoutFlowInterface.onError(it) },
                    { newCheckoutFlowInterface.onResponse(it) }
                )

            } else
                newCheckoutFlowInterface.onError(Throwable("NO INTERNET CONNECTION"))

        } catch (exception: Exception) {
            exception.printStackTrace()
            ApiErrorTracker.logException(
                Screen.CART.key,"initNewCheckoutFlow",exception
            )
        }
    }

    fun startRazorpayCheckout(
        order: Order,
        fromPDP: Boolean,
        razorpayOccInterface: CheckoutCallback<RazorpayResponse?>
    ) {
        // Chosen once so that every log entry for this call, including the exception log, is filed
        // under the screen that started checkout.
        val screen = if (fromPDP) Screen.PRODUCT_DETAIL.key else Screen.CART.key
        try {
            // The full URL is passed to the repository and used as the log key; the exception log
            // below uses only the path.
            val API_ENDPOINT_RAZORPAY = AppConstants.BASE_API_URL + "/v1/razorpay/checkout?"

            val lineItems= ArrayList<RazorpayLineItem>()
            if (myApplication.isConnected) {
                // Each ordered item becomes one Razorpay line with its selling price, and its
                // option string as the variant id; free quantities get no separate handling here.
                order.orderedItems.forEach {
                    val razorpayItem = RazorpayLineItem()
                    razorpayItem.name=it.name
                    razorpayItem.variantId=it.getOptionString()
                    razorpayItem.price=it.sellingPrice
                    razorpayItem.quantity=it.quantity

                    lineItems.add(razorpayItem)
                }
                // order.totalPrice fills two of the arguments; name, phone and email fall back to
                // empty strings when no user is signed in.
                val razorpayRequestBody = RazorpayRequestBody(
                    order.totalPrice,
                    order.checkoutID,
                    UserSession.getCurrentUser()?.name ?: "",
                    AppConfig.isoCurrencyCode,
                    UserSession.getCurrentUser()?.phoneNumber ?: "",
                    lineItems,
                    order.totalPrice,
                    UserSession.getCurrentUser()?.email ?: ""
                )
                repository.initRazorpay(
                    API_ENDPOINT_RAZORPAY, AppConstants.APP_ID, razorpayRequestBody
                ).handleResult({
                    val requestBodyString = Gson().toJson(razorpayRequestBody)

                    // The request body is serialized only here, once for whichever outcome occurs,
                    // and logged with the error message at ERROR level before the failure is
                    // reported.
                    ApiErrorTracker.logEvent(
                        screen,
                        API_ENDPOINT_RAZORPAY,
                        org.json.JSONObject().apply {
                            put("requestBody", requestBodyString)
                            put("error", it.message)
                        },
                        LogLevel.ERROR,
                        MetricType.ERROR_TRACKER)

                    razorpayOccInterface.onError(it)
                }, { razorpayResponse ->
                    val requestBodyString = Gson().toJson(razorpayRequestBody)

                    ApiErrorTracker.logEvent(
                        screen,
                        API_ENDPOINT_RAZORPAY,
                        JSONObject().apply {
                            put("requestBody", requestBodyString)
                            put("response",razorpayResponse)
                        },
                        LogLevel.INFO,
                        MetricType.API_TRACKER)

                    // Hands on a new RazorpayResponse built from just status and htmlContent,
                    // rather than the object received.
                    razorpayOccInterface.onSuccess(
                        RazorpayResponse(
                            razorpayResponse.status, razorpayResponse.htmlContent
                        )
                    )

                })

            } else
                razorpayOccInterface.onError(Throwable("NO INTERNET CONNECTION"))
        } catch (e: Exception) {
            e.printStackTrace()
            ApiErrorTracker.logException(
                screen,"/v1/razorpay/checkout?",e)
        }
    }


    fun startShopFloCheckout(
        order: Order,
        fromPDP: Boolean,
        shopFloOCCInterface: CheckoutListener<ShopFloOccResponse>
    ) {
        val screen = if (fromPDP) Screen.PRODUCT_DETAIL.key else Screen.CART.key
        try{
            if (myApplication.isConnected) {
                val lineItems = ArrayList<ShopFloLineItem>()

                // Free units and paid units of an item become separate ShopFlo lines. Example:
                // quantity 3, freeQuantity 1, original price 100 and selling price 80 give one
                // free line of quantity 1 discounted by 100, and one paid line of quantity 2
                // priced 100 with a discount of 20.
                order.orderedItems.forEach {
                    val lineItem = ShopFloLineItem().apply {
                        this.name = it.getName()
                        this.id = it.getOptionString()
                        // Counts only the paid units; the free ones are added as their own lines
                        // below.
                        this.quantity = it.quantity - it.freeQuantity.toInt()
                        this.images = arrayListOf(it.imageUrl)
                    }

                    // The original unit price is sent as total and subtotal; any markdown to the
                    // selling price goes in as a discount, not as a lower total.
                    val linePriceItem = LinePrice().apply {
                        this.total = it.original_unit_price.toString()
                        this.subTotal = it.original_unit_price.toString()
                    }

                    val freeProductsCount = it.freeQuantity.toInt()
                    if (freeProductsCount > 0) {

                        // each free unit is sent as its own line item, discounted by its full price
                        for (i in 0 until it.freeQuantity.toInt()) {

                            // Each free unit carries the full original price and a zero tax marked
                            // not included.
                            val freeVariantItem = ShopFloLineItem(
                                id = it.optionString,
                                quantity = 1,
                                name = it.name,
                                images = arrayListOf(it.imageUrl),
                                linePrice = LinePrice(
                                    subTotal = it.original_unit_price.toString(),
                                    total = it.original_unit_price.toString(),
                                    tax = Tax("00.00", false)
                                )
                            )

                            // A zero price gets no discount entry, since the line already costs
                            // nothing.
                            if (it.original_unit_price > 0) {
                                freeVariantItem.linePrice?.discounts = arrayListOf(
                                    LineItemDiscounts(
                                        "Cart_discount", it.original_unit_price.toString()
                                    )
                                )
                                // Gives the paid line its price even when it has no markdown; this
                                // runs once per free unit with the same object.
                                lineItem.linePrice = linePriceItem
                            }
                            lineItems.add(freeVariantItem)
                        }
                    } else {
                        // Reached only when the item has no free units; without a markdown,
                        // lineItem.linePrice stays unset until the check below assigns it.
                        if (it.original_unit_price > it.sellingPrice.toFloat()) {
                            val discountAmount = it.original_unit_price - it.sellingPrice.toFloat()
                            if (discountAmount > 0) {
                                linePriceItem.discounts = arrayListOf(
                                    LineItemDiscounts(
                                        "Cart_discount", discountAmount.toString()
                                    )
                                )
                            }
                            lineItem.linePrice = linePriceItem
                        }
                    }


                    // The paid line is sent only when units remain after the free ones; quantity 2
                    // with freeQuantity 2 yields two free lines and no paid line. The markdown
                    // discount is worked out again here because the free-unit branch above skips
                    // it.
                    if (it.quantity > it.freeQuantity.toInt()) {
                        if (it.original_unit_price > it.sellingPrice.toFloat()) {
                            val discountAmount = it.original_unit_price - it.sellingPrice.toFloat()
                            if (discountAmount > 0) {
                                linePriceItem.discounts = arrayListOf(
                                    LineItemDiscounts(
                                        "Cart_discount", discountAmount.toString()
                                    )
                                )
                            }
                        }
                        lineItem.linePrice = linePriceItem
                        lineItems.add(lineItem)
                    }
                    // Sets a zero tax, marked not included, on the paid line's price; this runs
                    // for every item, after linePriceItem has been assigned to lineItem.
                    linePriceItem.tax = Tax().apply {
                        amount = "00.00"
                        included = false
                    }
                }

                // Order-level discounts are a fixed single entry, independent of the items.
                val shopFloOCCRequestBody = ShopFloOCCRequestBody(
                    checkoutId = order.checkoutID,
                    items = lineItems,
                    discounts = arrayListOf(
                        ShopFloDiscounts(
                            "discount", "Cart_discount", "test", "00"
                        )
                    )
                )

                // Used only as the log key; the repository call takes no URL.
                val API_ENDPOINT_OCC = "/api/shop-flo-checkoutv2"
                repository.postShopFlowOcc(shopFloOCCRequestBody).handleResult({
                    val requestBodyString = Gson().toJson(shopFloOCCRequestBody)

                    ApiErrorTracker.logEvent(
                        screen,
                        API_ENDPOINT_OCC,
                        JSONObject().apply {
                            put("requestBody", requestBodyString)
                            put("error", it.message)
                        },
                        LogLevel.ERROR,
                        MetricType.ERROR_TRACKER)

                    // The error is logged before the listener is told.
                    shopFloOCCInterface.onError(it)
                }, { shopFloOccRespose ->
                    val requestBodyString = Gson().toJson(shopFloOCCRequestBody)

                    ApiErrorTracker.logEvent(
                        screen,
                        API_ENDPOINT_OCC,
                        JSONObject().apply {
                            put("requestBody", requestBodyString)
                            put("response",shopFloOccRespose)
                        },
                        LogLevel.INFO,
                        MetricType.API_TRACKER)
                    // The response is passed on as received, after the INFO log.
                    shopFloOCCInterface.onSuccess(
                        shopFloOccRespose
                    )
                })

            } else
                shopFloOCCInterface.onError(Throwable("NO INTERNET CONNECTION"))
        }
        catch(e:Exception){
            e.printStackTrace()
            ApiErrorTracker.logException(
                screen,"/api/shop-flo-checkoutv2",e)
        }
    }
}
