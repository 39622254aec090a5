/*
 * Horizontal RecyclerView that shows replay videos through a ReplayWidgetAdapter. The adapter is
 * built during construction from the title, view-all and view-count settings. bindVideos later
 * applies padding from a JSON config and pushes the video list into the adapter. Item clicks from
 * the adapter go to whatever VideoClickListener is set when the click happens, so the listener can
 * be attached after construction. Errors in each step are printed and logged rather than thrown.
 */
package ui.replay

import android.content.Context
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.ShopifyUtils
import app.replay.ReplayWidgetAdapter
import com.qualaro.model.DynamicObject
import com.qualaro.robin.kotlin.exceptionLogger
import org.json.JSONObject

class ReplayVideoWidget(
        context: Context,
        var widgetTitle: JSONObject,
        var viewall: Boolean,
        var showViewCount: Boolean
) : RecyclerView(context) {

    /**
     * Stays uninitialized if setupAdapter fails, so bindVideos then throws, and the error is
     * caught and logged instead of binding.
     */
    private lateinit var zenbefenReplayLiveVideoWidgetAdapter: ReplayWidgetAdapter
    private var listener: VideoClickListener? = null
    private var title: JSONObject = JSONObject()
    var showTopBottomPadding: Boolean = false

    interface VideoClickListener {
        fun onVideoClick(position: Int)
    }

    init {
        setupAdapter()
    }

    /**
     * Padding is read in dp and converted to pixels, and it is zero when "padding" is absent. A
     * missing "showTopBottomPadding" key throws, so neither the padding nor the layout params
     * change.
     */
    private fun applyPadding(attrs: JSONObject) {
        try {
            val padding = if (attrs.has("padding")) {
                ShopifyUtils.dpToPx(attrs.getInt("padding"))
            } else 0
            val showTopBottomPadding = attrs.getBoolean("showTopBottomPadding")
            val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            // setting top and bottom padding for container
            if (showTopBottomPadding)
                setPadding(padding, padding, padding, padding)
            else
                setPadding(padding, 0, padding, 0)
            layoutParams = params
        } catch (e: Exception) {
            e.printStackTrace()
            exceptionLogger.logException(e, true)
        }
    }

    private fun setupAdapter() {
        try {
            // Items run horizontally in normal, unreversed order.
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            zenbefenReplayLiveVideoWidgetAdapter = ReplayWidgetAdapter(context, widgetTitle, viewall, showViewCount)
            setAdapter(zenbefenReplayLiveVideoWidgetAdapter)
            isNestedScrollingEnabled = true
            zenbefenReplayLiveVideoWidgetAdapter.setItemClickListener(object : ReplayWidgetAdapter.ItemClickListener {
                override fun onItemClick(position: Int) {
                    listener?.onVideoClick(position)
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
            exceptionLogger.logException(e, true)
        }

    }

    fun bindVideos(videoList: List<DynamicObject>, jsonObject: JSONObject, drawable: Int) {
        try {
            // apply padding settings
            applyPadding(jsonObject)
            // Rebinds every item because notifyDataSetChanged refreshes the whole list.
            zenbefenReplayLiveVideoWidgetAdapter.updateData(videoList, jsonObject, drawable)
            zenbefenReplayLiveVideoWidgetAdapter.notifyDataSetChanged()
        } catch (e: Exception) {
            e.printStackTrace()
            exceptionLogger.logException(e, true)
        }
    }

    fun setOnVideoClickListener(listener: VideoClickListener) {
        this.listener = listener
    }
}
