package app.banner

import android.app.Activity
import android.content.Context
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import app.util2.LanguageManager
import app.util2.NavigationHelper
import com.qualaro.model.DynamicObject
import org.json.JSONArray
import org.json.JSONObject

/**
 * Web view client of an HTML widget with several tap targets ("multi_click"): the widget's data items name the
 * links of its HTML ("link" or "url") and where each one leads ("type" / "value", as any other widget item).
 * A tapped link found among them opens that target; any other link opens as a url target. The widget itself
 * never navigates away from its HTML.
 */
class MultiClickWebViewClient(
    private val context: Context,
    private val targets: JSONArray
) : WebViewClient() {

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean =
        open(request.url.toString())

    @Deprecated("Deprecated in Java")
    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean = open(url)

    private fun open(url: String): Boolean {
        val target = DynamicObject()
        val item = findTarget(url)
        if (item != null) {
            target.name = LanguageManager.getTranslatedName(item)
            target.type = item.optString("type")
            target.value = item.optString("value")
        } else {
            target.type = "url"
            target.value = url
        }
        NavigationHelper.routeLink(context as? Activity, context, target, "Html Addon")
        return true
    }

    private fun findTarget(url: String): JSONObject? {
        for (i in 0 until targets.length()) {
            val item = targets.optJSONObject(i) ?: continue
            val link = item.optString("link").ifEmpty { item.optString("url") }
            if (link.isNotEmpty() && (url == link || url.trimEnd('/') == link.trimEnd('/'))) return item
        }
        return null
    }
}
