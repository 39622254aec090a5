/*
 * Builds a plain list screen in code. onCreate reads the title, view-count flag and category from
 * the intent, then asks the replay view model for that category's videos. The reply's data is
 * parsed leniently into Replay rows, taking each field from the first of several key names
 * present. Rows are rebuilt from scratch on each result, and errors or empty results leave a
 * single message instead. A tap stores the replay's id and name on
 * ZenbefenReplayLiveVideoFragment's companion before the replay screen starts.
 */
package com.qualaro.robin.kotlin.zenbefen.blynkliveVideo.zenbefenReplayLiveVideo.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import app.core.ShopifyUtils
import app.resources.StringRes
import app.util2.LanguageManager
import app.viewmodel.ReplayViewModel
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.qualaro.robin.kotlin.zenbefen.blynkliveVideo.zenbefenReplayLiveVideo.fragment.ZenbefenReplayLiveVideoFragment
import factory.LiveViewModelFactory

/**
 * All the replays (recorded live videos) of one category, opened from "view all" of a replay widget
 * (extras: replayCategory, collectionTitle, isViewsCountEnabled). Tapping a replay plays it.
 */
class ZenbefenRewyndCollectionActivity : AppCompatActivity() {

    /**
     * One row: viewers is 0 when the field is missing or not a whole number.
     */
    private class Replay(val id: String, val name: String, val startTime: String, val viewers: Long)

    private lateinit var listLayout: LinearLayout
    private lateinit var progress: ProgressBar
    /**
     * From the isViewsCountEnabled extra; it only decides whether the views part of a row is
     * shown.
     */
    private var showViewCount = false

    /**
     * Created on first use, in loadReplays, after super.onCreate has run.
     */
    private val replayViewModel: ReplayViewModel by lazy {
        ViewModelProvider(this, LiveViewModelFactory(this))[ReplayViewModel::class.java]
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = intent.getStringExtra("collectionTitle") ?: ""
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        showViewCount = intent.getBooleanExtra("isViewsCountEnabled", false)
        val p = dp(16)
        val root = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(p, p, p, p)
            setBackgroundColor(Color.WHITE)
        }
        progress = ProgressBar(this)
        root.addView(progress)
        listLayout = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        root.addView(ScrollView(this).apply { addView(listLayout) },
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        setContentView(root)
        // A missing category becomes "" and is still requested.
        loadReplays(intent.getStringExtra("replayCategory") ?: "")
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    private fun loadReplays(category: String) {
        // Both outcomes hide the spinner before showing rows or a message.
        replayViewModel.fetchReplayCollection(category, "", "", { response ->
            progress.visibility = View.GONE
            showReplays(parseReplays(response.data))
        }, { error ->
            progress.visibility = View.GONE
            showMessage(error.message ?: "Could not load the videos")
        })
    }

    /** The replays of the response's data: an array of videos, or an object holding one. */
    private fun parseReplays(data: JsonElement?): List<Replay> {
        // A top-level array is used as it is. For an object, the first member whose value is an
        // array is used, e.g. {"videos":[...]}. JSON null, primitives and objects without an array
        // give no replays.
        val array = when {
            data == null || data.isJsonNull -> return emptyList()
            data.isJsonArray -> data.asJsonArray
            data.isJsonObject -> data.asJsonObject.entrySet().firstOrNull { it.value.isJsonArray }?.value?.asJsonArray
                ?: return emptyList()
            else -> return emptyList()
        }
        // Elements that are not objects are skipped, and replays with no id are dropped.
        return array.filter { it.isJsonObject }.map { it.asJsonObject }.map { video ->
            Replay(
                id = video.text("_id", "id"),
                name = video.text("name", "live_video_name", "title"),
                startTime = video.text("start_time", "startTime"),
                viewers = video.text("viewers").toLongOrNull() ?: 0L
            )
        }.filter { it.id.isNotEmpty() }
    }

    /**
     * The first key with a primitive value wins: {"_id":null,"id":"7"} gives "7" because JSON null
     * is not a primitive. Numbers come back in string form.
     */
    private fun JsonObject.text(vararg keys: String): String {
        for (key in keys) {
            val value = get(key)
            if (value != null && value.isJsonPrimitive) return value.asString
        }
        return ""
    }

    private fun showReplays(replays: List<Replay>) {
        // Cleared first so that a reload does not append to the old rows.
        listLayout.removeAllViews()
        if (replays.isEmpty()) {
            showMessage(LanguageManager.translateOr("replay_page_label_no_videos", getString(StringRes.replay_page_label_no_videos)))
            return
        }
        replays.forEach { replay ->
            val row = LinearLayout(this).apply {
                orientation = LinearLayout.VERTICAL
                setPadding(0, dp(10), 0, dp(10))
                setOnClickListener { play(replay) }
            }
            row.addView(TextView(this).apply {
                text = replay.name
                textSize = 16f
                setTextColor(Color.BLACK)
            })
            // Joins the formatted start time, left out when empty, and the view count when enabled
            // with "  ·  "; with neither, the row has no second line.
            val details = listOfNotNull(
                ShopifyUtils.formatStartTime(replay.startTime, this).takeIf { it.isNotEmpty() },
                if (showViewCount) ShopifyUtils.formatViewerCount(replay.viewers) + " views" else null
            ).joinToString("  ·  ")
            if (details.isNotEmpty()) row.addView(TextView(this).apply { text = details; textSize = 13f })
            listLayout.addView(row)
        }
    }

    /**
     * The companion fields are set before startActivity; the intent itself carries only the
     * toolbar title.
     */
    private fun play(replay: Replay) {
        ZenbefenReplayLiveVideoFragment.sourceLabel = replay.id
        ZenbefenReplayLiveVideoFragment.bannerText = replay.name
        startActivity(Intent(this, ZenbefenReplayLiveVideoActivity::class.java).putExtra("toolbarTitle", replay.name))
    }

    /**
     * Replaces all rows with a single message line.
     */
    private fun showMessage(message: String) {
        listLayout.removeAllViews()
        listLayout.addView(TextView(this).apply { text = message; textSize = 15f })
    }

    /**
     * Converts dp to pixels, truncating: 10dp at density 2.625 gives 26.
     */
    private fun dp(value: Int): Int = (value * resources.displayMetrics.density).toInt()
}
