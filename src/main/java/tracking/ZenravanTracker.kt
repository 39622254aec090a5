/*
 * Sends analytics events (app launch, add to cart, product and collection views, checkout start,
 * customer identity and push tokens) to one endpoint whose URL differs only by its event_type
 * query parameter. Each public track or identify method calls a builder that turns app objects
 * into a request model, then hands it to sendEvent. sendEvent serializes the model with Gson, adds
 * an Authorization header computed from the URL and posts it through StoreApi. The device ID
 * stored under the ZENRAVAN_DID preference is the shared state: EventCallback writes it only after
 * a successful app_launch response, and every builder reads it. Until that first launch call
 * succeeds, events carry an empty device ID and each launch is reported as a first launch.
 */
package tracking

import app.util2.DimensionUtils
import android.content.Context
import applaunch.AppLaunchData
import applaunch.AppLaunchEvent
import applaunch.UtmParams
import com.google.gson.Gson
import com.qualaro.model.AppConfig
import com.qualaro.model.AppConstants
import com.qualaro.model.Order
import com.qualaro.model.Product2
import com.qualaro.model.UserSession
import com.qualaro.robin.kotlin.crashReporter
import db.ResponseWrapper
import app.zenravan.EventInfo
import app.zenravan.TrackEventRequest
import identify.IdentifyEvent
import identify.IdentifyProperty
import app.api.LogLevel
import analytics2.MetricType
import prefs.PreferenceManager2
import app.pushtoken.SaveMPushTokenRequest
import utils.AppEnums
import app.core.DeviceInfo
import app.core.ShopifyUtils
import app.parser.ProductCallback
import parser.StoreApi
import java.security.NoSuchAlgorithmException
import java.util.ArrayList
import java.util.Locale
import org.json.JSONException
import org.json.JSONObject

/**
 * Holds no instance state of its own: every instance reads the same companion constants and the
 * same preference keys, so separate instances behave identically.
 */
class ZenravanTracker {
    companion object {
        /**
         * Each event_type value pairs with one URL below. sendEvent and EventCallback compare
         * their event argument to appLaunchEvent to decide whether to attach the device ID and
         * whether to store the IDs in the response.
         */
        private val appLaunchEvent = "app_launch"
        private val trackEvent = "track_event"
        private val identifyCustomerEvent = "identify_customer"
        private val pushTokenEvent = "mobile_push_token"

        fun getAppLaunchEvent(): String {
            return appLaunchEvent
        }

        /**
         * The four URLs are computed once, when the companion object is first initialized, from
         * AppConstants.BASE_API_URL and APP_ID; nothing in this class reassigns them.
         */
        private var appLaunchUrl =
            AppConstants.BASE_API_URL + "/zenravan?event_type=${appLaunchEvent}&appid=${AppConstants.APP_ID}"
        private var trackEventUrl =
            AppConstants.BASE_API_URL + "/zenravan?event_type=${trackEvent}&appid=${AppConstants.APP_ID}"
        private var identifyCustomerUrl =
            AppConstants.BASE_API_URL + "/zenravan?event_type=${identifyCustomerEvent}&appid=${AppConstants.APP_ID}"
        private var pushTokenUrl =
            AppConstants.BASE_API_URL + "/zenravan?event_type=${pushTokenEvent}&appid=${AppConstants.APP_ID}"

        /**
         * These names go into TrackEventRequest.name. All four events are posted to trackEventUrl
         * and are told apart only by this name.
         */
        private val addToCartEvent = "Add To Cart"
        private val collectionViewedEvent = "Collection Viewed"
        private val productViewedEvent = "Product Viewed"
        private val checkoutStartedEvent = "Checkout Started"

        private val utmSource = "utm_source"
        private val utmMedium = "utm_medium"
        private val utmCampaign = "utm_campaign"

        // Event property keys
        private val deviceIdKey = "Device Id"
        private val discountKey = "Discount"
        private val brandKey = "Brand"
        private val priceKey = "Price"
        private val productIdKey = "Product Id"
        private val productImageKey = "Product Image"
        private val productNameKey = "Product Name"
        private val productSkuKey = "Product Sku"
        private val tagsKey = "Tags"
        private val currencyKey = "Currency"
        private val collectionNameKey = "Collection Name"
        private val collectionIdKey = "Collection ID"
        private val availableKey = "Available"
        private val imageUrlKey = "Image URL"
        private val productUrlKey = "Product URL"
        private val totalProductsKey = "Total Products"
        private val amountKey = "Amount"
        private val cartTokenKey = "Cart Token"
        private val checkoutIdKey = "Checkout Id"
        private val checkoutTokenKey = "Checkout Token"
        private val checkoutUrlKey = "Checkout Url"
        private val nameKey = "name"
        private val emailKey = "email"
        private val mobileKey = "mobile"
    }

