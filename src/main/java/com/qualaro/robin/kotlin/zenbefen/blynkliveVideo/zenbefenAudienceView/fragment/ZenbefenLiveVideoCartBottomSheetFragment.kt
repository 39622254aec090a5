/*
 * Builds the sheet's layout in code and fills it from the local cart database. Each cart line
 * whose stored attributes match the campaign id gets one row with its name, quantity, line price
 * and a remove mark, and the prices are summed into the total. Removing a line deletes it from the
 * cart, sends a live analytics event, and runs showLines again, so the rows and total are re-read
 * from the database. The analytics view model is only created when a removal first needs it. The
 * listener is called from onDismiss.
 */
package com.qualaro.robin.kotlin.zenbefen.blynkliveVideo.zenbefenAudienceView.fragment

import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.localdb.CartDatabase
import app.localdb.QualaroSqliteHelper
import app.resources.StringRes
import app.util2.LanguageManager
import app.util2.PriceFormatter
import app.viewmodel.ZenbefenAnalyticsViewModel
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import factory.AnalyticsViewModelFactory
import localization.LocalizedStrings
import org.json.JSONObject
import zenbefen.analytics.ZenbefenAnalytics

/**
 * The cart lines added from one live video or replay (those tagged with its campaign id), with their total;
 * a line can be removed. [listener] gets 1 when the sheet is dismissed, so the caller can refresh its badge;
 * [isFromZenbefen]: opened from the live video (not a replay).
 */
class ZenbefenLiveVideoCartBottomSheetFragment(
    private val campaignId: String,
    private val isFromZenbefen: Boolean,
    private val listener: (Int) -> Unit
) : BottomSheetDialogFragment() {

    private lateinit var linesLayout: LinearLayout
    private lateinit var totalText: TextView
    /**
     * Lazy, so the view model is built on first use inside a click, after the fragment is
     * attached; requireContext() throws if called before that.
     */
    private val analyticsViewModel: ZenbefenAnalyticsViewModel by lazy {
        ViewModelProvider(this, AnalyticsViewModelFactory(requireContext()))[ZenbefenAnalyticsViewModel::class.java]
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        // Sizes are in dp converted through dp(): p is 16dp of padding around the sheet, and half
        // of it separates the total from the list.
        val p = dp(16)
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(p, p, p, p)
            setBackgroundColor(Color.WHITE)
        }
        root.addView(TextView(context).apply {
            text = LanguageManager.translateOr("livevideo_page_label_your_cart", getString(StringRes.livevideo_page_label_your_cart))
            textSize = 18f
            setTextColor(Color.BLACK)
        })
        linesLayout = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        // Height 0 with weight 1 gives the scroll view the space left by the title and the total,
        // so the total stays visible below a long list.
        root.addView(ScrollView(context).apply { addView(linesLayout) },
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        totalText = TextView(context).apply {
            textSize = 16f
            gravity = Gravity.END
            setTextColor(Color.BLACK)
            setPadding(0, p / 2, 0, 0)
        }
        root.addView(totalText)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showLines()
    }

    private fun showLines() {
        val context = requireContext()
        val helper = QualaroSqliteHelper(context)
        // The query takes attributes in CartDatabase's encoded form, built here from a JSON object
        // holding only campaign_id.
        val attributes = CartDatabase.encodeJsonObject(JSONObject().put("campaign_id", campaignId))
        val lines = CartDatabase.getCartItemsByAttributes(helper, attributes)
        // Clearing first lets showLines run again after a removal without duplicating rows.
        linesLayout.removeAllViews()
        var total = 0f
        for (line in lines) {
            // A missing quantity counts as 1 and a missing price as 0. For example, price 12.5
            // with quantity 2 adds 25.0 to the total and shows 25.0 formatted on the row, while a
            // line with no price adds nothing.
            val quantity = line.quantity ?: 1
            total += (line.sellingPrice ?: 0f) * quantity
            val row = LinearLayout(context).apply {
                orientation = LinearLayout.HORIZONTAL
                gravity = Gravity.CENTER_VERTICAL
                setPadding(0, dp(8), 0, dp(8))
            }
            row.addView(TextView(context).apply {
                text = "${line.name} x $quantity"
                setTextColor(Color.BLACK)
            }, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            row.addView(TextView(context).apply {
                text = PriceFormatter.formatPrice((line.sellingPrice ?: 0f) * quantity)
                setTextColor(Color.BLACK)
            })
            row.addView(TextView(context).apply {
                text = "  \u2715"
                textSize = 16f
                setOnClickListener {
                    // The helper and line used here are the ones from the pass that built this
                    // row; showLines() afterwards queries again and rebuilds every row and the
                    // total.
                    CartDatabase.deleteCartItemByName(helper, line.name)
                    // the removal event of live analytics (ZenbefenAnalytics names its sender recordWishlist)
                    ZenbefenAnalytics.recordWishlist(analyticsViewModel, line, campaignId)
                    showLines()
                }
            })
            linesLayout.addView(row)
        }
        // An empty result shows a placeholder in place of rows, and the total below is the
        // formatted value of 0.
        if (lines.isEmpty()) {
            linesLayout.addView(TextView(context).apply {
                text = LanguageManager.translateOr("livevideo_page_label_no_items", getString(StringRes.livevideo_page_label_no_items))
                setPadding(0, dp(16), 0, dp(16))
            })
        }
        // The label key comes from LocalizedStrings, with the string resource as fallback when
        // LanguageManager has no translation.
        totalText.text = LanguageManager.translateOr(LocalizedStrings.totalLabel(), getString(StringRes.label_total)) + ": " + PriceFormatter.formatPrice(total)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The value is the constant 1 however many lines were removed, so callers learn only that
        // the sheet closed.
        listener(1)
    }

    /**
     * Truncates toward zero: 8dp at density 2.75 is 22.0 and becomes 22, while 16dp at 1.33 is
     * 21.28 and becomes 21.
     */
    private fun dp(value: Int): Int = (value * resources.displayMetrics.density).toInt()
}
