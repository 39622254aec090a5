/*
 * Handles the result of a checkout request. On success it builds an intent for BrowserActivity
 * with the URL from the response's "data" object, the "isOcc" flag and a translated screen title,
 * logs an INFO event, then starts the activity. On error it adds the message to the payload and
 * logs an ERROR event. Both paths send the category, action and payload given at construction to
 * EventTracker.
 */
package app.core

import android.content.Context
import android.content.Intent
import app.api.LogLevel
import com.qualaro.model.AppConstants
import com.qualaro.robin.activity.BrowserActivity
import localization.PlatformStrings
import org.json.JSONException
import org.json.JSONObject
import app.parser.ProductCallback
import app.resources.StringRes
import analytics2.MetricType
import app.util2.LanguageManager

class CheckoutCallback internal constructor(
    private val context: Context,
    private val eventCategory: String,
    private val eventAction: String,
    private val payload: JSONObject
) : ProductCallback<JSONObject> {

    // Opens the checkout URL from the response in the in-app browser.
    override fun onSuccess(response: JSONObject?) {
        val intent = Intent(context, BrowserActivity::class.java)
        try {
            // A null response does nothing: no activity starts and no event is tracked.
            response?.let {
                // Without a "data" key the browser still opens, just with no "url" extra; a
                // missing "url" inside "data" passes the empty-string constant.
                if (it.has("data")) {
                    // getJSONObject throws JSONException if "data" is not an object, which skips
                    // both tracking and the launch.
                    intent.putExtra(
                        "url",
                        it.getJSONObject("data")
                            .optString("url", AppConstants.EMPTY_STRING)
                    )
                }
                intent.putExtra("isOcc", true)
                intent.putExtra(
                    "screenName",
                    LanguageManager.fetchTranslation(
                        PlatformStrings.CHECKOUT_BUTTON_TITLE,
                        context.resources.getString(StringRes.checkout_button_title)
                    )
                )
                EventTracker.track(
                    eventCategory,
                    eventAction,
                    payload,
                    LogLevel.INFO,
                    MetricType.API_TRACKER
                )
                context.startActivity(intent)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    override fun onError(errorMessage: String) {
        // The payload object is changed in place, so the "message" key remains on it after this
        // call.
        payload.put("message", errorMessage)
        EventTracker.track(
            eventCategory,
            eventAction,
            payload,
            LogLevel.ERROR,
            MetricType.API_TRACKER
        )
    }
}