    /**
     * Whole seconds since the Unix epoch; the builders narrow this to Int for their timestamps.
     */
    private fun currentTimeSeconds(): Long {
        return System.currentTimeMillis() / 1000
    }

    // Lower-cased simple type name of the value; Int is reported as "integer"
    private fun getValueType(value: Any): String {
        // For example, "abc" gives "string", 5 gives "integer", 5L gives "long" and true gives
        // "boolean". A value whose class has no simple name, such as an anonymous object, gives an
        // empty type.
        val valueType = value::class.simpleName
        if (valueType.isNullOrEmpty()) return ""
        return valueType.lowercase(Locale.getDefault()).let { if (it == "int") "integer" else it }
    }

    fun sendEvent(request: Any?, url: String, event: String) {
        // In preview mode nothing is posted, so no callback runs and no device ID is stored.
        if(AppConstants.HAS_PREVIEW_MODE_ENABLED){
            return
        }

        try {
            val headers = JSONObject()
            // Gson writes a null request as the text "null", which JSONObject rejects with a
            // JSONException; the catch below logs it and the event is dropped.
            val requestBody = JSONObject(Gson().toJson(request))

            // Add device ID for app launch event
            if (event == appLaunchEvent && getDeviceId().isNotEmpty() ) {
                requestBody.put("did", getDeviceId())

            }
            // The header value depends on the full URL, query string included, so it is computed
            // per call from the event's own URL.
            headers.put("Authorization", DimensionUtils.encode(DimensionUtils.toKey(url)))
            // The response goes to EventCallback. It needs the URL for error logging and the event
            // name to select the app_launch handling.
            StoreApi.fetchJsonCheckingSuccess(url, headers, requestBody, EventCallback(url, event))

        }catch (e : NoSuchAlgorithmException) {
            crashReporter.logException(e, false)
            e.printStackTrace()
        }
        catch (e: JSONException) {
            crashReporter.logException(e, false)
            e.printStackTrace()
        }

    }

    // Event builders
    fun buildAppLaunchEvent(mContext: Context, utMforZenravan:String): AppLaunchEvent {
        // isFirstLaunch is true whenever no device ID has been saved yet, so it stays true across
        // launches until one app_launch response succeeds. utmReferrer and utmParams.utmSource
        // read the same key and so always hold the same value.
        val appLaunchData = AppLaunchData(
            versionCode = DeviceInfo().versionCode,
            appVersion = DeviceInfo().appVersion.toString(),
            networkCarrier = DeviceInfo().getNetworkOperator(mContext) ,
            deviceManufacturer = DeviceInfo().manufacturer.toString(),
            deviceModel =  DeviceInfo().model.toString(),
            deviceType = DeviceInfo().deviceType.toString(),
            isFirstLaunch = getDeviceId().isEmpty(),
            language = AppConfig.defaultLanguage,
            appName = DeviceInfo().platform.toString(),
            osVersion = DeviceInfo().osVersion.toString(),
            osPlatform = DeviceInfo().osName.toString(),
            utmReferrer = getUtmParam(utmSource, utMforZenravan),
            sdkVersion = DeviceInfo().sdkVersion,
            utmParams = UtmParams(
                utmCampaign = getUtmParam(utmCampaign, utMforZenravan),
                utmMedium = getUtmParam(utmMedium, utMforZenravan),
                utmSource = getUtmParam(utmSource, utMforZenravan)
            )
        )

        return AppLaunchEvent(
            timestamp =  currentTimeSeconds().toInt(),
            data = appLaunchData,
        )

    }

