/*
 * Binds a home-screen HTML add-on widget into a recycler row's WebView and sets up what a tap
 * does. invoke reads the holder's widget and hides the row when the widget is not shown. Otherwise
 * it configures the WebView and loads either a remote URL or inline HTML built from the add-on
 * config. It then chooses between multi-link handling and a single click target. Each bound
 * WebView is appended to the caller-owned webViews list, and the fragment-wide timer-paused flag
 * is cleared.
 */
package app.banner

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import app.api.Screen
import app.binding.TemplateHtmlWidgetBinding
import app.core.ColorValidator
import app.core.ShopifyUtils
import app.core.setVisible
import app.home.HtmlAddonItem
import app.util2.LanguageManager
import app.util2.NavigationHelper
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.qualaro.engineeringmetrics.Analytics
import com.qualaro.model.AppConfig
import com.qualaro.model.AppConstants
import com.qualaro.model.DynamicObject
import com.qualaro.model.HomeWidget
import com.qualaro.robin.fragment.SuperFragment
import com.qualaro.robin.kotlin.logger
import org.json.JSONArray

/**
 * Implements (List<Any?>) -> Unit so it can serve as a bind block; invoke never reads the
 * payloads.
 */
class HtmlAddonBinder(
    private val holder: AdapterDelegateViewBindingViewHolder<HtmlAddonItem, TemplateHtmlWidgetBinding>,
    private val context: Context,
    private val webViews: ArrayList<WebView>,
) : (List<Any?>) -> Unit {
    private fun openAddon(
        homeWidget: HomeWidget,
        context: Context,
        dynamicObject: DynamicObject,
        view: View?,
    ) {

        // The tap is recorded under the home screen with the widget's type before navigation
        // starts.
        Analytics.trackWidgetTap(
            Screen.HOME,
            homeWidget.widgetType
        )

        // The same context goes in both as an Activity and as a plain Context, so the cast
        // requires an Activity-backed context here.
        NavigationHelper.routeLink(
            context as Activity?,
            context,
            dynamicObject,
            "Html Addon"
        )

    }

    override fun invoke(payloads: List<Any?>) {
        // When the widget is null nothing is bound, and the row keeps whatever visibility it had
        // from an earlier bind.
        val homeWidget : HomeWidget? = holder.item.widget

        if(homeWidget!=null) {
            if (homeWidget.isShow) {
                holder.binding.twTitleWidget.bindTitle(homeWidget.title , homeWidget.addOnConfig, homeWidget.isShowTitle)
                holder.binding.htmlView.webChromeClient = WebChromeClient()
                holder.binding.htmlView.tag = homeWidget.addonName
                holder.binding.htmlView.settings.allowFileAccess = false
                // Zero is fully transparent ARGB, so whatever sits behind the web content shows
                // through.
                holder.binding.htmlView.setBackgroundColor(0)
                // The colour reaches parseColor only when the feature flag is on and the validator
                // accepts the string; otherwise the title keeps its current background.
                val bgHexColor = homeWidget.getAddOnConfig().optString("bgColor", AppConstants.EMPTY_STRING)
                if (AppConfig.changeBackgroundColorOfWidgetsEnabled) {
                    if (ColorValidator.isValidHexColor(bgHexColor)) {
                        ShopifyUtils.applyBackgroundColor(holder.binding.twTitleWidget, Color.parseColor(bgHexColor))
                    }
                }
                holder.binding.htmlView.settings.cacheMode = WebSettings.LOAD_NO_CACHE
                holder.binding.htmlView.setLayerType(View.LAYER_TYPE_HARDWARE, null)
                holder.binding.htmlView.settings.javaScriptEnabled = true
                holder.binding.htmlView.getSettings()
                    .setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING)

                // getString and getBoolean throw JSONException on missing keys, which lands in the
                // catch below; the WebView stays partly configured and the row is still shown.
                try {

                    val dynamicObject = DynamicObject()
                    // "type" and "value" are read even on the URL path, so both must be present
                    // for any add-on to load.
                    dynamicObject.setType(homeWidget.getAddOnConfig().getString("type"))
                    dynamicObject.value = homeWidget.getAddOnConfig().getString("value")
                    if (homeWidget.getAddOnConfig().has("loadFromUrl") && homeWidget.getAddOnConfig().getBoolean("loadFromUrl")) {
                        holder.binding.htmlView.loadUrl(homeWidget.getAddOnConfig().getString("url"))
                    } else {
                        var addonContent : String?

                        addonContent = "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\" /> " +
                                if (homeWidget.getAddOnConfig().has("final_html")) {
                                    homeWidget.getAddOnConfig().getString("final_html")
                                } else {
                                    homeWidget.getAddOnConfig().getString("content")
                                }

                        if (AppConfig.multiLanguageEnabled) {
                            // Translation runs on the full prefixed HTML, using the widget's data
                            // array.
                            addonContent = LanguageManager.translateNames(addonContent, homeWidget.getDataJSONArray())
                        }

                        // Base and history URLs are both empty strings.
                        holder.binding.htmlView.loadDataWithBaseURL(
                            "",
                            addonContent!!,
                            "text/html",
                            "utf-8",
                            ""
                        )
                    }


                    // With multi_click on, link handling moves to the custom WebViewClient with
                    // the data array; otherwise a tap anywhere opens the single dynamicObject.
                    if (homeWidget.getAddOnConfig().has("multi_click") && homeWidget.getAddOnConfig().getBoolean("multi_click")) {

                        val jsonArray: JSONArray = homeWidget.getDataJSONArray()
                       holder.binding.htmlView.webViewClient =
                            MultiClickWebViewClient(context, jsonArray)
                    } else {

                        holder.binding.htmlView.setOnClickListener { view ->
                            openAddon(
                                homeWidget,
                                context,
                                dynamicObject,
                                view
                            )
                        }
                    }
                    // ArrayList.add does not check for duplicates, so rebinding the same holder
                    // appends its WebView again.
                    webViews.add(holder.binding.htmlView)
                    holder.binding.htmlView.onResume()
                    // resumeTimers is process-wide for all WebViews, which is why the shared
                    // paused flag is reset right after.
                    holder.binding.htmlView.resumeTimers()
                    SuperFragment.webViewTimersPaused = false
                } catch (e: Exception) {
                    logger.reportError(e, false)
                    e.printStackTrace()
                }
                // Reached even after a caught exception.
                holder.itemView.setVisible(true)
            } else {
                holder.itemView.setVisible(false)
            }
        }
    }

}
