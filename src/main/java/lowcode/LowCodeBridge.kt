/*
 * Turns JSON requests from script-driven web content into native cart, coupon, navigation,
 * key/value storage and view-styling actions, and builds the JSON replies sent back. Each entry
 * point parses a JSON string, checks its fields in a fixed order, does the work through the cart
 * database, preferences or the registered BridgeListener, and answers through a callback. Replies
 * come from the companion's builders, and most of them embed a fresh appContext snapshot of user,
 * settings, cart summary, theme colours and coupons. The listener and the short-lived key/value
 * cache live in the companion, so every instance shares them, and listener-backed calls silently
 * do nothing until setListener has run. Batch methods collect one entry per item in a JsonArray
 * and turn any non-success entry into an error_1200 reply that lists those entries as reasons.
 * Most methods catch and print exceptions, so malformed input often ends with no callback at all.
 */
package lowcode

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.View
import android.webkit.JavascriptInterface
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.preference.PreferenceManager
import app.api.LogLevel
import app.api.Screen
import app.checkout2.CartSummary
import app.checkout2.CheckoutPayload
import app.checkout2.CheckoutSettings
import app.checkout2.Coupon
import app.checkout2.Customer
import app.checkout2.LineItem
import app.checkout2.ThemeColors
import app.dialogs.DialogHelper
import analytics2.AnalyticsKeys
import app.localdb.CartDatabase
import app.parser.ProductCallback
import app.localdb.QualaroSqliteHelper
import app.otp.LoadingDialogManager
import parser.StoreApi
import prefs.PreferenceManager2
import app.resources.StringRes
import app.settings.AppSettings2
import app.settings.CartSettings
import app.util2.DimensionUtils
import app.util2.LanguageManager
import app.util2.NavigationHelper
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.qualaro.engineeringmetrics.Analytics
import com.qualaro.model.AppConfig
import com.qualaro.model.AppConstants
import com.qualaro.model.DynamicObject
import com.qualaro.model.Product2
import com.qualaro.model.ProductVariant
import com.qualaro.model.UserSession
import com.qualaro.robin.activity.HTMLActivity
import com.qualaro.robin.activity.HomeActivity
import com.qualaro.robin.activity.ProductDetailsActivity
import com.qualaro.robin.kotlin.appInstance
import com.qualaro.robin.kotlin.customWidget.webviewbanner.WebViewCallback
import com.qualaro.robin.kotlin.customWidget.webviewbanner.WebviewBannerWidget
import com.qualaro.widget.other.FontButton
import java.net.URI
import java.net.URLEncoder
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import java.util.regex.Pattern
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Instances hold no fields of their own; every method works on its arguments or on companion
 * state. addProduct creates a throwaway LowCodeBridge only to call storeDiscountDetails, and that
 * instance still reaches the same shared listener.
 */
class LowCodeBridge {