    fun buildAddToCartEvent(qualaroProduct: Product2): TrackEventRequest {
        val eventProperties = ArrayList<EventInfo>()
        val timestamp = currentTimeSeconds().toInt()

        // The device ID is sent both as a property here and as the request's did field.
        eventProperties.add(EventInfo(deviceIdKey, getValueType( getDeviceId()),  getDeviceId()))
        eventProperties.add(EventInfo(brandKey, getValueType(qualaroProduct.vendor),qualaroProduct.vendor))
        // Discount is always the integer 0, and Currency comes from AppConfig rather than from the
        // product. The order of these adds is the order of the info list.
        eventProperties.add(EventInfo(discountKey, getValueType(0), 0))
        eventProperties.add(EventInfo(priceKey, getValueType(qualaroProduct.sellingPrice), qualaroProduct.sellingPrice))
        eventProperties.add(EventInfo(productIdKey, getValueType(qualaroProduct.productID), qualaroProduct.productID))
        eventProperties.add(EventInfo(productImageKey, getValueType(qualaroProduct.imageUrl), qualaroProduct.imageUrl))
        eventProperties.add(EventInfo(productNameKey, getValueType(qualaroProduct.name), qualaroProduct.name))
        eventProperties.add(EventInfo(productSkuKey, getValueType(qualaroProduct.sku), qualaroProduct.sku))
        eventProperties.add(EventInfo(tagsKey, getValueType(qualaroProduct.tags), qualaroProduct.tags))

        eventProperties.add(EventInfo(currencyKey, getValueType(AppConfig.isoCurrencyCode), AppConfig.isoCurrencyCode))

        return TrackEventRequest(
            did = getDeviceId(),
            info=eventProperties,
            timestamp = timestamp,
            name =  addToCartEvent
        )

    }

    fun buildCollectionViewedEvent(collectionObj: JSONObject): TrackEventRequest {
        val eventProperties = ArrayList<EventInfo>()
        val timestamp = (currentTimeSeconds()).toInt()

        // Title takes precedence, and the handle is used as the collection name only when there is
        // no title key. If neither key exists, the name property is left out.
        if(collectionObj.has("title")){
            val collTitle = collectionObj.getString("title")
            eventProperties.add(EventInfo(collectionNameKey, getValueType(collTitle), collTitle))
        }
        else if(collectionObj.has("handle")) {
            val collTitle = collectionObj.getString("handle")
            eventProperties.add(EventInfo(collectionNameKey, getValueType(collTitle), collTitle))
        }

        if(collectionObj.has("collection_id")){
            // getString returns a numeric JSON value as text, so both 12345 and "12345" become
            // 12345L. A non-numeric ID makes toLong throw NumberFormatException, which this
            // builder does not catch.
            val collId = collectionObj.getString("collection_id").toString().toLong()
            eventProperties.add(EventInfo(collectionIdKey, getValueType(collId), collId))
        }

        return TrackEventRequest(
            did = getDeviceId(),
            info=eventProperties,
            timestamp = timestamp,
            name =  collectionViewedEvent
        )
    }

    fun buildCheckoutStartedEvent(order: Order): TrackEventRequest {
        val eventProperties = ArrayList<EventInfo>()
        val timestamp = (currentTimeSeconds()).toInt()

        // Total Products is the size of orderedItems.
        eventProperties.add(EventInfo(totalProductsKey, getValueType(order.orderedItems.size), order.orderedItems.size))
        eventProperties.add(EventInfo(amountKey, getValueType(order.totalPrice), order.totalPrice))
        // Cart Token is always an empty string, and both Checkout Id and Checkout Token carry
        // order.checkoutID.
        eventProperties.add(EventInfo(cartTokenKey, getValueType(""), ""))
        eventProperties.add(EventInfo(checkoutIdKey, getValueType(order.checkoutID), order.checkoutID))
        eventProperties.add(EventInfo(checkoutTokenKey, getValueType(order.checkoutID), order.checkoutID))
        eventProperties.add(EventInfo(checkoutUrlKey, getValueType(order.shopifyCheckoutURL), order.shopifyCheckoutURL))
        eventProperties.add(EventInfo(deviceIdKey, getValueType( getDeviceId()),  getDeviceId()))

        return TrackEventRequest(
            did = getDeviceId(),
            info=eventProperties,
            timestamp = timestamp,
            name =  checkoutStartedEvent
        )
    }

    fun buildIdentifyCustomerEvent(user: UserSession): IdentifyEvent {
        val properties = ArrayList<IdentifyProperty>()
        val timestamp = (currentTimeSeconds()).toInt()
        // userId is the result of DimensionUtils.encodeId applied to the string form of the user's
        // ID.
        val userId = DimensionUtils.encodeId(user.id.toString())

        // Empty name, email or phone values are omitted rather than sent blank. A user with none
        // of them produces an empty properties list.
        if(user.name.isNotEmpty()) properties.add(IdentifyProperty(nameKey, getValueType(user.name), user.name))
        if (user.email.isNotEmpty()) properties.add(IdentifyProperty(emailKey, getValueType(user.email), user.email))
        if (user.phoneNumber.isNotEmpty()) properties.add(IdentifyProperty(mobileKey, getValueType(user.phoneNumber), user.phoneNumber))

        return IdentifyEvent(
            userId = userId,
            did = getDeviceId(),
            properties=properties,
            timestamp = timestamp
        )
    }

    fun buildProductViewedEvent(productObj: Product2): TrackEventRequest {
        val eventProperties = ArrayList<EventInfo>()
        val timestamp = (currentTimeSeconds()).toInt()

        // Unlike add to cart, tags go under the literal key "Tag" rather than tagsKey, and no
        // device ID or currency property is added.
        eventProperties.add(EventInfo(availableKey, getValueType(productObj.isStockAvailable()), productObj.isStockAvailable()))
        eventProperties.add(EventInfo(brandKey, getValueType(productObj.getVendor()), productObj.getVendor()))
        eventProperties.add(EventInfo(imageUrlKey, getValueType(productObj.getImageUrl()), productObj.getImageUrl()))
        eventProperties.add(EventInfo(priceKey, getValueType(productObj.sellingPrice), productObj.sellingPrice))
        eventProperties.add(EventInfo(productIdKey, getValueType(productObj.getProductID()), productObj.getProductID()))
        eventProperties.add(EventInfo(productNameKey, getValueType(productObj.getName()), productObj.getName()))
        // A null product URL is sent as an empty string.
        val prdUrl = productObj.getProductURL() ?:""
        eventProperties.add(EventInfo(productUrlKey, getValueType(prdUrl), prdUrl))
        var tags = productObj.tags

        eventProperties.add(EventInfo("Tag", getValueType(tags), tags))

        return TrackEventRequest(
            did = getDeviceId(),
            info=eventProperties,
            timestamp = timestamp,
            name =  productViewedEvent
        )
    }