    /**
     * Reads navigationType, handle and actionId, using "" for any key that is absent, and passes
     * them with the callback to the listener, which decides how to navigate and when to answer.
     * With no listener set nothing happens and the callback is never called. Malformed JSON is
     * only printed.
     */
    fun handleNavigation(navigationDetails: String, callback: Function1<String, Unit>){
        try {
            val jsonObject = JSONObject(navigationDetails)
            val prefDomainName: String = if (jsonObject.has("navigationType")) jsonObject.getString("navigationType") else ""
            // A handle that is present but empty becomes the literal text "null", while a missing
            // handle stays "". The companion's navigate treats "null" as a missing target for
            // COLLECTION and PDP and answers error_1007 for them. Example: {"handle":""} gives
            // "null", and {} gives "".
            val prefAccessToken: String = if (jsonObject.has("handle")) if (jsonObject.getString("handle").isNotEmpty()) jsonObject.getString("handle") else "null" else ""
            val actionId: String = if (jsonObject.has("actionId")) jsonObject.getString("actionId") else ""
            listener?.lowCodePageNavigation(prefDomainName, prefAccessToken, actionId, callback)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


    /**
     * Logs one analytics event for the given screen and action name at INFO level, under a fixed
     * category string. data must be a JSON object string; anything else throws in the JSONObject
     * constructor, and the event is dropped with the stack trace printed.
     */
    fun trackAction(actionName: String, data: String, screen: Screen) {
        try {
            val jsonObject = JSONObject(data)
            Analytics.logEvent(screen,  actionName, jsonObject, "XtendActions", LogLevel.INFO)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Adds or removes order-level custom attributes kept as one JSON map in PreferenceManager2
     * under low_code_order_custom_attributes. isAddCustomAttributes picks merge or delete. The
     * payload's orderCustomAttributes object supplies the keys, and with no such object the stored
     * map is written back unchanged.
     */
    fun updateOrderCustomAttributes(data: String, isAddCustomAttributes: Boolean) {
        try {
            val jsonObject = JSONObject(data)
            val customAttributesObject = jsonObject.optJSONObject("orderCustomAttributes")
            // Starts from the stored map, so successive calls accumulate. Example: stored
            // {"gift":"yes"} plus an add of {"note":"hi"} saves {"gift":"yes","note":"hi"}.
            val map = Utils.getOrderCustomAttributes()
            if (customAttributesObject != null) {
                val keys = customAttributesObject.keys()
                if(isAddCustomAttributes){
                    while (keys.hasNext()) {
                        val key = keys.next()
                        // Values are stored in their text form, so a number 5 is saved as "5" and
                        // a nested object as its JSON text. A later add with the same key replaces
                        // the earlier value.
                        map[key] = customAttributesObject.get(key).toString()
                    }
                }else{
                    // Removal uses only the keys of the payload; their values are ignored. Keys
                    // that are not stored are skipped without error.
                    while (keys.hasNext()) {
                        map.remove(keys.next())
                    }
                }
            }
            // An empty result clears the preference to "" instead of saving "{}". Example:
            // removing the last key leaves an empty map, and getOrderCustomAttributes later reads
            // "" back as an empty map.
            if (map.size > 0) {
                PreferenceManager2.putValue("low_code_order_custom_attributes", Gson().toJson(map))
            }else{
                Utils.clearOrderCustomAttributes()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Shows a toast with the message field and answers success or error_1013 through the callback.
     * The reply's actionId comes from the payload, or "" when it has none. Malformed JSON only
     * prints the exception and makes no callback.
     */
    fun showToastMessage(message: String, context: Context, callback: Function1<String, Unit>) {
        try {
            val jsonObject = JSONObject(message)
            val actionId = if (jsonObject.has("actionId")) jsonObject.getString("actionId") else ""
            if (jsonObject.has("message")) {
                DimensionUtils.showToast(
                    context,
                    jsonObject.getString("message")
                )
                // The success reply carries status 200, an empty handle and the current
                // appContext, built by buildSuccessResponseWithHandle.
                callback(Utils.buildSuccessResponseWithHandle(context, 200,  "", actionId))
            } else {
                // A payload without a message key shows nothing and answers error_1013 with the
                // payload's actionId.
                callback(Utils.buildErrorResponseString(
                    StringRes.error_1013,
                    StringRes.error_1013_msg,
                    actionId,
                    context
                ))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Applies component configuration sent by the script, one top-level key per component, mostly
     * by handing each value to listener.applyComponentConfig. Validation problems and the error
     * entries the listener returns are gathered in errorsArray. The single callback at the end
     * carries either a null error or error_1200 with every gathered entry as a reason. A parse
     * failure anywhere stops the loop and makes no callback.
     */
    fun processSectionData(data: String, context: Context, callback: Function1<String, Unit>){
        // Holds createComponentError objects ({code, message, component}) from local checks and
        // from the listener; the final reply lists them as reasons.
        val errorsArray = JsonArray()
        try {
            val jsonData = JSONObject(data)
            val keys = jsonData.keys()
            while (keys.hasNext()) {
                val key = keys.next()
                // Each key names a component. The named cases below validate a value or split it
                // into sub-components before the listener sees it, and every other key goes to the
                // listener unchanged.
                when (key) {
                    "recentlyViewed" -> {
                        listener?.let {
                            val rvData = jsonData.getString(key)
                            it.applyComponentConfig(rvData, key )
                        }
                    }
                    "productPrice" -> {
                        // productPrice is a container: each sub-key, for example a selling-price
                        // or retail-price style, is applied as its own component under that
                        // sub-key's name, and any errors it returns are collected.
                        val productPrice = jsonData.getJSONObject("productPrice")
                        val priceKeys = productPrice.keys()
                        while (priceKeys.hasNext()){
                            val priceKey = priceKeys.next()
                            listener?.let {
                                val extractData = productPrice.getString(priceKey)
                                val error = it.applyComponentConfig(extractData,  priceKey )
                                error?.let {errorsArray.addAll(it)}
                            }
                        }
                    }
                    "customAddButton" -> {
                        listener?.let {
                            val customAddButton = jsonData.getString(key)
                            it.applyComponentConfig(customAddButton, key )
                        }
                    }

                    "addToCart" -> {
                        val addToCart = jsonData.getJSONObject("addToCart")
                        // Colours are checked only to report error 1016 with component
                        // "addToCart". The whole addToCart config is still passed to the listener
                        // below whatever these checks find.
                        if (addToCart.has("addToCartBgColor")){
                            val colorCode = addToCart.optString("addToCartBgColor")
                            if (!isValidHexColor(colorCode)) errorsArray.add(createComponentError(LowCodeError.ERROR_1016.code,
                                LowCodeError.ERROR_1016.message, key ))
                        }
                        if (addToCart.has("outOfStockBgColor")){
                            val colorCode = addToCart.optString("outOfStockBgColor")
                            if (!isValidHexColor(colorCode)) errorsArray.add(createComponentError(LowCodeError.ERROR_1016.code,
                                LowCodeError.ERROR_1016.message, key ))
                        }

                        // Font colours inside the text styles are reported under the style's own
                        // name, "addToCartTextStyle" or "outOfStockTextStyle", so the script can
                        // tell which style held the bad value.
                        if (addToCart.has("addToCartTextStyle")){
                            val addToCartTextStyle = addToCart.getJSONObject("addToCartTextStyle")
                            if(addToCartTextStyle != null){
                                if (addToCartTextStyle.has("fontColor")){
                                    val colorCode = addToCartTextStyle.optString("fontColor")
                                    if (!isValidHexColor(colorCode)) errorsArray.add(createComponentError(LowCodeError.ERROR_1016.code,
                                        LowCodeError.ERROR_1016.message, "addToCartTextStyle" ))
                                }
                            }
                        }
                        if (addToCart.has("outOfStockTextStyle")){
                            val addToCartTextStyle = addToCart.getJSONObject("outOfStockTextStyle")
                            if(addToCartTextStyle != null){
                                if (addToCartTextStyle.has("fontColor")){
                                    val colorCode = addToCartTextStyle.optString("fontColor")
                                    if (!isValidHexColor(colorCode)) errorsArray.add(createComponentError(LowCodeError.ERROR_1016.code,
                                        LowCodeError.ERROR_1016.message, "outOfStockTextStyle" ))
                                }
                            }
                        }
                        listener?.let {
                            val addToCartData = jsonData.getString(key)
                            it.applyComponentConfig(addToCartData, key )
                        }
                    }
                    "productImageSlider" -> {
                        val sliderData = jsonData.getJSONObject("productImageSlider")
                        // When both badges are present they must sit at different corners. A clash
                        // adds error 1018, and then neither wishlist nor sticker is applied, while
                        // the other slider keys below are still processed.
                        if (sliderData.has("wishlist") && sliderData.has("sticker")){
                            val wishlistData = sliderData.getJSONObject("wishlist")
                            val stickerData = sliderData.getJSONObject("sticker")
                            // Missing alignments fall back to TOP_LEFT for wishlist and TOP_RIGHT
                            // for sticker. Example: wishlist {"align":"TOP_RIGHT"} with sticker {}
                            // gives TOP_RIGHT on both sides, which is a clash.
                            val wishlistAlign = wishlistData.optString("align", "TOP_LEFT")
                            val stickerAlign = stickerData.optString("align", "TOP_RIGHT")
                            if (wishlistAlign == stickerAlign) {
                                errorsArray.add(createComponentError(LowCodeError.ERROR_1018.code,
                                    LowCodeError.ERROR_1018.message, "productImageSlider"))
                            } else {
                                // Process wishlist and sticker only if they don't have the same align
                                if (sliderData.has("wishlist")) {
                                    listener?.let {
                                        val wishlistData = sliderData.getString("wishlist")
                                        it.applyComponentConfig(wishlistData, "wishlist")
                                    }
                                }
                                if (sliderData.has("sticker")) {
                                    listener?.let {
                                        val stickerData = sliderData.getString("sticker")
                                        it.applyComponentConfig(stickerData, "sticker")
                                    }
                                }
                            }
                        } else {
                            // Process wishlist and sticker individually if either is missing
                            if (sliderData.has("wishlist")) {
                                listener?.let {
                                    val wishlistData = sliderData.getString("wishlist")
                                    it.applyComponentConfig(wishlistData, "wishlist")
                                }
                            }
                            if (sliderData.has("sticker")) {
                                listener?.let {
                                    val stickerData = sliderData.getString("sticker")
                                    it.applyComponentConfig(stickerData, "sticker")
                                }
                            }
                        }

                        // The remaining slider keys, such as image or dot settings, are applied
                        // one by one under their own names. wishlist and sticker are skipped here
                        // so they are applied at most once.
                        val sliderKeys = sliderData.keys()
                        while (sliderKeys.hasNext()){
                            val sliderKey = sliderKeys.next()
                            if (sliderKey == "wishlist" || sliderKey == "sticker") continue // Skip already processed keys
                            listener?.let {
                                val extractData = sliderData.getString(sliderKey)
                                val error = it.applyComponentConfig(extractData,  sliderKey )
                                error?.let {errorsArray.addAll(it)}
                            }
                        }
                    }
                    else -> {
                        // Any unlisted key is passed to the listener as-is, and its returned error
                        // entries, if any, are collected.
                        listener?.let {
                            val extractData = jsonData.getString(key)
                            val error = it.applyComponentConfig(extractData,  key )
                            error?.let {errorsArray.addAll(it)}
                        }
                    }
                }

            }
            // actionId is read after the loop, so the reply echoes it even though the loop has
            // already treated it like any other key.
            val actionId = jsonData.optString("actionId", "")
            // Any collected entry turns the reply into error_1200 with the entries as reasons.
            // Otherwise the error is null. Both forms carry the appContext through wrapAction.
            if (errorsArray.size() > 0) {
                val error = errorWithReasons(StringRes.error_1200, StringRes.error_1200_msg, errorsArray, context)
                callback(wrapAction(error, actionId, context))
            } else {
                callback(wrapAction(null, actionId, context))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Rebuilds the product-detail image list and each variant's image list from a JSON array of
     * image entries, and returns one error 1017 entry for every unusable entry. Entries are read
     * in order. A non-empty video_url makes a video entry; otherwise a non-empty url makes an
     * image entry. The activity argument is not read.
     */
    fun parseProductImages(jsonStr: String,
                           variants: List<ProductVariant>,
                           activity: Activity,
                           component: String): JsonArray {
        val productImages = ArrayList<Product2.ProductImage>()
        val images = JSONArray(jsonStr)
        val errorsArray = JsonArray()
        // Each variant's image list is cleared first, so the result reflects only this payload and
        // earlier images do not pile up.
        for (variant in variants) {
            variant.imagesArray.clear()
        }
        for (i in 0 until images.length()) {
            val productImageObject = images.getJSONObject(i)
            // Video entries keep url as the poster or fallback image next to video_src. The
            // product-wide productVideoEnabled flag switches on as soon as one video is seen and
            // is never switched off here.
            if (!productImageObject.isNull("video_url")) {
                if (productImageObject.optString("video_url").isNotEmpty()) {
                    val productImage = Product2.ProductImage()
                    productImage.imageId = productImageObject.optString("imageId")
                    productImage.video_src = productImageObject.optString("video_url")
                    productImage.url = productImageObject.optString("url")
                    productImages.add(productImage)
                    AppConfig.productVideoEnabled = true
                    // iterate through each variant of product object and add product slider images
                    if (productImageObject.has("variantIds")) {
                        for (variant in variants) {
                            if (productImageObject.optString("variantIds").contains(DimensionUtils.decodeVariantIDIfNeeded(variant.variantId))) {
                                variant.addImage(productImageObject.optString("url"))
                            }
                        }
                    }
                    // continue stops a video entry from being handled again as a plain image or
                    // reported as an error.
                    continue
                }
            }
            if (!productImageObject.isNull("url")) {
                if (productImageObject.optString("url").isNotEmpty()) {
                    val productImage = Product2.ProductImage()
                    productImage.imageId = productImageObject.optString("imageId")
                    productImage.url = productImageObject.optString("url")
                    productImages.add(productImage)
                    // iterate through each variant of product object and add product slider images
                    if (productImageObject.has("variantIds")) {
                        for (variant in variants) {
                            if (productImageObject.optString("variantIds").contains(DimensionUtils.decodeVariantIDIfNeeded(variant.variantId))) {
                                variant.addImage(productImageObject.optString("url"))
                            }
                        }
                    }
                    continue
                }
            }
            // Entries with neither a usable video_url nor a url reach this point, and each adds
            // one error 1017 tagged with the component name.
            errorsArray.add(createComponentError(LowCodeError.ERROR_1017.code,
                LowCodeError.ERROR_1017.message, component ))
        }

        // The shared product in ProductDetailsActivity is replaced only when at least one entry
        // was usable. With none, its images stay as they were, although the variants' lists above
        // have already been cleared.
        if (productImages.size > 0) {
            ProductDetailsActivity.product.extraImages = productImages
            ProductDetailsActivity.product.variants = variants
        }
        return errorsArray
    }

    /**
     * Applies fontColor, fontSize and fontStyle from a JSON string to a button and returns the
     * error entries found. View changes are posted with runOnUiThread, which runs at once when
     * already on the UI thread and otherwise later. Called from another thread, the array is
     * returned before the style is applied.
     */
    fun applyButtonStyle(textView: FontButton, json: String, component: String,
                         activity: Activity
    )
            : JsonArray {
        val jsonObject: JSONObject
        val errorsArray = JsonArray()
        try {
            jsonObject = JSONObject(json)
            if (jsonObject.has("fontColor")) {
                val colorCode: String = jsonObject.optString("fontColor")
                // An invalid colour adds error 1016 and leaves the colour unchanged; fontSize and
                // fontStyle are still applied. Example: "#12AB" fails the pattern.
                if (isValidHexColor(colorCode)) {
                    activity.runOnUiThread {
                        textView.setTextColor(Color.parseColor(jsonObject.optString("fontColor", "#000000")))
                    }
                } else errorsArray.add(createComponentError(LowCodeError.ERROR_1016.code, LowCodeError.ERROR_1016.message, component ))
            }
            activity.runOnUiThread {
                // The TextView textSize setter takes scaled pixels, so {"fontSize":16} gives 16sp.
                // A value that is not a number falls back to 14.
                if (jsonObject.has("fontSize")) {
                    textView.textSize = jsonObject.optDouble("fontSize", 14.0).toFloat()
                }
                if (jsonObject.has("fontStyle")) {
                    // Matching ignores case, so "bold" and "Bold" both select the bold typeface.
                    // ITALIC keeps the current typeface family. Any other value, "NORMAL"
                    // included, resets to the default typeface.
                    when (jsonObject.optString("fontStyle").uppercase(Locale.ROOT)) {
                        "BOLD" -> textView.typeface = AppConstants.TYPEFACE_BOLD
                        "ITALIC" -> textView.setTypeface(textView.typeface, Typeface.ITALIC)
                        else -> textView.typeface = AppConstants.TYPEFACE_DEFAULT
                    }
                }
            }
        } catch (e: Exception) {
            // Reached when the JSON cannot be parsed, or when something fails before the posted
            // blocks run. Error 1006 is returned for the component, and nothing is applied.
            errorsArray.add(createComponentError(LowCodeError.ERROR_1006.code, LowCodeError.ERROR_1006.message, component ))
        }
        return errorsArray
    }

    /**
     * Same steps as applyButtonStyle for any TextView, plus strikeOut. It returns error 1016 for a
     * bad colour and error 1006 when the JSON cannot be parsed.
     */
    fun applyTextViewStyle(textView: TextView, json: String, component: String,
                           activity: Activity
    ): JsonArray {
        val jsonObject: JSONObject
        val errorsArray = JsonArray()
        try {
            jsonObject = JSONObject(json)
            if (jsonObject.has("fontColor")) {
                val colorCode: String = jsonObject.optString("fontColor")
                if (isValidHexColor(colorCode)) {
                    activity.runOnUiThread {
                        textView.setTextColor(Color.parseColor(jsonObject.optString("fontColor", "#000000")))
                    }
                } else errorsArray.add(createComponentError(LowCodeError.ERROR_1016.code, LowCodeError.ERROR_1016.message, component ))
            }
            activity.runOnUiThread {
                if (jsonObject.has("fontSize")) {
                    textView.textSize = jsonObject.optDouble("fontSize", 14.0).toFloat()
                }
                if (jsonObject.has("fontStyle")) {
                    when (jsonObject.optString("fontStyle").uppercase(Locale.ROOT)) {
                        "BOLD" -> textView.typeface = AppConstants.TYPEFACE_BOLD
                        "ITALIC" -> textView.setTypeface(textView.typeface, Typeface.ITALIC)
                        else -> textView.typeface = AppConstants.TYPEFACE_DEFAULT
                    }
                }
                if (jsonObject.has("strikeOut")) {
                    // 0x10 is the strike-through paint flag
                    if (jsonObject.optBoolean("strikeOut", false)) {
                        textView.paintFlags = textView.paintFlags or 0x10
                    } else {
                        textView.paintFlags = textView.paintFlags and 0x10.inv()
                    }
                }
            }
        } catch (e: Exception) {
            errorsArray.add(createComponentError(LowCodeError.ERROR_1006.code, LowCodeError.ERROR_1006.message, component ))
        }
        return errorsArray
    }

    /**
     * Accepts only # followed by exactly 3 or 6 hex digits, in either case. Example: "#1a2B3c" and
     * "#abc" pass, while "1a2b3c", "#abcd" and "#1a2b3c4d" fail.
     */
    fun isValidHexColor(code: String): Boolean {
        val hexColorPattern = "^#([A-Fa-f0-9]{6}|[A-Fa-f0-9]{3})$"
        return Pattern.compile(hexColorPattern).matcher(code).matches()
    }

    /**
     * Builds the per-component error entry ({"code", "message", "component"}) that
     * processSectionData and the styling helpers collect and later place under "reasons".
     */
    fun createComponentError(code: String, msg: String, component: String): JsonObject {
        val error = JsonObject()
        error.addProperty("code", code)
        error.addProperty("message", msg)
        error.addProperty("component", component)
        return error
    }

    /**
     * Adds several products to the cart in one request. lineItems is an array of objects that each
     * carry productId and optionally variantId, quantity, unitPrice, customAttributes,
     * lineItemType, freeQuantity and hiddenCustomAttributes. fetchAndAddProducts does the work,
     * and its null or error result is wrapped with the actionId.
     */
    fun addLineItems(addLineItemObject: String, context: Context,
                        callback: Function1<String, Unit>
    ) {
        try {
            val jsonObject = JSONObject(addLineItemObject)
            val lineItemsList = ArrayList<JSONObject>()
            val actionId = jsonObject.optString("actionId", "")
            if (jsonObject.has("lineItems")) {
                val array = jsonObject.getJSONArray("lineItems")
                for (i in 0 until array.length()) {
                    lineItemsList.add(array.getJSONObject(i))
                }
            }
            // Both a non-empty actionId and at least one line item are required; otherwise the
            // reply is error_1201 without reasons. A missing lineItems key and an empty array both
            // end here.
            if (actionId.isNotEmpty() && lineItemsList.isNotEmpty()) {
                fetchAndAddProducts(lineItemsList, context) { error ->
                    callback(wrapAction(error, actionId, context))
                }
            } else {
                val error = errorWithReasons(
                    StringRes.error_1201,
                    StringRes.error_1201_msg, null, context)
                callback(wrapAction(error, actionId, context))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Builds a top-level error from string resources. reasons is added only when non-null, so the
     * callers' 1201 replies carry no reasons array at all.
     */
    private fun errorWithReasons(codeRes: Int, messageRes: Int,
                               reasons: JsonArray?, context: Context): JsonObject {
        val errorObject = JsonObject()
        errorObject.addProperty("code", context.getString(codeRes))
        errorObject.addProperty("message", context.getString(messageRes))
        if (reasons != null) {
            errorObject.add("reasons", reasons)
        }
        return errorObject
    }

    /**
     * Builds a reason entry from a code and message that are already resolved, as batch callbacks
     * use for item failures.
     */
    private fun errorJson(code: String, message: String): JsonObject {
        val errorObj = JsonObject()
        errorObj.addProperty("code", code)
        errorObj.addProperty("message", message)
        return errorObj
    }

    /**
     * Builds the standard action reply {"error", "actionId", "appContext"}. Gson's JsonObject.add
     * stores a null error as JSON null, so success serialises as "error":null. appContext is
     * re-parsed from buildAppContext so it nests as an object rather than a string.
     */
    private fun wrapAction(error: JsonObject?, actionId: String, context: Context): String {
        val jsonObject = JsonObject()
        jsonObject.add("error", error)
        jsonObject.addProperty("actionId", actionId)
        jsonObject.add("appContext", Gson().fromJson(Utils.buildAppContext(context),
            JsonObject::class.java))
        return jsonObject.toString()
    }

    /**
     * Built from the error_1111 resources. The batch methods add it as the per-item entry for a
     * successful item and drop such entries again with the "1111" check. fetchAndAddProducts also
     * uses it as the top-level error when fetching fails.
     */
    private fun buildUnknownError(context: Context): JsonObject{
        val unknownError = JsonObject()
        unknownError.addProperty("code", context.getString(StringRes.error_1111))
        unknownError.addProperty("message", context.getString(StringRes.error_1111_msg))
        return unknownError
    }

    /**
     * Sets a cart line, found by lineItemHandle, to a new quantity, or removes it, through
     * applyLineItemQuantity. The callback receives a string resource id with a message on failure,
     * or null with the line item JSON on success. A missing handle answers error_1022, and a
     * quantity that is not an integer answers error_1009.
     */
    private fun removeLineItemsFromCart(jsonObject: JSONObject, context: Context,
                                        callback: Function2<Int?, String, Unit>) {
        try {
            // validate the line item handle key
            if (!jsonObject.has("lineItemHandle")) {
                val errorCode = StringRes.error_1022
                val errorMsg = context.getString(StringRes.error_1022_msg)
                callback.invoke(errorCode, errorMsg)
                return
            }

            val lineItemId = getStringValue(jsonObject, "lineItemHandle")

            // new quantity.
            val newQuantity: Int = try {
                // A missing quantity defaults to 0, so a payload with only a handle removes the
                // line.
                if (jsonObject.has("quantity")) jsonObject.getInt("quantity") else 0
            }
            catch (e: Exception) {
                val errorCode = StringRes.error_1009
                val errorMsg = context.getString(StringRes.error_1009_msg)
                callback.invoke(errorCode, errorMsg)
                return
            }

            Utils.applyLineItemQuantity(lineItemId, newQuantity, context, callback)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Fetches one product by productId and adds it to the cart. The callback's first argument
     * carries the reply JSON and the second is always "".
     */
    fun addLineItemToCart(addLineItemToCartDetails: String, context: Context,
                          callback: Function2<String, String, Unit>) {
        try {
            val jsonObject = JSONObject(addLineItemToCartDetails)
            // actionId is mandatory here: getString throws when it is missing, the catch below
            // only prints, and no callback is made.
            val actionId: String = jsonObject.getString("actionId")
            val productId: String = if (jsonObject.has("productId")) getStringValue(jsonObject, "productId") else ""
            // Offline and missing-productId cases answer at once. Only the online path with a
            // product id shows the loader and goes to the network.
            if (appInstance.isOnline()) {
                if (productId.isNotEmpty()) {
                    setProgressVisible(context, true)
                    StoreApi.fetchProductDetail(
                        "productID",
                        productId, object : ProductCallback<Product2> {
                        // A fetch error is handled like a missing product: the loader is hidden
                        // and the reply is error_1001.
                        override fun onError(error: String?) = onSuccess(null)
                        override fun onSuccess(product: Product2?) {
                        setProgressVisible(context, false)
                        if (product != null) {
                            // A null error code means the add succeeded, and result then holds the
                            // new line item JSON. Otherwise result is the message for that error
                            // code.
                            addProductLineItem(product, jsonObject, context) { errorCode, result ->
                                if (errorCode == null) {
                                    callback(Utils.buildLineItemResponse(context, result, actionId), "")
                                } else {
                                    callback(Utils.buildErrorJsonString(context.getString(errorCode), result, actionId), "")
                                }
                            }
                        } else {
                            callback(Utils.buildErrorResponseString(StringRes.error_1001,
                                StringRes.error_1001_msg, actionId, context), "")
                        }
                        }
                    })
                } else {
                    callback(
                        Utils.buildErrorResponseString(
                            StringRes.error_1001,
                            StringRes.error_1001_msg,
                            actionId,
                            context
                        ),
                        ""
                    )
                }
            } else {
                // The offline dialog is posted 100 ms later on the main looper, while the
                // error_1002 reply goes out at once. context must be an Activity for the cast
                // inside the posted block.
                Handler(Looper.getMainLooper()).postDelayed({
                    DialogHelper.showOfflineDialog(context as Activity) {}
                }, 100)
                callback(
                    Utils.buildErrorResponseString(
                        StringRes.error_1002,
                        StringRes.error_1002_msg,
                        actionId,
                        context
                    ),
                    ""
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Removes or changes several cart lines, one removeLineItemsFromCart call per entry. It
     * answers with a single reply: null error when every entry succeeded, or error_1200 with the
     * failing entries as reasons.
     */
    fun removeLineItems(removeLineItemToCartDetails: String, context: Context,
                        callback: Function1<String, Unit>
    ) {
        try {
            val jsonObject = JSONObject(removeLineItemToCartDetails)
            val actionId = jsonObject.optString("actionId", "")

            if (jsonObject.has("lineItems")) {
                val array = jsonObject.getJSONArray("lineItems")
                // An empty array answers error_1201 at once. A missing lineItems key gets the same
                // reply from the else branch below.
                if (array.length() <= 0) {
                    val error = errorWithReasons(StringRes.error_1201, StringRes.error_1201_msg, null, context)
                    callback(wrapAction(error, actionId, context))
                    return
                }
                val errorsAdaptor = JsonArray()
                for (i in 0 until array.length()) {
                    val lineItem = array.getJSONObject(i)
                    // removeLineItemsFromCart reaches applyLineItemQuantity, which calls back
                    // before returning, so errorsAdaptor is complete once the loop ends. Each
                    // success adds a buildUnknownError entry, and each failure adds the specific
                    // code and message.
                    removeLineItemsFromCart(lineItem, context) { errorCode, result ->
                        if (errorCode == null) errorsAdaptor.add(buildUnknownError(context))
                        else errorsAdaptor.add(errorJson(context.getString(errorCode), result))
                    }
                }

                // all() is true for an empty array too. So when no callback ran because an entry
                // threw and was swallowed, the batch still reports success.
                val allErrorsAre1111 = errorsAdaptor.all {
                    it.asJsonObject.get("code").asString == "1111"
                }

                if (!allErrorsAre1111) {
                    val error = errorWithReasons(StringRes.error_1200, StringRes.error_1200_msg, errorsAdaptor, context)
                    callback(wrapAction(error, actionId, context))
                } else {
                    callback(wrapAction(null, actionId, context))
                }
            } else {
                val error = errorWithReasons(StringRes.error_1201, StringRes.error_1201_msg, null, context)
                callback(wrapAction(error, actionId, context))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Removes or changes one cart line from a single payload. The reply carries the line item JSON
     * on success, or the code and message of the failure.
     */
    fun removeLineItemFromCart(
        removeLineItemToCartDetails: String, context: Context,
        callback: Function1<String, Unit>
    ) {
        try {
            val jsonObject = JSONObject(removeLineItemToCartDetails)
            val actionId = jsonObject.optString("actionId", "")
            removeLineItemsFromCart(jsonObject, context) { errorCode, result ->
                if (errorCode == null) {
                    callback(Utils.buildLineItemResponse(context, result, actionId))
                } else {
                    callback(Utils.buildErrorJsonString(context.getString(errorCode), result, actionId))
                }
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Fetches the requested products in one call and adds each to the cart. The callback gets null
     * when every item succeeded, error_1200 with per-item reasons when any failed, error_1111 when
     * fetching failed, or error_1002 when offline.
     */
    private fun fetchAndAddProducts(productIds: ArrayList<JSONObject>, context: Context,
                        callback: Function1<JsonObject?, Unit>
    ) {
        try {
            if (appInstance.isOnline()) {
                setProgressVisible(context, true)
                StoreApi.fetchProductsWithCallback(
                    productIds.joinToString(",") { it.optString("productId") },
                    object : StoreApi.DefaultCallback() {
                        override fun onProductsLoaded(products: List<Product2>, platformSpecificProducts: List<Product2>) {
                            super.onProductsLoaded(products, platformSpecificProducts)
                            setProgressVisible(context, false)

                            val errorsAdaptor = JsonArray()
                            // For each product add it to the cart
                            productIds.forEach { productObj ->
                                val product = platformSpecificProducts.firstOrNull { it.productID == productObj.optString("productId") }
                                if (product != null) {
                                    // addProductLineItem calls back before returning, so the array
                                    // is complete when the loop ends.
                                    addProductLineItem(product, productObj, context) { errorCode, result ->
                                        if (errorCode == null) errorsAdaptor.add(buildUnknownError(context))
                                        else errorsAdaptor.add(errorJson(context.getString(errorCode), result))
                                    }
                                } else {
                                    errorsAdaptor.add(errorWithReasons( StringRes.error_1001, StringRes.error_1001_msg, null, context))
                                }
                            }

                            // Check if any errors are not 1111
                            val allErrorsAre1111 = errorsAdaptor.all {
                                it.asJsonObject.get("code").asString == "1111"
                            }

                            if (!allErrorsAre1111) {
                                val errorResponse = errorWithReasons(StringRes.error_1200,
                                    StringRes.error_1200_msg, errorsAdaptor, context)
                                callback(errorResponse)
                            } else {
                                callback(null)
                            }
                        }

                        // The loader is hidden on both outcomes, so a failed fetch does not leave
                        // it on screen.
                        override fun onProductsFailed(products: List<Product2>?) {
                            setProgressVisible(context, false)
                            callback(buildUnknownError(context))
                        }
                    }
                )
            } else {
                val errorResponse = errorWithReasons(StringRes.error_1002, StringRes.error_1002_msg, null, context)
                callback(errorResponse)
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Reads the optional line item fields from jsonObject, rejects bad types with a specific
     * error, and passes everything to Utils.addProduct, which validates the variant and quantity
     * and writes the cart. The callback receives a string resource id with a message on failure,
     * or null with the line item JSON on success.
     */
    private fun addProductLineItem(product: Product2, jsonObject: JSONObject, context: Context,
                                   callback: Function2<Int?, String, Unit>
    ) {
        try {
            var customAttributes = JSONObject()

            // product id.
            val productId: String = if (jsonObject.has("productId")) getStringValue(jsonObject, "productId") else ""

            // variant id.
            val variantId: String = if (jsonObject.has("variantId")) getStringValue(jsonObject, "variantId") else ""

            // quantity.
            val quantity: Int = try {
                // Quantity defaults to 1. org.json coerces numeric strings, so "2" is accepted,
                // while "two" answers error_1009 and stops.
                if (jsonObject.has("quantity")) jsonObject.getInt("quantity") else 1
            } catch (e: Exception) {
                val errorCode = StringRes.error_1009
                val errorMsg = context.getString(StringRes.error_1009_msg)
                callback.invoke(errorCode, errorMsg)

                return
            }

            // Custom attributes.
            try {
                // customAttributes must be a JSON object, or error_1006 is returned. The reserved
                // flow key is moved out of it into product.scriptCustomAttributes, so it is stored
                // apart from the customer-visible attributes.
                if (jsonObject.has("customAttributes")) {
                    customAttributes = jsonObject.getJSONObject("customAttributes")
                }
                if (customAttributes.has("_qualaro_flow")) {
                    product.scriptCustomAttributes.put(
                        "_qualaro_flow",
                        customAttributes.get("_qualaro_flow")
                    )
                    customAttributes.remove("_qualaro_flow")
                }
            } catch (e: Exception) {
                val errorCode = StringRes.error_1006
                val errorMsg = context.getString(StringRes.error_1006_msg)
                callback.invoke(errorCode, errorMsg)

                return
            }

            // line item type
            val lineItemType: String = if (jsonObject.has("lineItemType")) getStringValue(jsonObject, "lineItemType") else ""

            // unit price.
            var unitPrice = -1f
            if (jsonObject.has("unitPrice") && !jsonObject.isNull("unitPrice")) {
                try {
                    unitPrice = jsonObject.getDouble("unitPrice").toFloat()
                } catch (e: Exception) {
                    val errorCode = StringRes.error_1012
                    val errorMsg = context.getString(StringRes.error_1012_msg)
                    callback.invoke(errorCode, errorMsg)

                    return
                }
            }

            // free quantity, default 0
            val freeQuantity = jsonObject.optInt("freeQuantity", 0)
            // hiddenCustomAttributes replaces the product's list only when it is non-empty, so an
            // empty array keeps whatever the product already had.
            if (jsonObject.has("hiddenCustomAttributes")){
                if (jsonObject.getJSONArray("hiddenCustomAttributes").length() > 0){
                    product.hideCustomAttributes = jsonObject.getJSONArray("hiddenCustomAttributes")
                }
            }
            // addProduct casts context to Activity, so this path needs an Activity context.
            Utils.addProduct(
                product, productId, variantId, quantity, freeQuantity, unitPrice,
                customAttributes, lineItemType, context,
                context as Activity, jsonObject, callback
            )
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Records the discount for one cart line in AppConfig.discountDetails, keyed by
     * lineItemHandle, as a map holding a single discountType-to-discountValue pair. It then shows
     * displayText through the listener when the payload has one.
     */
    fun storeDiscountDetails(lineItemHandle: String, jsonObject: JSONObject) {
        try {
            val discountType = jsonObject.optString("discountType", "")
            var discountValue = jsonObject.optString("discountValue", "")
            // A trailing {{currency}} is replaced with the store price format minus a trailing
            // {{amount}}. Example: format "$ {{amount}}" turns "10{{currency}}" into "10$ ". A
            // format that does not end in {{amount}}, such as "{{amount}} USD", is inserted whole.
            if (discountValue.endsWith("{{currency}}", true)) {
                var currencyFormat = AppConfig.getPriceFormat()
                currencyFormat = if(currencyFormat.endsWith("{{amount}}", true))
                    AppConfig.getPriceFormat().replace("{{amount}}", "")
                else AppConfig.getPriceFormat()
                discountValue = discountValue.replace("{{currency}}",
                    currencyFormat, true)
            }
            // Each call replaces the whole entry for the handle. A payload with no discount fields
            // therefore stores {"": ""} and drops any earlier discount for that line.
            val discountDetailsMap = HashMap<String, String>()
            discountDetailsMap[discountType] = discountValue
            val currentLineItemMap = AppConfig.discountDetails
            currentLineItemMap[lineItemHandle] = discountDetailsMap


            if (jsonObject.has("displayText")) {
                listener?.let {
                    val displayText = jsonObject.getString("displayText")
                    it.showBanner(displayText)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Updates one cart line from a single payload. The reply carries the updated line item and an
     * updateType of "Increment", "Decrement", "Update", "Delete" or "". On failure it carries the
     * error code and message.
     */
    fun updateLineItem(
        updateLineItemDetails: String,
        context: Context,
        callback: Function1<String, Unit>
    ) {
        try {
            val jsonObject = JSONObject(updateLineItemDetails)
            val actionId = jsonObject.optString("actionId", "")
            updateLineItemFromJson(jsonObject, context) { errorCode, result, updateType ->
                if (errorCode == null) {
                    callback(Utils.buildUpdateJson(context, result, updateType, actionId))
                } else {
                    callback(Utils.buildErrorJsonString(context.getString(errorCode), result, actionId))
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Batch form of updateLineItem with the same pattern as removeLineItems. Each entry goes
     * through updateLineItemFromJson, successes add the 1111 marker and failures add their code.
     * One reply follows: null error, error_1200 with reasons, or error_1201 for a missing or empty
     * lineItems array.
     */
    fun updateLineItems(updateLineItemDetails: String, context: Context,
                        callback: Function1<String, Unit>
    ) {
        try {
            val jsonObject = JSONObject(updateLineItemDetails)
            val actionId = jsonObject.optString("actionId", "")

            if (jsonObject.has("lineItems")) {
                val array = jsonObject.getJSONArray("lineItems")
                if (array.length() <= 0) {
                    val code = StringRes.error_1201
                    val msg = StringRes.error_1201_msg
                    val error = errorWithReasons(code, msg, null,  context)
                    callback(wrapAction(error, actionId, context))
                    return
                }
                val errorsAdaptor = JsonArray()
                for(i in 0 until array.length()) {
                    val lineItem = array.getJSONObject(i)
                    // The per-item updateType is dropped, because the batch reply reports only
                    // success or the collected errors.
                    updateLineItemFromJson(lineItem, context) { errorCode, result, _ ->
                        if (errorCode == null) errorsAdaptor.add(buildUnknownError(context))
                        else errorsAdaptor.add(errorJson(context.getString(errorCode), result))
                    }
                }

                val allErrorsAre1111 = errorsAdaptor.all {
                    it.asJsonObject.get("code").asString == "1111"
                }

                if (!allErrorsAre1111) {
                    val code = StringRes.error_1200
                    val msg = StringRes.error_1200_msg
                    val error = errorWithReasons(code, msg, errorsAdaptor, context)
                    callback(wrapAction(error, actionId, context))
                } else {
                    callback(wrapAction(null, actionId, context))
                }
            } else {
                val code = StringRes.error_1201
                val msg = StringRes.error_1201_msg
                val error = errorWithReasons(code, msg, null,  context)
                callback(wrapAction(error, actionId, context))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Turns one update payload into the arguments of Utils.updateCartLineItem, using sentinels for
     * "leave unchanged". quantity -1, unitPrice -1 and freeQuantity null keep the stored values,
     * and null attribute objects keep the stored attributes. Type errors in quantity,
     * customAttributes or unitPrice answer 1009, 1006 or 1012 and stop before any cart change.
     */
    private fun updateLineItemFromJson(jsonObject: JSONObject, context: Context,
                                       callback: Function3<Int?, String, String, Unit>
    ) {
        try {
            // A missing or empty handle becomes "", which updateCartLineItem answers with
            // error_1011.
            val lineItemId: String = if (jsonObject.has("lineItemHandle")) if (jsonObject.getString("lineItemHandle").isNotEmpty()) jsonObject.getString("lineItemHandle") else "" else ""

            // quantity
            var quantity = -1
            try {
                if (jsonObject.has("quantity") && !jsonObject.isNull("quantity")) {
                    quantity = jsonObject.getInt("quantity")
                }
            } catch (e: Exception) {
                val errorCode = StringRes.error_1009
                val errorMsg = context.getString(StringRes.error_1009_msg)
                callback.invoke(errorCode, errorMsg, "")
                return
            }

            val lineItemType: String = if (jsonObject.has("lineItemType")) if (jsonObject.getString("lineItemType").isNotEmpty()) jsonObject.getString("lineItemType") else "" else ""

            // Custom attributes.
            val customAttributesJs: JSONObject? = try {
                if (jsonObject.has("customAttributes")) {
                    if(jsonObject.getString("customAttributes").isNotEmpty()){
                        jsonObject.getJSONObject("customAttributes")
                    }else {
                        JSONObject()
                    }
                } else {
                    null
                }
            } catch (e: Exception) {
                val errorCode = StringRes.error_1006
                val errorMsg = context.getString(StringRes.error_1006_msg)
                callback.invoke(errorCode, errorMsg, "")
                return
            }

            // unit price.
            var unitPrice = -1f
            if (jsonObject.has("unitPrice") && !jsonObject.isNull("unitPrice")) {
                try {
                    unitPrice = jsonObject.getDouble("unitPrice").toFloat()
                } catch (e: Exception) {
                    val errorCode = StringRes.error_1012
                    val errorMsg = context.getString(StringRes.error_1012_msg)
                    callback.invoke(errorCode, errorMsg, "")
                    return
                }
            }

            val hiddenCustomAttributes: JSONArray? = if (jsonObject.has("hiddenCustomAttributes")) jsonObject.getJSONArray("hiddenCustomAttributes") else null

            val freeQuantity: Int? = if(jsonObject.has("freeQuantity")) jsonObject.getInt("freeQuantity") else null


            var completeCustomAttributes: JSONObject? = null

            // Splits the payload's attributes into customer attributes and reserved-flow
            // attributes. Example: {flow:x, color:red} gives custom {color:red} and script
            // {flow:x}. {flow:x} alone gives custom null, so the customer attributes stay, and
            // script {flow:x}. {} gives both as empty objects, which clears both.
            val completeCustomAttributesJS: JSONObject? = if (customAttributesJs != null) {
                if (customAttributesJs.has("_qualaro_flow")) {
                    completeCustomAttributes = JSONObject().put("_qualaro_flow", customAttributesJs.get("_qualaro_flow"))
                    customAttributesJs.remove("_qualaro_flow")
                    if (customAttributesJs.length() != 0) customAttributesJs else null
                } else {
                    if (customAttributesJs.length() == 0) {
                        completeCustomAttributes = JSONObject()
                    }
                    customAttributesJs
                }
            } else null

            // Runs before the cart update and even when the update later fails. It replaces the
            // line's discount entry with whatever the payload holds, which may be empty.
            storeDiscountDetails(lineItemId, jsonObject)

            // The argument order matters: the split customer attributes go in the customAttributes
            // slot and the flow-only object in scriptCustomAttributes.
            Utils.updateCartLineItem(
                lineItemId, quantity, freeQuantity, unitPrice,
                lineItemType, completeCustomAttributesJS, completeCustomAttributes,
                hiddenCustomAttributes, context, callback
            )

        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Forwards an add-to-cart reply string to the listener; nothing happens when no listener is
     * set.
     */
    fun sendAddToCartResponse(response: String) {
        listener?.addToCartResponse(response)
    }

    /**
     * The listener is stored in the companion, so setting it on any instance replaces it for all
     * instances and for the companion helpers.
     */
    fun setListener(listenerInterfaces: BridgeListener) {
        listener = listenerInterfaces
    }

    fun sendRemoveFromCartResponse(response: String) {
        listener?.removeFromCartResponse(response)
    }

    /**
     * Showing is posted 100 ms later on the main looper, while hiding runs at once and also tells
     * the listener through onLoaderHidden.
     */
    fun setProgressVisible(context: Context, isShow: Boolean) {
        if (isShow) {
            Handler(Looper.getMainLooper()).postDelayed({ LoadingDialogManager.show(context) }, 100)
        } else {
            LoadingDialogManager.dismiss()
            listener?.onLoaderHidden()
        }
    }

    /**
     * Reads id and codeBlockId, using "" for either when absent, and passes them to the listener.
     * Malformed JSON is only printed.
     */
    fun sendCodeBlockId(data: String){
        try {
            val jsonObject = JSONObject(data)
            val id = if (jsonObject.has("id")) jsonObject.getString("id") else ""
            val codeBlockId= if (jsonObject.has("codeBlockId")) jsonObject.getString("codeBlockId") else ""
            listener?.onCodeBlockReceived(id, codeBlockId)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Parses the form data and hands the JSON object to the listener without checking its fields.
     */
    fun handleFormData(productString: String) {
        try {
            val jsonObject = JSONObject(productString)
            listener?.getWebViewFormData(jsonObject)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Adds or removes one coupon in the map stored under low_code_coupons (code to description).
     * It answers with buildSuccessResponse, which carries the updated appContext, or error_1014
     * when the coupon code is empty. Adding an existing code overwrites its description.
     */
    fun applyCoupon(couponJson: String, isAddCoupon: Boolean, context: Context,
    callback: Function1<String, Unit>) {
        try {
            var couponData = HashMap<String, String>()
            val gson = Gson()
            val jsonObject = JSONObject(couponJson)
            val couponCode = jsonObject.optString("coupon")
            val description = jsonObject.optString("description", "")
            val actionId = jsonObject.optString("actionId")
            val data = PreferenceManager2.getValue("low_code_coupons", "").toString()
            if (data.isNotEmpty()) {
                couponData =
                    gson.fromJson<HashMap<String, String>>(data, object : TypeToken<HashMap<String, String>>() {}.type)
            }
            if (couponCode.isEmpty()) {
                val code = StringRes.error_1014
                val msg = StringRes.error_1014_msg
                callback(Utils.buildErrorResponseString(code, msg, actionId, context))
            } else {
                if(isAddCoupon){
                    couponData[couponCode] = description
                    // After an add the map holds at least one coupon, so the size check always
                    // passes here.
                    if (couponData.size > 0) PreferenceManager2.putValue("low_code_coupons", gson.toJson(couponData))
                    callback(Utils.buildSuccessResponse(context, actionId))
                }else{
                    // Removing an unknown code still answers success. Removing the last coupon
                    // writes "" rather than "{}", so the coupons getter then returns null.
                    couponData.remove(couponCode)
                    if (couponData.size > 0)  PreferenceManager2.putValue("low_code_coupons", gson.toJson(couponData))
                    else PreferenceManager2.putValue("low_code_coupons","")
                    callback(Utils.buildSuccessResponse(context, actionId))
                }

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /** Same as [processSectionData]. */
    fun parseComponents(data: String, context: Context, callback: Function1<String, Unit>) =
        processSectionData(data, context, callback)

    /** Same as [isValidHexColor]. */
    fun isValidColor(code: String): Boolean = isValidHexColor(code)

    /** Same as [createComponentError]. */
    fun buildError(code: String, msg: String, component: String): JsonObject = createComponentError(code, msg, component)

    /**
     * Callbacks this bridge needs from the hosting screen. Most carry a script reply, a navigation
     * request or a component config; applyComponentConfig returns validation errors as a
     * JsonArray, or null when there are none.
     */
    interface BridgeListener{
        fun onLoaderHidden()

        @JavascriptInterface
        fun addToCartResponse(response: String)

        fun onWebViewLoaded(webViewId: Int, webViewIdString: String)

        fun onCodeBlockReceived(id: String, codeBlockId: String)

        fun showBanner(bannerHtml: String)

        // json is the component's config text and type is the component key, such as "wishlist" or
        // a productPrice sub-key. The returned entries are appended to the processSectionData
        // reply.
        fun applyComponentConfig(json: String, type: String): JsonArray?

        @JavascriptInterface
        fun getWebViewFormData(jsonObject: JSONObject)

        @JavascriptInterface
        fun loadCartFragment()

        @JavascriptInterface
        fun loadHomeFragment()

        // Receives the values handleNavigation parsed. handle is "null" when the script sent an
        // empty handle and "" when it sent none. The listener must call callback itself.
        @JavascriptInterface
        fun lowCodePageNavigation(navigationType: String, handle: String, actionId: String, callback: Function1<String, Unit>)

        @JavascriptInterface
        fun removeFromCartResponse(response: String)

        // Receives setWebViewContent requests that have been validated and must answer through
        // callback, for example with loadWebViewContent.
        @JavascriptInterface
        fun setWebViewContent(
            codeBlockId: String,
            contentType: String,
            contentData: String,
            visibility: Boolean,
            actionId: String,
            id: String,
            callback: Function1<String, Unit>
        )
    }

    /**
     * Companion holding process-wide state (listener, short-lived cache, layout buffers) and the
     * helpers for cart writes, stored values, navigation and reply strings. It is named Utils, so
     * calls written as Utils.x inside the class reach these members.
     */
    companion object Utils {

        private var listener: BridgeListener? = null
        /**
         * Stores values set with lifeTime "SHORT". It lives only in memory, so those values last
         * until the process ends, whereas other lifetimes go to SharedPreferences.
         */
        private var cache = JSONObject()
        @JvmField var aboveImageCarouselPositions = JSONArray()
        @JvmField var aboveProductDetailsPositions = JSONArray()
        @JvmField var aboveVariantsPositions = JSONArray()
        @JvmField var aboveAddToCartPositions = JSONArray()
        @JvmField var aboveProductDescriptionPositions = JSONArray()
        @JvmField var aboveRecentlyViewedPositions = JSONArray()
        @JvmField var belowRecentlyViewedPositions = JSONArray()
        @JvmField var variantBuffer = JSONArray()
        @JvmField var errorBuffer = JSONArray()
        @JvmField var sliderBuffer = JSONArray()
        @JvmField var wishlistBuffer = JSONArray()
        @JvmField var stickerBuffer = JSONArray()
        @JvmField var bannerBuffer = JSONArray()
        @JvmField var hiddenPositions = JSONArray()

        /**
         * Writes "" rather than removing the key; getOrderCustomAttributes treats "" as "no
         * attributes".
         */
        fun clearOrderCustomAttributes(){
            try {
                PreferenceManager2.putValue("low_code_order_custom_attributes", "")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Returns the country code saved during onboarding, or "" when none was saved.
         * buildAddonConfig turns "" into a null region.
         */
        fun getSelectedCountryCode(): String {
            return PreferenceManager2.getValue("ONBOARDING_PAGE_SELECTED_COUNTRY_CODE", "").toString()
        }

        /**
         * Sends a fresh appContext to every WebviewBannerWidget among the cart page web views, so
         * they can react to a completed checkout. Other view types in the list are skipped.
         */
        fun reloadCartWebViews(context: Context) {
            try {
                if(AppConfig.cartPageWebViews.size > 0) {
                    for (widget in AppConfig.cartPageWebViews.filterIsInstance<WebviewBannerWidget>()) {
                        widget.checkoutCompleted(buildAppContext(context))
                    }
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Passes a web view's load notice to the listener when one is set.
         */
        fun notifyWebViewLoaded(webViewId: Int, webViewIdString: String) {
            listener?.onWebViewLoaded(webViewId, webViewIdString)
        }

        /**
         * Reads the stored order attributes. Gson maps JSON numbers in an Any-typed map to Double,
         * though values written by updateOrderCustomAttributes are strings. An empty or unparsable
         * value gives an empty map.
         */
        fun getOrderCustomAttributes(): HashMap<String, Any> {
            var map = HashMap<String, Any>()
            try {
                val value = PreferenceManager2.getValue("low_code_order_custom_attributes", "").toString()
                if (value.isNotEmpty()) {
                    val type = object : TypeToken<HashMap<String, Any>>() {}.type
                    map = Gson().fromJson(value, type)
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
            return map
        }

        /**
         * Copies a product's attributes into a Gson object with every value as a string, leaving
         * out vjr_hidden_products so that structure never reaches the script. A failure part-way
         * returns the keys copied so far.
         */
        private fun convertCustomAttributes(productCustomAttribute: JSONObject): JsonObject {
            val customAttributes = JsonObject()
            try {
                val customKeys = productCustomAttribute.keys()
                while (customKeys.hasNext()) {
                    val Key = customKeys.next()
                    if (Key != "vjr_hidden_products")
                        customAttributes.addProperty(Key, productCustomAttribute.getString(Key))
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
            return customAttributes
        }

        /**
         * Converts each element to a string with org.json's getString. A failure part-way returns
         * the elements read so far.
         */
        private fun jsonArrayToList(jsonArray: JSONArray): List<String> {
            val list = ArrayList<String>()
            try {
                for(i in 0 until jsonArray.length()) {
                    list.add(jsonArray.getString(i))
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
            return list
        }

        /**
         * Exact, case-sensitive match against each element's string form. Example: "10" matches
         * the number 10 in [10, 20], and "Ten" does not match "ten".
         */
        fun containsString(key: String, jsonArray: JSONArray): Boolean {
            try {
                for (string in jsonArrayToList(jsonArray)) {
                    if (string == key) {
                        return true
                    }
                }
                return false
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
                return false
            }
        }

        /**
         * Picks length characters from the 62 ASCII letters and digits with Kotlin's default
         * random source. A length of 0 or less gives "".
         */
        fun generateRandomString(length: Int): String {
            val chars = ('A'..'Z') + ('a'..'z') + ('0'..'9')
            return (1..length)
                .map { chars.random() }
                .joinToString("")
        }

        /**
         * Keeps each key in exactly one store. SHORT writes the in-memory cache and deletes any
         * preference copy; every other lifeTime, such as "LONG", writes SharedPreferences and
         * deletes any cached copy. The reads in getStoredValueResponse check the cache first, so a
         * stale copy would otherwise shadow the new value.
         */
        private fun storeValue(context: Context, keyName: String, keyValue: String, lifeTime: String, actionId: String): String {
            // Store key-value
            if (lifeTime == "SHORT") {
                removePreference(context, keyName)
                putCachedValue(keyName, keyValue)
            } else {
                removeCachedValue(keyName)
                putPreferenceValue(context, keyName, keyValue)
            }

            return buildSuccessResponseWithHandle(context, 200, "", actionId)
        }

        private fun removeCachedValue(keyName: String) {
            if(cache.has(keyName)) {
                cache.remove(keyName)
            }
        }

        private fun putCachedValue(keyName: String, keyValue: Any) {
            cache.put(keyName, keyValue)
        }

        private fun removePreference(context: Context, keyName: String) {
            val prefs = PreferenceManager.getDefaultSharedPreferences(context)
            if(prefs != null && prefs.contains(keyName)) prefs.edit().remove(keyName).apply()
        }

        private fun putPreferenceValue(context: Context, keyName: String, keyValue: String) {
            val prefs = PreferenceManager.getDefaultSharedPreferences(context)
            if (prefs != null) {
                val editor = prefs.edit()
                if (editor != null) {
                    editor.putString(keyName, keyValue)
                    editor.apply()
                }
            }
        }

        /**
         * Looks in the cache first, then in SharedPreferences. Example: a key set SHORT with "a"
         * and later LONG with "b" reads "b", because storeValue removed the cached copy. A key in
         * neither store answers error_1021.
         */
        private fun getStoredValueResponse(context: Context, keyName: String, actionId: String): String {
            val value = getCachedValue(keyName)
            if(value != null) return buildValueJson(value, actionId)

            val preferenceValue = getPreferenceValue(context, keyName)
            if(preferenceValue != null) return buildValueJson(preferenceValue, actionId)

            return buildErrorResponseString(StringRes.error_1021, StringRes.error_1021_msg, actionId, context)
        }

        private fun getCachedValue(keyName: String): String? {
            if(cache.has(keyName)) return cache.get(keyName).toString()
            return null
        }

        /**
         * contains() tells a missing key apart from one stored as "", so an empty stored value is
         * still returned as a value rather than as error_1021.
         */
        private fun getPreferenceValue(context: Context, keyName: String): String? {
            val prefs = PreferenceManager.getDefaultSharedPreferences(context)
            if(prefs != null && prefs.contains(keyName)) return prefs.getString(keyName, "")
            return null
        }

        /**
         * Answers a script's value lookup as a JSON string. The JSONObject constructor is not
         * wrapped in try, so malformed input throws to the caller. A missing key answers
         * error_1022 with ": key", and an empty key or empty actionId answers error_1023.
         */
        fun getValue(context: Context, getValueObj: String): String {
            val jsonObject = JSONObject(getValueObj)
            var actionId = ""
            if (jsonObject.has("actionId")) {
                actionId = jsonObject.getString("actionId") ?: ""
            }
            if (jsonObject.has("key")) {
                val keyName = getStringValue(jsonObject, "key")
                if (keyName.isNotEmpty() && actionId.isNotEmpty()) {
                    return getStoredValueResponse(context, keyName, actionId)
                }
                return buildErrorResponseString(StringRes.error_1023, StringRes.error_1023_msg, actionId, context)
            }
            return buildErrorJsonString(context.getString(StringRes.error_1022),
                context.getString(StringRes.error_1022_msg) + ": key", actionId)
        }

        /**
         * Stores a value sent by the script. Presence is checked in the order key, value,
         * lifeTime, each missing field answering error_1022 with its name. Then keyName, lifeTime
         * and actionId must be non-empty, or the reply is error_1023. The value may be empty and
         * is stored as "". Malformed JSON throws to the caller.
         */
        fun setValue(context: Context, setValueObj: String): String {
            val jsonObject = JSONObject(setValueObj)
            var actionId = ""
            if (jsonObject.has("actionId")) {
                actionId = jsonObject.getString("actionId") ?: ""
            }
            if (jsonObject.has("key")) {
                val keyName = getStringValue(jsonObject, "key")
                if (jsonObject.has("value")) {
                    val keyValue = getStringValue(jsonObject, "value")
                    if (jsonObject.has("lifeTime")) {
                        val lifeTime = getStringValue(jsonObject, "lifeTime")
                        if (keyName.isNotEmpty() && lifeTime.isNotEmpty() && actionId.isNotEmpty()) {
                            return storeValue(context, keyName, keyValue, lifeTime, actionId)
                        }
                        return buildErrorResponseString(StringRes.error_1023, StringRes.error_1023_msg, actionId, context)
                    }
                    return buildErrorJsonString(context.getString(StringRes.error_1022),
                        context.getString(StringRes.error_1022_msg) + ": lifeTime", actionId)
                }
                return buildErrorJsonString(context.getString(StringRes.error_1022),
                    context.getString(StringRes.error_1022_msg) + ": value", actionId)
            }
            return buildErrorJsonString(context.getString(StringRes.error_1022),
                context.getString(StringRes.error_1022_msg) + ": key", actionId)
        }

        /**
         * Each user getter returns "" when there is no session or reading it fails; currentUser
         * turns these "" values into nulls.
         */
        fun getUserId(): String {
            try {
                if (UserSession.getCurrentUser() != null) {
                    return UserSession.getCurrentUser().id
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
            return ""
        }

        private fun getUserEmail(): String {
            try {
                if (UserSession.getCurrentUser() != null) {
                    return UserSession.getCurrentUser().email
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
            return ""
        }

        fun getUserFirstName(): String {
            try {
                if (UserSession.getCurrentUser() != null) {
                    return UserSession.getCurrentUser().firstName
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
            return ""
        }

        fun getUserLastName(): String {
            try {
                if (UserSession.getCurrentUser() != null) {
                    return UserSession.getCurrentUser().lastName
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
            return ""
        }

        /**
         * Joins the session tags with commas, so ["vip","beta"] gives "vip,beta", and no tags or
         * no session gives "".
         */
        fun getUserTagsString(): String {
            var tags = ""
            try {
                if (UserSession.getCurrentUser() != null && UserSession.getCurrentUser()
                        .tags.size > 0
                ) {
                    for (tag in UserSession.getCurrentUser().tags) {
                        tags += "$tag,"
                    }
                }
                if (tags.isNotEmpty()) tags = tags.substring(0, tags.length - 1)
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
            return tags
        }

        /**
         * Returns the session's own tag list, not a copy, or an empty list when there is no user.
         */
        fun getUserTags(): List<String> {
            val tags: List<String> = ArrayList()
            try {
                if (UserSession.getCurrentUser() != null) {
                    return UserSession.getCurrentUser().tags
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
            return tags
        }

        /**
         * Returns the text after the last '/' of the path. "/collections/shoes" gives "shoes", a
         * path ending in '/' gives "", and a URI with no path gives null.
         */
        fun getPathLastSegment(uri: Uri): String? {
            try {
                val path = uri.path
                return path?.substring(path.lastIndexOf('/') + 1)
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
            return ""
        }

        /**
         * Built with org.json, so value and actionId are escaped; the reply carries no appContext.
         */
        private fun buildValueJson(value: String, actionId: String): String {
            val jsonObject = JSONObject()
            jsonObject.put("value", value)
            jsonObject.put("actionId", actionId)
            return jsonObject.toString()
        }


        /**
         * product is inserted as raw JSON text, so it must already be a JSON value such as the
         * output of buildLineItemJson.
         */
        private fun buildUpdateJson(context: Context, product: String, updateType: String, actionId: String): String {
            return "{\"error\":null,\"updateType\":\"$updateType\",\"appContext\":${buildAppContext(context)},\"lineItem\":${product},\"actionId\":\"${actionId}\"}"
        }

        /**
         * Serialises one cart product as the LineItem shape the script sees. Unit price is the
         * rounded selling price, and total price is quantity times selling price, rounded; for
         * example, 3 at 4.995 with 2 decimal places gives a total of 14.98 or 14.99 depending on
         * float rounding. Script attributes are merged into customAttributes, and a blank
         * extra_values gives lineItemType "REGULAR".
         */
        fun buildLineItemJson(product: Product2): String {
            val lineItem = LineItem()
            try {
                lineItem.lineItemHandle = product.lineItemHandle
                lineItem.productId = product.productID
                lineItem.quantity = product.quantity.toInt()
                lineItem.unitPrice = roundPrice(product.getSellingPrice().toFloat())

                if (product.optionString != null)
                    lineItem.variantId = DimensionUtils.decodeVariantIDIfNeeded(product.optionString)

                lineItem.totalPrice =
                    roundPrice(product.quantity.toFloat() * product.getSellingPrice().toFloat())
                if (product.customAttributes != null)
                    lineItem.customAttributes =
                        convertCustomAttributes(product.customAttributes)
                if (product.scriptCustomAttributes != null) {
                    val scriptAttributes =
                        convertCustomAttributes(product.scriptCustomAttributes)

                    val keys = scriptAttributes.keySet()
                    if (keys.isNotEmpty()) {
                        for (key in keys) {
                            // Gson's JsonObject.add replaces an existing key, so a script
                            // attribute wins over a customer attribute with the same name.
                            lineItem.customAttributes.add(key,
                                scriptAttributes.get(key))
                        }
                    }
                }


                if (product.getExtra_values() != null && product.getExtra_values()!!.isNotEmpty()) {
                    lineItem.lineItemType = product.getExtra_values()
                } else {
                    lineItem.lineItemType = "REGULAR"
                }
                lineItem.originalUnitPrice = product.original_unit_price


            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
            return Gson().toJson(lineItem)
        }

        /**
         * Strips hidden_product_id and parent_option_name from the first entry of
         * vjr_hidden_products only, changing the object in place and returning it. An empty array
         * throws inside and is caught, leaving the object as it was.
         */
        private fun removeHiddenProductFields(jsonObject: JSONObject): JSONObject {
            try {
                if (jsonObject.has("vjr_hidden_products")) {
                    if(jsonObject.getJSONArray("vjr_hidden_products").getJSONObject(0).has("hidden_product_id"))
                        jsonObject.getJSONArray("vjr_hidden_products").getJSONObject(0).remove("hidden_product_id")

                    if(jsonObject.getJSONArray("vjr_hidden_products").getJSONObject(0).has("parent_option_name"))
                        jsonObject.getJSONArray("vjr_hidden_products").getJSONObject(0).remove("parent_option_name")
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
            return jsonObject
        }


        /**
         * An empty where clause reads every cart row, hidden products included. A database failure
         * gives an empty list.
         */
        fun getCartLineItemsRaw(context: Context): List<Product2> {
            var cartList: List<Product2> = ArrayList()
            try {
                cartList = CartDatabase.getFromCart(QualaroSqliteHelper(context), "")
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
            return cartList
        }

        /**
         * Counts the stored coupons, or gives 0 when reading them fails.
         */
        fun getCouponCount(): Int {
            return try {
                getCoupons0().size
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
                0
            }
        }

        /**
         * Parses the coupon map (code to description). An empty or unparsable preference gives an
         * empty map.
         */
        fun getCoupons0(): HashMap<String, String> {
            var couponData: HashMap<String, String> = hashMapOf()
            try {
                val gson = Gson()
                val data: String =
                    PreferenceManager2.getValue("low_code_coupons", "").toString()
                if (data.isNotEmpty()) {
                    couponData = gson.fromJson<HashMap<String, String>>(
                        data,
                        object : TypeToken<HashMap<String, String>>() {}.type
                    )
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
            return couponData
        }

        /**
         * lineItem is inserted as raw JSON text, and error is always null in this reply.
         */
        fun buildLineItemResponse(context: Context, lineItem: String, actionId: String): String {
            return "{\"error\":null,\"appContext\":${buildAppContext(context)},\"lineItem\":${lineItem}," +
                    "\"actionId\":\"${actionId}\"}"
        }


        /**
         * Builds the appContext snapshot that most replies and web views receive. serializeNulls
         * keeps absent parts, such as no logged-in user or no coupons, as explicit nulls rather
         * than dropping them. Each call reads the cart database and preferences again.
         */
        fun buildAppContext(context: Context): String {
            val appContext:CheckoutPayload = CheckoutPayload(currentUser, buildAddonConfig(),
                getCartSummary(context), buildColorConfig(), coupons)
            return GsonBuilder().serializeNulls().create().toJson(appContext)
        }

        /**
         * Sums over all cart rows, hidden ones included. Example: one row at retail 10, selling 8,
         * quantity 2 gives total 20, totalAfterSavings 16 and savings 4, each passed through
         * roundPrice. lineItems comes from getLineItems and leaves hidden products out.
         */
        fun getCartSummary(context: Context): CartSummary {
            val cartSummary: CartSummary = CartSummary(null, 0.0f, 0.0f, 0.0f)
            try {
                val cartItems: List<Product2> = getCartLineItemsRaw(context)
                var total = 0.0f
                var totalAfterSavings = 0.0f
                if (cartItems.isNotEmpty()) {
                    for (item in cartItems) {
                        total += item.getRetailPrice().toFloat() * item.getQuantity().toFloat()
                        totalAfterSavings += item.getSellingPrice().toFloat() * item.getQuantity().toFloat()
                    }
                }
                val savings: Float = total - totalAfterSavings
                cartSummary.total = roundPrice(total)
                cartSummary.savings = roundPrice(savings)
                cartSummary.totalAfterSavings = roundPrice(totalAfterSavings)
                cartSummary.lineItems = getLineItems(context)
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
            return cartSummary
        }

        /**
         * Returns null when nothing is stored, so appContext shows coupons as null. A stored map
         * that is empty gives an empty list.
         */
        val coupons: MutableList<Coupon>?
            get() {
                val coupons: MutableList<Coupon> = ArrayList()
                try {
                    val gson = Gson()
                    val data: String = PreferenceManager2.getValue("low_code_coupons", "").toString()
                    if (data.isNotEmpty()) {
                        val couponDataString = gson.fromJson<HashMap<String, String>>(data, object : TypeToken<HashMap<String, String>>() {}.type)
                        for (key in couponDataString.keys) {
                            val coupon = Coupon()
                            coupon.coupon = key
                            coupon.description = couponDataString.get(key)
                            coupons.add(coupon)
                        }
                    } else {
                        return null
                    }
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
                return coupons
            }

        /**
         * Returns the last key in HashMap iteration order, which is not the order the coupons were
         * added, or "" when there are none.
         */
        fun getLastCouponCode(): String {
            var lastCoupon = ""
            try {
                val couponData = getCoupons0()
                for (key in couponData.keys) {
                    lastCoupon = key
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
            return lastCoupon
        }

        /**
         * Copies the theme colours from AppConfig.rootJson; each missing entry becomes null.
         * Without a colors object every field keeps its ThemeColors default.
         */
        fun buildColorConfig(): ThemeColors {
            val themeColors: ThemeColors = ThemeColors()
            try {
                val json: JSONObject = AppConfig.rootJson
                if (!json.has("colors")) {
                    return ThemeColors()
                } else {
                    val colors: JSONObject = json.getJSONObject("colors")
                    if (colors.has("accent_color")) {
                        themeColors.accent = colors.getString("accent_color")
                    } else {
                        themeColors.accent = null
                    }
                    themeColors.badge = if (colors.has("badge_color")) colors.getString("badge_color") else null
                    themeColors.badge_text =
                        if (colors.has("badge_text_color")) colors.getString("badge_text_color") else null
                    themeColors.buy_button =
                        if (colors.has("buy_button_color")) colors.getString("buy_button_color") else null
                    themeColors.option_value =
                        if (colors.has("option_value_color")) colors.getString("option_value_color") else null
                    themeColors.primary =
                        if (colors.has("primary_color")) colors.getString("primary_color") else null
                    themeColors.primary_dark = if (colors.has("primary_color_dark")) colors.getString(
                        "primary_color_dark"
                    ) else null
                    themeColors.share_button =
                        if (colors.has("share_button_color")) colors.getString("share_button_color") else null
                    themeColors.sub_collection =
                        if (colors.has("sub_collection_color")) colors.getString("sub_collection_color") else null
                    themeColors.toolbar =
                        if (colors.has("toolbar_color")) colors.getString("toolbar_color") else null
                    themeColors.toolbar_content =
                        if (colors.has("toolbar_content_color")) colors.getString("toolbar_content_color") else null
                    return themeColors
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
            return themeColors
        }

        /**
         * Returns null when no user is logged in. Otherwise empty id, email or names become nulls,
         * and customerTags is the session's tag list.
         */
        val currentUser: Customer?
            get() {
                val user: Customer = Customer()
                try {
                    if(UserSession.getCurrentUser() == null) return null
                    val id = getUserId()
                    user.id = if (id.isEmpty()) null else id
                    val email = getUserEmail()
                    user.email = if (email.isEmpty()) null else email
                    val firstName = getUserFirstName()
                    user.firstName = if (firstName.isEmpty()) null else firstName
                    val lastName = getUserLastName()
                    user.lastName = if (lastName.isEmpty()) null else lastName
                    user.customerTags = getUserTags()
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
                return user
            }

        /**
         * Collects app id, currency, language, product image settings and region. product_image
         * must hold both aspect_ratio and aspect_fill: if either is missing the exception skips
         * every field after it, leaving the rest at their CheckoutSettings defaults. The same
         * holds when APP_ID is not numeric.
         */
        private fun buildAddonConfig(): CheckoutSettings {
            val checkoutSettings: CheckoutSettings = CheckoutSettings()
            try {
                var apsectRatio:Float = 0f
                var isLandscapeRetained:Boolean = false
                if(AppConfig.addonConfigJson.has("product_image")) {
                    apsectRatio =  AppConfig.addonConfigJson.getJSONObject("product_image").getDouble("aspect_ratio").toFloat()
                    isLandscapeRetained =  AppConfig.addonConfigJson.getJSONObject("product_image").getBoolean("aspect_fill")
                }
                checkoutSettings.id = AppConstants.APP_ID.toInt()
                val currency = AppConfig.isoCurrencyCode
                checkoutSettings.currency = if(currency.isEmpty()) null else currency
                val language = LanguageManager.getLanguageCode()
                checkoutSettings.language =  if(language.isEmpty()) null else language
                checkoutSettings.productImageAspectFill = isLandscapeRetained
                checkoutSettings.productImageAspectRatio = apsectRatio
                val selectedCountry = getSelectedCountryCode()
                checkoutSettings.region = if(selectedCountry.isEmpty()) null else selectedCountry
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
            return checkoutSettings
        }

        /**
         * Shows and styles the description button with the buy-button colour and a 3px stroke, and
         * opens HTMLActivity with the full description URL when tapped. If a colour fails to
         * parse, the steps after it are skipped, the click handler included.
         */
        fun applyViewDescriptionButton(viewDescriptionButton: AppCompatButton, context: Context,
                                       fullDescriptionUrl: String) {
            try {
                viewDescriptionButton.visibility = View.VISIBLE
                if (AppConstants.PRIMARY_BUTTON_TEXT_COLOR.isNotEmpty()) {
                    viewDescriptionButton.setTextColor(Color.parseColor(AppConstants.PRIMARY_BUTTON_TEXT_COLOR))
                }
                viewDescriptionButton.text = LanguageManager.translateOrDefault(
                    AppSettings2.viewDescriptionLabel(),
                    context.resources.getString(StringRes.webview_view_description)
                )

                viewDescriptionButton.typeface = AppConstants.TYPEFACE_BOLD
                val gradientDrawable = GradientDrawable()
                gradientDrawable.setColor(Color.parseColor(AppConstants.BUY_BUTTON_COLOR))
                gradientDrawable.setStroke(
                    3,
                    Color.parseColor(AppConstants.BUY_BUTTON_COLOR)
                )
                gradientDrawable.cornerRadius = 10f
                viewDescriptionButton.background = gradientDrawable
                viewDescriptionButton.setOnClickListener { openFullDescription(context, fullDescriptionUrl) }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Rounds to AppConfig.currencyDecimalPlaces, or to at most 3 decimals when that is -1.
         * DecimalFormat's default half-even rounding applies. Example: 3.14159 gives 3.14 with 2
         * places and 3.142 with -1. Fixing the decimal separator as '.' keeps toFloat() from
         * failing in locales that use ','.
         */
        private fun roundPrice(price: Float): Float {
            var formatted: String
            try {
                val df = DecimalFormat("##.###")
                if (AppConfig.currencyDecimalPlaces != -1) {
                    df.maximumFractionDigits = AppConfig.currencyDecimalPlaces
                    df.minimumFractionDigits = AppConfig.currencyDecimalPlaces
                }
                val decimalFormatSymbols = DecimalFormatSymbols(Locale.ENGLISH)
                decimalFormatSymbols.decimalSeparator = '.'
                df.decimalFormatSymbols = decimalFormatSymbols
                formatted = df.format(price.toDouble())
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
                formatted = ""
            }
            return formatted.toFloat()
        }

        /**
         * Passes a translated title, the URL and progresswheel_enabled to HTMLActivity.
         */
        private fun openFullDescription(context: Context, fullDescriptionUrl: String) {
            try {
                val title = LanguageManager.translate(AppSettings2.fullDescriptionTitleLabel())
                val intent = Intent(context, HTMLActivity::class.java)
                intent.putExtra("title", title)
                intent.putExtra("url", fullDescriptionUrl)
                intent.putExtra("progresswheel_enabled", true)
                context.startActivity(intent)
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Routes a typed link, such as a product or category value, through NavigationHelper.
         * context must be an Activity.
         */
        fun openSourceUrl(sourceType: String, url: String,  context: Context) {
            try {
                val dynamicObject = DynamicObject()
                dynamicObject.setType(sourceType)
                dynamicObject.setValue(url)
                NavigationHelper.routeLink(context as Activity, context, dynamicObject, sourceType)
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Builds the script-facing line items for every visible cart row in database order. Hidden
         * products are converted but not added. Unlike buildLineItemJson, each item also carries
         * collectionId. A failure part-way returns the items built so far.
         */
        fun getLineItems(context: Context): List<LineItem> {
            val lineItems = ArrayList<LineItem>()
            try {
                val products = getCartLineItemsRaw(context)
                for (product in products) {
                    val lineItem = LineItem()
                    lineItem.lineItemHandle = product.lineItemHandle
                    lineItem.productId = product.productID
                    lineItem.quantity = product.quantity.toInt()
                    lineItem.collectionId = product.collectionID
                    lineItem.unitPrice = roundPrice(product.getSellingPrice().toFloat())
                    lineItem.variantId = DimensionUtils.decodeVariantIDIfNeeded(product.optionString)
                    lineItem.totalPrice = roundPrice(product.quantity.toFloat() * product.getSellingPrice().toFloat())
                    if (product.customAttributes != null) lineItem.customAttributes = convertCustomAttributes(product.customAttributes)
                    if (product.scriptCustomAttributes != null){
                        val scriptAttributes =
                            convertCustomAttributes(product.scriptCustomAttributes)
                        val keys = scriptAttributes.keySet()
                        if(keys.isNotEmpty()) for(key in keys) lineItem.customAttributes.add(key, scriptAttributes.get(key))
                    }
                    lineItem.originalUnitPrice = product.original_unit_price
                    if (product.getExtra_values() != null && product.getExtra_values()!!.isNotEmpty())
                        lineItem.lineItemType = product.getExtra_values()
                    else lineItem.lineItemType = "REGULAR"
                    if(!product.hiddenProduct) lineItems.add(lineItem)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return lineItems
        }

        /**
         * For each entry of vjr_hidden_products, builds a hidden cart product at the parent's
         * quantity with stock fixed at 999 and adds it, or updates its quantity when it is already
         * in the cart. Each entry needs option_value, product_id, option_string and price; a
         * missing field stops the remaining entries.
         */
        private fun addHiddenProductsToCart(
            hiddenProductsJson: JSONObject, context: Context,
            parentQuantity: Int
        ) {
            try {
                if (hiddenProductsJson.has("vjr_hidden_products")) {
                    for (hiddenProductIndex in 0 until hiddenProductsJson.getJSONArray(
                        "vjr_hidden_products"
                    ).length()) {
                        val hiddenProduct =
                            hiddenProductsJson.getJSONArray("vjr_hidden_products").getJSONObject(hiddenProductIndex)

                        val cartProduct: Product2 = Product2()
                        cartProduct.name = "Hidden Product - " + hiddenProduct.getString("option_value")
                        cartProduct.productID = hiddenProduct.getString("product_id")
                        cartProduct.optionString = hiddenProduct.getString("option_string")
                        cartProduct.optionTitle = hiddenProduct.getString("option_value")
                        cartProduct.sellingPrice = hiddenProduct.getDouble("price").toFloat()
                        cartProduct.retailPrice = hiddenProduct.getDouble("price").toFloat()
                        cartProduct.availableQuantity = 999
                        cartProduct.quantity = parentQuantity
                        cartProduct.hiddenProduct = true
                        cartProduct.customAttributes.put(
                            "vjr_hidden_product",
                            true
                        )

                        if(CartDatabase.isInCart(cartProduct)) {
                            cartProduct.quantity = parentQuantity
                            CartDatabase.updateQuantity(cartProduct)
                        } else {
                            CartDatabase.addToCart(cartProduct, appInstance.getDatabase().getHelper(), context, Screen.CART.key + ":addCustomAttributeHiddenProduct")
                        }
                    }
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Rebuilds the same hidden products from the attributes and removes them from the cart
         * with an analytics removal reason. Null attributes or attributes without
         * vjr_hidden_products do nothing.
         */
        fun removeHiddenProductsFromCart(hiddenProductsJson: JSONObject?, parentQuantity: Int) {
            try {
                if (hiddenProductsJson != null && hiddenProductsJson.has("vjr_hidden_products")) {
                    for (hiddenProductIndex in 0 until hiddenProductsJson.getJSONArray(
                        "vjr_hidden_products"
                    ).length()) {
                        val hiddenProduct =
                            hiddenProductsJson.getJSONArray("vjr_hidden_products").getJSONObject(hiddenProductIndex)

                        val cartProduct: Product2 = Product2()
                        cartProduct.name = "Hidden Product - " + hiddenProduct.getString("option_value")
                        cartProduct.productID = hiddenProduct.getString("product_id")
                        cartProduct.optionString = hiddenProduct.getString("option_string")
                        cartProduct.optionTitle = hiddenProduct.getString("option_value")
                        cartProduct.sellingPrice = hiddenProduct.getDouble("price").toFloat()
                        cartProduct.setMaxQuantity(999)
                        cartProduct.quantity = parentQuantity
                        cartProduct.hiddenProduct = true
                        cartProduct.customAttributes.put(
                            "vjr_hidden_product",
                            true
                        )
                        val removeReason = JSONObject().put(AnalyticsKeys.CAUSE_OF_REMOVE.key,
                            " triggered by xtend: custom attributes value is null or empty")
                        CartDatabase.removeProduct(cartProduct, Screen.CART.key + ":removeCustomAttributeHiddenProduct", removeReason)
                    }
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Used for coupon replies; actionId is inserted as text, and the appContext is rebuilt on
         * every call.
         */
        fun buildSuccessResponse(context: Context, actionId: String): String {
            return "{\"error\":null,\"status\":\"success\",\"appContext\":${buildAppContext(context)},\"actionId\":\"${actionId}\"}"
        }

        /**
         * handle is written inside quotes, so a null handle appears as the text "null";
         * httpResCode is written as a bare number.
         */
        fun buildSuccessResponseWithHandle(context: Context, httpResCode: Int, handle: String?, actionId: String): String {
            return "{\"error\":null,\"status\":\"success\",\"appContext\":${buildAppContext(context)},\"actionId\":\"${actionId}\"," +
                    "\"handle\":\"${handle}\",\"httpResponseCode\":${httpResCode}}"
        }

        /**
         * Example: appId 42, version 1.2 and location "cart" give
         * {"appId":"42","appVersion":"1.2","mobilePlatform":"android","location":"cart"},
         * URL-encoded as UTF-8 when encode is true. Any failure gives "".
         */
        fun buildAppInfo(encode: Boolean, webViewId: String): String {
            var resultObj: String
            try {
                val appVersionCode = DimensionUtils.getAppVersion(true)
                resultObj =
                    "{\"appId\":\"" + AppConstants.APP_ID + "\",\"appVersion\":\"" + appVersionCode + "\",\"mobilePlatform\":\"android\",\"location\":\"" + webViewId + "\"}"
                if (encode) {
                    resultObj = URLEncoder.encode(resultObj, "UTF-8")
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
                resultObj = ""
            }
            return resultObj
        }

        /**
         * Resolves both resources; the code is written as a bare JSON value, not a string, unlike
         * errorWithReasons which adds it as a string property.
         */
        fun buildErrorResponseString(codeRes: Int, messageRes: Int, actionId: String, context: Context): String {
            return "{\"error\":{\"code\":${context.getString(codeRes)},\"message\":\"${context.getString(messageRes)}\"},\"actionId\":\"${actionId}\"}"
        }

        /**
         * Same shape as buildErrorResponseString for a code and message that are already resolved
         * strings.
         */
        fun buildErrorJsonString(code: String, msg: String, actionId: String): String {
            return "{\"error\":{\"code\":${code},\"message\":\"${msg}\"},\"actionId\":\"${actionId}\"}"
        }

        /**
         * Writes "" so the coupons getter returns null and getCoupons0 returns an empty map.
         */
        fun clearCoupons() {
            try {
                PreferenceManager2.putValue("low_code_coupons", "")
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Opens the dialer with the given tel URI. It returns true whether or not starting the
         * activity succeeded.
         */
        fun dial(url: String, context: Context): Boolean {
            try {
                val intent = Intent(Intent.ACTION_DIAL)
                intent.data = Uri.parse(url)
                context.startActivity(intent)
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
            return true
        }

        /**
         * A malformed URL fails inside java.net.URI and is only printed. context must be an
         * Activity.
         */
        fun openUrl(url: String, context: Context) {
            try {
                NavigationHelper.openUri(URI(url), context, context as Activity, "Product Banner", "")
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Starts a store data fetch and ignores both outcomes; only StoreApi's own side effects
         * remain.
         */
        fun fetchStoreData() {
            try {
                StoreApi.fetchStoreData(object : ProductCallback<JSONObject> {
                    override fun onSuccess(product: JSONObject?) {}
                    override fun onError(error: String?) {}
                })
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Validates a fetched product against the requested variant and quantity, applies price,
         * attributes and line type, then updates an identical cart line or inserts a new one. The
         * callback gets a string resource id and message on failure, or null and the line item
         * JSON on success. Checks run in this order: productId, variant, quantity, stock.
         */
        fun addProduct(
            product: Product2,
            productId: String,
            variantId: String,
            quantity: Int,
            freeQuantity: Int,
            unitPrice: Float,
            customAttribute: JSONObject,
            lineItemType: String,
            context: Context,
            activity: Activity,
            scriptJson: JSONObject,
            callback: Function2<Int?, String, Unit>) {
                // extra_values is reset first so a type left from an earlier use of this product
                // object does not carry over.
                product.extra_values = ""
                try {
                    // >---------------------- Check for the product Id ---------------------------<
                    if (productId.isEmpty()) {
                        val errorCode = StringRes.error_1001
                        val errorMsg = context.getString(StringRes.error_1001_msg)
                        callback.invoke(errorCode, errorMsg)

                        return
                    }

                    // With variants present, variantId must equal one decoded variant id. An empty
                    // or unmatched id leaves isVariantValid false, which later answers error_1005.
                    var isVariantValid = false
                    var variantsLength = product.variants.size
                    if (variantsLength > 0) {
                        if (variantId.isNotEmpty()) {
                            for (i in 0 until variantsLength) {
                                val variantIdHx = DimensionUtils.decodeVariantIDIfNeeded(product.variants[i].getVariantId())

                                if (variantId == variantIdHx) {
                                    product.optionString = product.variants[i].getVariantId()
                                    product.optionTitle = product.variants[i].variantTitle
                                    product.setSellingPrice(product.variants[i].getSellingPrice())
                                    // original_unit_price keeps the variant's own price, so it
                                    // still shows the catalogue price when a custom unitPrice
                                    // overrides the selling price below.
                                    product.original_unit_price = product.variants[i].getSellingPrice()
                                    product.setRetailPrice(product.variants[i].getRetailPrice())
                                    product.setSku(product.variants[i].getSku())
                                    product.setAvailableQuantity(product.variants[i].getAvailableQuantity())
                                    product.customAttributes = customAttribute

                                    isVariantValid = true

                                    break
                                }
                            }
                        }
                    } else {
                        // if no variants exist, consider this parameter as valid.
                        isVariantValid = true

                        product.original_unit_price = product.getSellingPrice().toFloat()
                    }

                    var isQuantityValid = false
                    // Zero or negative quantities leave the product's quantity untouched and later
                    // answer error_1008.
                    if (quantity > 0) {
                        isQuantityValid = true

                        product.quantity = quantity
                    }

                    // Runs after the variant block so a custom price overrides the variant price.
                    // Example: variant 20 with unitPrice 15 sells at 15 while original_unit_price
                    // stays 20.
                    if (unitPrice >= 0) {
                        product.customPrice = true
                        product.setSellingPrice(unitPrice)
                    }

                    if(freeQuantity > 0) {
                        product.freeQuantity = freeQuantity
                    }

                    try {
                        // A non-empty attribute object replaces the product's attributes after
                        // stripping the hidden-product id fields. An empty one keeps what the
                        // variant match set, or the product's own attributes.
                        if (customAttribute.length() != 0) {
                            product.customAttributes = removeHiddenProductFields(customAttribute)
                        }
                        product.extra_values = lineItemType
                        // HIDDEN marks the line as hidden and adds vjr_hidden_product to its
                        // attributes, so getLineItems leaves it out of the script's line items.
                        if (lineItemType == "HIDDEN") {
                            product.hiddenProduct = true
                            product.customAttributes.put(
                                "vjr_hidden_product",
                                true
                            )
                        }
                    } catch (ex: JSONException) {
                        ex.printStackTrace()
                    }

                    if (isVariantValid && isQuantityValid) {
                        // check the product quantity limit here.
                        val quantityAfterAdd: Int = product.quantity

                        // quantityAfterAdd is just the requested quantity. Example: asking for 5
                        // with 3 available shows the limit toast and answers error_1003.
                        if (quantityAfterAdd <= product.availableQuantity.toInt()) {
                            // org.json's JSONObject does not override equals, so the second test
                            // is a reference check. It holds when product.customAttributes was set
                            // from customAttribute above, whether by a variant match or by
                            // non-empty attributes.
                            if (CartDatabase.isInCart(product) && customAttribute == product.customAttributes) {
                                // quantity already in the cart
                                val totalQuantity: Int = CartDatabase.getCartQuantity(product, appInstance.getDatabase().getHelper())

                                if (totalQuantity <= product.availableQuantity.toInt()) {
                                    // The matching line's quantity is set to the requested amount,
                                    // not increased by it.
                                    product.quantity = quantity
                                    // The catalogue product has no handle of its own, so it is
                                    // taken from the cart line with the same product, variant and
                                    // attributes; updateProduct and the discount entry then use
                                    // it.
                                    product.lineItemHandle = findLineItemHandle(product, context)
                                    // update the product
                                    CartDatabase.updateProduct(product)

                                    val customAttributes = product.customAttributes
                                    addHiddenProductsToCart(customAttributes, context, product.quantity.toInt())

                                    // in product details activity
                                    if (activity is ProductDetailsActivity) {
                                        DimensionUtils.updateCartBadge(context, activity)
                                    }

                                    buildAppContext(context)

                                    // The discount entry is keyed by the line handle, which is why
                                    // it is stored only after the line has a handle.
                                    LowCodeBridge().storeDiscountDetails(product.lineItemHandle, scriptJson)
                                    callback.invoke(null, findLineItemJson(product, context))

                                } else {
                                    // if current quantity is greater than product limit
                                    DimensionUtils.showToast(
                                        context,
                                        LanguageManager.translateOrDefault(CartSettings.quantityLimitLabel(),
                                            context.getString(StringRes.toast_product_quantity_limit_reached))
                                    )
                                    callback.invoke(StringRes.error_1003,
                                        context.getString(StringRes.error_1003_msg))
                                }
                            } else {
                                // insert the product
                                if (CartDatabase.addToCart(product, appInstance.getDatabase().getHelper(), context,
                                        Screen.CART.key + ":addWebProductToCart")
                                ) {
                                    val customAttributes = product.customAttributes
                                    addHiddenProductsToCart(customAttributes, context, product.quantity.toInt())

                                    DimensionUtils.updateCartBadge(context, activity)

                                    buildAppContext(context)

                                    LowCodeBridge().storeDiscountDetails(findLineItemHandle(product, context), scriptJson)
                                    callback.invoke(null, findLineItemJson(product, context))
                                }
                            }
                        } else {
                            // if target quantity is greater than product limit
                            DimensionUtils.showToast(
                                context, LanguageManager.translateOrDefault(CartSettings.quantityLimitLabel(),
                                    context.getString(StringRes.toast_product_quantity_limit_reached)))
                            callback.invoke(StringRes.error_1003, context.getString(StringRes.error_1003_msg) )
                        }
                    } else {
                        // A bad quantity is reported before a bad variant, so a payload with both
                        // problems answers error_1008.
                        if (!isQuantityValid) {
                            callback.invoke(StringRes.error_1008, context.getString(StringRes.error_1008_msg) )
                        } else if (!isVariantValid) {
                            callback.invoke(StringRes.error_1005, context.getString(StringRes.error_1005_msg))
                        }
                    }
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
        }

        /**
         * Returns the first visible line with the same product and decoded variant, ignoring
         * attributes, as JSON, or "" when none matches.
         */
        private fun findLineItemJson(product: Product2, context: Context): String {
            try {
                val lineItem = getLineItems(context).firstOrNull {
                    product.productID == it.productId &&
                            DimensionUtils.decodeVariantIDIfNeeded(product.optionString) == it.variantId
                }
                if (lineItem != null) {
                    return Gson().toJson(lineItem)
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
            return ""
        }

        /**
         * Unlike findLineItemJson, it also requires attributesMatch, so lines of one variant that
         * differ only in attributes keep separate handles. It returns "" when no line matches.
         */
        private fun findLineItemHandle(product: Product2, context: Context): String {
            try {
                val cartItemsList = getLineItems(context)
                for (cartItem in cartItemsList) {
                    if (product.productID == cartItem.productId) {
                        if (DimensionUtils.decodeVariantIDIfNeeded(product.optionString) == cartItem.variantId) {
                            val customAttributeCart = cartItem.customAttributes
                            val customAttributeProduct: JSONObject = product.customAttributes
                            if (attributesMatch(customAttributeCart, customAttributeProduct)) {
                                return cartItem.lineItemHandle
                            }
                        }
                    }
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
            return ""
        }

        /**
         * Compares a Gson object with an org.json object: same key count, then each key's value as
         * text, recursing into nested objects. Example: {"a":"1"} matches {"a":1}, because both
         * give "1", while {"a":"1"} against {"a":"1","b":"2"} fails on size.
         */
        fun attributesMatch(jsonObj1: JsonObject, jsonObj2: JSONObject): Boolean {
            if (jsonObj1.size() != jsonObj2.length()) return false
            var isMatch = true
            for ((key, value) in jsonObj1.entrySet()) {
                isMatch = if (!jsonObj2.has(key)) false else {
                    val value1 = jsonObj2.get(key)
                    if (value.isJsonObject && value1 is JSONObject) {
                        attributesMatch(
                            value.asJsonObject,
                            value1
                        )
                    } else {
                        (if (value.isJsonPrimitive) value.asString else value.toString()) == value1.toString()
                    }

                }
                if(!isMatch) break
            }
            return isMatch
        }

        /**
         * Posts the banner update to the main looper, because the widget is a view. A null widget
         * does nothing, and callback is then never called.
         */
        fun loadWebViewContent(
            webViewContent: WebviewBannerWidget?,
            contentType: String,
            contentData: String,
            visibility: Boolean,
            actionId: String,
            webViewId: String,
            increaseShimmerHeight: Boolean,
            screen: Screen,
            callback: Function1<String, Unit>
        ) {
            if(webViewContent != null){
                Handler(Looper.getMainLooper()).post {
                    showWebViewBanner(webViewContent, visibility, screen, contentData, contentType, webViewId, increaseShimmerHeight, callback, actionId)
                }
            }
        }

        /**
         * Stops any load in progress, then shows or hides the widget. A hidden widget answers
         * success at once. A visible one inflates its layout and loads contentData, answering
         * success when the page loads or error_1022 ": contentData" when loading fails.
         */
        private fun showWebViewBanner(
            webViewContent: WebviewBannerWidget, visibility: Boolean, screen: Screen, contentData: String, contentType: String, webViewId: String,
            increaseShimmerHeight: Boolean, callback: Function1<String, Unit>, actionId: String
        ) {

            webViewContent.stopLoading()

            webViewContent.visibility = if (visibility) View.VISIBLE else View.GONE
            val loader = DimensionUtils.createProgressDialog(webViewContent.context)
            if (visibility) {
                webViewContent.inflateLayout(screen = screen)
                // contentType "url" loads contentData as an address; any other type loads it as
                // inline content.
                webViewContent.loadWebContent(
                    contentData,
                    contentType == "url",
                    contentType,
                    webViewId,
                    increaseShimmerHeight,
                    loader,
                    object : WebViewCallback {
                        override fun onPageLoaded() {
                            callback(buildSuccessResponseWithHandle(webViewContent.context, 200, "", actionId))
                        }

                        override fun onError() {
                            callback(buildErrorJsonString(webViewContent.context.getString(StringRes.error_1022),
                                webViewContent.context.getString(StringRes.error_1022_msg) + ": contentData" , actionId))
                        }

                        override fun onHideLoader() {
                            listener?.onLoaderHidden()
                        }
                    }
                )
            } else {
                callback(buildSuccessResponseWithHandle(webViewContent.context, 200, "", actionId))
            }


        }

        /**
         * Maps a navigation request to a screen. HOME and CART inside HomeActivity switch
         * fragments through the listener, PDP opens a product by id, and the other types go
         * through NavigationHelper.routeLink with a type and a value. Success is answered after
         * navigation has started, and an empty navigationType answers error_1010.
         */
        fun navigate(
            navigationType: String,
            handle: String,
            context: Context,
            source: String,
            actionId: String,
            callback: Function1<String, Unit>
        ) {
            try {
                // target starts as "cart", so CART routes as type "page" with value "cart". HOME
                // uses type "url" with an empty value. An unknown type routes with an empty type
                // and value.
                var target = "cart"
                var prefDomainName = ""
                //check for navigation type
                if (navigationType.isNotEmpty()) {
                    //match for HOME

                    if (navigationType == "HOME") {
                        prefDomainName = "url"
                        target = ""

                    } else if (navigationType == "COLLECTION") {
                        target = handle
                        // "null" is the marker handleNavigation writes for an empty handle. A
                        // COLLECTION or PDP target without a handle answers error_1007 and stops.
                        if (target == "null") {
                            val errorResponse = buildErrorResponseString(
                                StringRes.error_1007,
                                StringRes.error_1007_msg,
                                actionId,
                                context
                            )
                            callback.invoke(errorResponse)
                            return
                        }

                        prefDomainName = "category"
                    } else if (navigationType == "CART") {
                        prefDomainName = "page"
                    } else if (navigationType == "PDP") {
                        target = handle
                        if (target == "null") {
                            val errorResponse = buildErrorResponseString(
                                StringRes.error_1007,
                                StringRes.error_1007_msg,
                                actionId,
                                context
                            )
                            callback(errorResponse)

                            return
                        }
                        prefDomainName = "product"
                    } else {
                        prefDomainName = ""
                        target = ""
                    }

                    // success response sent to web.
                    val errorResponse =
                        if (handle != "null")
                            buildSuccessResponseWithHandle(context, 200, handle, actionId)
                        else buildSuccessResponseWithHandle(context, 200, null, actionId)


                    if (prefDomainName != "product") {
                        //checking for HOME
                        if (navigationType == "HOME" && context is HomeActivity) {
                            listener?.loadHomeFragment()
                        } else if (navigationType == "CART"  && context is HomeActivity) {
                            listener?.loadCartFragment()
                        } else {
                            // context must be an Activity on this path. The link source is
                            // recorded as source.
                            val dynamicObject = DynamicObject()
                            dynamicObject.setType(prefDomainName)
                            dynamicObject.setValue(target)
                            dynamicObject.setName("")
                            NavigationHelper.routeLink(context as Activity, context, dynamicObject, source)
                        }
                    } else {
                        // if product, open via productById
                        NavigationHelper.openProductById(context, target, source,"")
                    }
                    // return success
                    callback.invoke(errorResponse)
                } else {
                    val errorResponse = buildErrorResponseString(
                        StringRes.error_1010,
                        StringRes.error_1010_msg,
                        actionId,
                        context
                    )
                    callback.invoke(errorResponse)
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Sets the quantity of every cart row with the given handle, or removes the rows when
         * quantity is 0. The callback receives error_1011 for an empty handle or no matching row,
         * and otherwise null with the JSON of the row last handled.
         */
        fun applyLineItemQuantity(
            lineItemHandle: String,
            quantity: Int,
            context: Context,
            callback: Function2<Int?, String, Unit>
        ) {
            var product = Product2()
            try {
                if (lineItemHandle.isNotEmpty()) {
                    // Single quotes in the handle are doubled so it stays one SQL string literal;
                    // for example, a'b becomes 'a''b'.
                    val whereClause = " WHERE line_item_handle='" + lineItemHandle.replace("'", "''") + "'"
                    // Zero removes every row with this handle, each logged with a removal reason.
                    if (quantity == 0) {
                        val products = CartDatabase.getFromCart(appInstance.getDatabase().getHelper(), whereClause)
                        if (products.size <= 0) {
                            callback.invoke(StringRes.error_1011, context.getString(StringRes.error_1011_msg))
                            return
                        }
                        for (cartProduct in products) {
                            product = cartProduct
                            CartDatabase.removeProduct(product, Screen.CART.key + ":removeLineItem",
                                JSONObject().put(AnalyticsKeys.CAUSE_OF_REMOVE.key, "triggered by xtend"))
                            // The cart badge refresh is posted 100 ms later, once per row, and
                            // needs context to be an Activity.
                            Handler(Looper.getMainLooper()).postDelayed({
                                DimensionUtils.updateCartBadge(context, context as Activity)
                            }, 100)
                        }
                    } else {
                        val products = CartDatabase.getFromCart(appInstance.getDatabase().getHelper(), whereClause)
                        if (products.size <= 0) {
                            callback.invoke(StringRes.error_1011, context.getString(StringRes.error_1011_msg))
                            return
                        }
                        for (cartProduct in products) {
                            if (quantity > 0) {
                                if (quantity <= cartProduct.quantity.toInt()) {
                                    cartProduct.quantity = quantity
                                    if (cartProduct.quantity.toInt() > 0) {
                                        CartDatabase.updateQuantity(cartProduct)
                                    } else {
                                        CartDatabase.removeProduct(cartProduct, Screen.CART.key + ":removeLineItem",
                                            JSONObject().put(AnalyticsKeys.CAUSE_OF_REMOVE.key,
                                                "triggered by xtend due to unavailability"))
                                    }
                                } else {
                                    CartDatabase.removeProduct(cartProduct, Screen.CART.key + ":removeLineItem",
                                        JSONObject().put(AnalyticsKeys.CAUSE_OF_REMOVE.key,
                                            "triggered by xtend due to unavailability"))
                                }
                                Handler(Looper.getMainLooper()).postDelayed({
                                    DimensionUtils.updateCartBadge(context, context as Activity)
                                }, 100)
                                product = cartProduct
                            }
                        }
                    }
                    // After a removal, product still holds the removed row, so the reply describes
                    // the line as it was before deletion.
                    callback.invoke(null, buildLineItemJson(product))
                } else {
                    callback.invoke(StringRes.error_1011, context.getString(StringRes.error_1011_msg))
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Checks a script request to place content in a code block and passes it to the listener.
         * Presence is checked in the order codeBlockId, contentType, contentData, visibility, each
         * missing field answering error_1022 with its name. A non-boolean visibility, or an empty
         * codeBlockId, contentType or contentData, answers error_1023. Malformed JSON throws to
         * the caller.
         */
        fun setWebViewContent(string: String,
                              context: Context, callback: Function1<String, Unit>) {
            val jsonObject = JSONObject(string)
            var actionId = ""
            if (jsonObject.has("actionId")) {
                actionId = jsonObject.getString("actionId")
            }
            if (jsonObject.has("codeBlockId")) {
                val codeBlockId = getStringValue(jsonObject, "codeBlockId")
                if (jsonObject.has("contentType")) {
                    val contentType = getStringValue(jsonObject, "contentType")
                    if (jsonObject.has("contentData")) {
                        val code = getStringValue(jsonObject, "contentData")
                        var visibility = false
                        try {
                            if (jsonObject.has("visibility")) visibility = jsonObject.getBoolean("visibility") else {
                                callback(
                                    buildErrorJsonString(context.getString(StringRes.error_1022),
                                        context.getString(StringRes.error_1022_msg) + ": visibility",
                                        actionId)
                                )
                                return
                            }
                        } catch (e: Exception) {
                            callback(buildErrorResponseString(
                                StringRes.error_1023, StringRes.error_1023_msg, actionId,
                                context
                            ))
                            return
                        }
                        // id is optional and becomes "" when missing.
                        val id: String = jsonObject.optString("id")
                        if (codeBlockId.isNotEmpty() && code.isNotEmpty() && contentType.isNotEmpty()) {
                            listener?.setWebViewContent(
                                codeBlockId,
                                contentType,
                                code,
                                visibility,
                                actionId,
                                id,
                                callback
                            )
                        } else {
                            callback(buildErrorResponseString(
                                StringRes.error_1023, StringRes.error_1023_msg, actionId,
                                context
                            ))
                        }
                    } else {
                        callback(buildErrorJsonString(context.getString(StringRes.error_1022),
                            context.getString(StringRes.error_1022_msg) + ": contentData",
                            actionId)
                        )
                        return
                    }
                } else {
                    callback(buildErrorJsonString(context.getString(StringRes.error_1022),
                        context.getString(StringRes.error_1022_msg) + ": contentType",
                        actionId)
                    )
                    return
                }
            } else {
                callback(buildErrorJsonString(context.getString(StringRes.error_1022),
                    context.getString(StringRes.error_1022_msg) + ": codeBlockId",
                    actionId)
                )
                return
            }
        }

        /**
         * org.json's isNull is also true for a missing key, so absent, JSON null and empty all
         * give "". Non-string values are coerced, so {"productId":123} gives "123".
         */
        private fun getStringValue(jsonObject: JSONObject, key: String): String {
            var stringValue = ""
            if (!jsonObject.isNull(key)) {
                if (jsonObject.getString(key).isNotEmpty()) stringValue = jsonObject.getString(key)
            }
            return stringValue
        }

        /**
         * Applies an update to every cart row with the given handle; in practice a handle names
         * one row. Sentinels mean "leave unchanged": quantity -1, unitPrice below 0, null
         * freeQuantity, null attributes and an empty lineItemType. The callback gets the line JSON
         * with an updateType, or error_1011 or error_1003 with "" as the type.
         */
        fun updateCartLineItem(
            lineItemHandle: String,
            quantity: Int,
            freeQuantity: Int?,
            unitPrice: Float,
            lineItemType: String,
            customAttributes: JSONObject?,
            scriptCustomAttributes: JSONObject?,
            hiddenCustomAttributes: JSONArray?,
            context: Context,
            callback: Function3<Int?, String, String, Unit>
        ) {
            try {
                if (lineItemHandle.isNotEmpty()) {
                    var product = Product2()
                    val whereClause = " WHERE line_item_handle='" + lineItemHandle.replace("'", "''") + "'"
                    val products = CartDatabase.getFromCart(appInstance.getDatabase().getHelper(), whereClause)
                    if (products.size > 0) {
                        var updateType = ""
                        for (cartProduct in products) {
                            product = cartProduct
                            // extra_values is cleared on each row, so a line keeps its type only
                            // when lineItemType is sent again. The line type is therefore reset by
                            // any update that does not repeat it.
                            product.extra_values = ""
                            // Price, hidden attributes and free quantity are applied before the
                            // quantity checks, so they are set on the row even when quantity
                            // validation fails.
                            if (unitPrice >= 0f) {
                                product.customPrice = true
                                product.setSellingPrice(unitPrice)
                            }
                            if (hiddenCustomAttributes != null) {
                                product.hideCustomAttributes = hiddenCustomAttributes
                            }
                            if (freeQuantity != null) {
                                product.freeQuantity = freeQuantity
                            }
                            if (quantity != -1) {
                                if (quantity > 0) {
                                    // A quantity above available stock answers error_1003 and
                                    // returns before updateProduct, so no change is written to
                                    // that row.
                                    if (quantity <= product.availableQuantity.toInt()) {
                                        // updateType compares against the stored quantity: 2 to 5
                                        // gives "Increment", 5 to 2 gives "Decrement", and an
                                        // equal value leaves it "" unless an attribute or type
                                        // change sets "Update".
                                        if (quantity < product.quantity.toInt()) {
                                            updateType = "Decrement"
                                        } else if (quantity > product.quantity.toInt()) {
                                            updateType = "Increment"
                                        }
                                        product.quantity = quantity
                                        if (customAttributes != null) {
                                            val currentScriptAttributes = product.scriptCustomAttributes
                                            val currentCustomAttributes = product.customAttributes
                                            // When the line already has flow attributes, the new
                                            // attributes are merged key by key into the existing
                                            // ones as strings, and hidden products are added at
                                            // the new quantity. Otherwise the old hidden products
                                            // are removed and the cleaned new attributes replace
                                            // the old ones.
                                            if (currentScriptAttributes != null && currentScriptAttributes.length() != 0
                                                && currentCustomAttributes != null) {
                                                // merge the new attributes into the existing ones
                                                val keys = customAttributes.keys()
                                                while (keys.hasNext()) {
                                                    val key = keys.next()
                                                    currentCustomAttributes.put(key, customAttributes.getString(key))
                                                }
                                                addHiddenProductsToCart(product.customAttributes, context, product.quantity.toInt())
                                            } else {
                                                // Removal uses the new quantity already set above,
                                                // so the removed hidden products are identified with
                                                // the updated quantity.
                                                removeHiddenProductsFromCart(product.customAttributes, product.quantity.toInt())
                                                val cleanedAttributes = removeHiddenProductFields(customAttributes)
                                                product.customAttributes = cleanedAttributes
                                                addHiddenProductsToCart(cleanedAttributes, context, product.quantity.toInt())
                                            }
                                        }
                                        if (scriptCustomAttributes != null) {
                                            // Script attributes are replaced, not merged, and they
                                            // mark the update as "Update" even when the quantity
                                            // changed.
                                            product.scriptCustomAttributes = scriptCustomAttributes
                                            updateType = "Update"
                                        }
                                        if (lineItemType.isNotEmpty()) {
                                            product.extra_values = lineItemType
                                            if (lineItemType == "HIDDEN") {
                                                product.hiddenProduct = true
                                                product.customAttributes.put("vjr_hidden_product", true)
                                            }
                                        }
                                        CartDatabase.updateProduct(product)
                                    } else {
                                        callback.invoke(StringRes.error_1003, context.getString(StringRes.error_1003_msg), "")
                                        return
                                    }
                                } else {
                                    // A quantity of 0 or less, other than the -1 sentinel, deletes
                                    // the row with an analytics removal reason.
                                    updateType = "Delete"
                                    val removeReason = JSONObject()
                                        .put(AnalyticsKeys.CAUSE_OF_REMOVE.key, "triggered by xtend due to unavailability")
                                    CartDatabase.removeProduct(product, Screen.CART.key + ":updateLineItem", removeReason)
                                }
                            } else {
                                // Without a quantity, customer attributes are replaced only when
                                // the line has no flow attributes; with flow attributes present,
                                // new customer attributes are ignored.
                                if (customAttributes != null && product.scriptCustomAttributes.length() == 0) {
                                    removeHiddenProductsFromCart(product.customAttributes, product.quantity.toInt())
                                    val cleanedAttributes = removeHiddenProductFields(customAttributes)
                                    product.customAttributes = cleanedAttributes
                                    addHiddenProductsToCart(cleanedAttributes, context, product.quantity.toInt())
                                    updateType = "Update"
                                }
                                if (scriptCustomAttributes != null) {
                                    product.scriptCustomAttributes = scriptCustomAttributes
                                    updateType = "Update"
                                }
                                if (lineItemType.isNotEmpty()) {
                                    product.extra_values = lineItemType
                                    if (lineItemType == "HIDDEN") {
                                        product.hiddenProduct = true
                                        product.customAttributes.put("vjr_hidden_product", true)
                                    }
                                    updateType = "Update"
                                }
                                CartDatabase.updateProduct(product)
                            }
                        }
                        // The listener is told the cart changed with an empty reply string before
                        // the callback runs.
                        listener?.addToCartResponse("")
                        // A deleted line is no longer in the cart, so its reply is built from the
                        // row as it was loaded, not looked up again.
                        callback.invoke(null, if (updateType == "Delete") buildLineItemJson(product) else findLineItemJson(product, context), updateType)
                    } else {
                        callback.invoke(StringRes.error_1011, context.getString(StringRes.error_1011_msg), "")
                    }
                } else {
                    callback.invoke(StringRes.error_1011, context.getString(StringRes.error_1011_msg), "")
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }

        /** The companion itself, for Java callers (LowCodeBridge.helper.getUserId()). */
        @JvmField
        val helper: Utils = this

        /** Whether the JSON array holds the string [key]. */
        fun containsValue(key: String, jsonArray: JSONArray): Boolean = containsString(key, jsonArray)

        /** The appContext JSON handed to the scripts. */
        fun getConfig(context: Context): String = buildAppContext(context)

        /** Same as [buildAppContext]. */
        fun fromContext(context: Context): String = buildAppContext(context)

        /** The cart lines as stored (hidden products included). */
        fun getCartLineItems(context: Context): List<Product2> = getCartLineItemsRaw(context)
    }

}