    fun buildPushTokenEvent(user: String): SaveMPushTokenRequest {
        val timestamp = (currentTimeSeconds()).toInt()
        // token holds the argument (registerPushToken passes the FCM token), and type is fixed to
        // "fcm".
        return SaveMPushTokenRequest(
            did = getDeviceId(),
            timestamp = timestamp,
            token = user,
            type = "fcm"
        )
    }
    fun getDeviceId(): String {
        // Returns an empty string until an app_launch response has stored an ID. Every builder's
        // did field and the first-launch flag depend on this default.
        return PreferenceManager2.getString("ZENRAVAN_DID", "").toString()
    }
    // Utility functions
    fun getUtmParam(key: String, utmReferrer: String): String? {
        // For example, key "utm_medium" with "utm_source=news&utm_medium=email" gives "email".
        // Pairs without "=" are skipped and the first match wins. Only the text between the first
        // and second "=" is returned, values are not URL-decoded, and no match gives null.
        return utmReferrer.split("&").find { it.split("=").size > 1 && it.split("=")[0] == key }
            ?.split("=")?.get(1)
    }

    fun trackAddToCart(qualaroProduct: Product2) {
        sendEvent(buildAddToCartEvent(qualaroProduct), trackEventUrl, trackEvent)
    }

    fun trackAppLaunch(mContext: Context, utMforZenravan: String) {
        sendEvent(buildAppLaunchEvent(mContext,utMforZenravan), appLaunchUrl, appLaunchEvent)
    }

    fun trackCheckoutStarted(order: Order) {
        // Orders without a checkout URL are not reported at all.
        if(order.shopifyCheckoutURL.isEmpty()) return

        sendEvent(buildCheckoutStartedEvent(order), trackEventUrl, trackEvent)
    }

    fun trackCollectionViewed(collectionObj: JSONObject) {
        sendEvent(buildCollectionViewedEvent(collectionObj), trackEventUrl, trackEvent)
    }

    fun identifyCustomer(user: UserSession) {
        sendEvent(buildIdentifyCustomerEvent(user), identifyCustomerUrl, identifyCustomerEvent)
    }

    fun trackProductViewed(productObj: Product2) {
        sendEvent(buildProductViewedEvent(productObj), trackEventUrl, trackEvent)
    }

    fun registerPushToken(fcmToken: String) {
        sendEvent(buildPushTokenEvent(fcmToken), pushTokenUrl, pushTokenEvent)
    }

    /**
     * Declared as a nested class, not an inner one, so it keeps only the URL and event name it is
     * given. sendEvent creates a fresh callback for each request.
     */
    class EventCallback(private val url: String, private val event: String) : ProductCallback<JSONObject> {
        override fun onSuccess(res: JSONObject?) {
            try {
                // Only app_launch responses are read; success replies to every other event are
                // ignored.
                if(event == appLaunchEvent) {
                    val res: ResponseWrapper = Gson().fromJson(res.toString(), ResponseWrapper::class.java)
                    // did and sid are stored independently, each only when success is true and
                    // that field is present.
                    if (res.success == true) {
                        res.data?.did?.let {
                            PreferenceManager2.putString(
                                "ZENRAVAN_DID",
                                it
                            )
                        }
                        res.data?.sid?.let {
                            PreferenceManager2.putString(
                                "ZENRAVAN_SID",
                                it
                            )
                        }
                    }
                }
            } catch (e: Exception) {
                // Any parsing or storage error is logged and swallowed, so the stored IDs keep
                // whatever values they had before.
                crashReporter.logException(e, false)
                e.printStackTrace()
            }

        }

        override fun onError(errorMessage: String) {
            // A failure is only logged, as an ERROR_TRACKER metric carrying the URL and message.
            // The event is not retried and no ID is stored.
            ShopifyUtils.logApiEvent(
                AppEnums.Integration.ZENRAVAN.value,
                url,
                0,
                true,
                errorMessage,
                AppConstants.EMPTY_STRING,
                AppConstants.EMPTY_STRING,
                AppConstants.EMPTY_STRING,
                AppConstants.EMPTY_STRING,
                AppConstants.EMPTY_STRING,
                LogLevel.ERROR,
                MetricType.ERROR_TRACKER
            )
        }
    }
}
