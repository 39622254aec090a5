/*
 * The pager's adapter reads the shared reels list, which load() grows one batch at a time, and
 * play() moves a single ExoPlayer between pages as the selected page changes. load() runs when the
 * view is made, and again from onPageSelected on the last page while a next cursor exists. show()
 * swaps the empty message and the pager after every answer, success or error. The player lives
 * with the view: it is paused in onPause and released with the binding in onDestroyView, while the
 * reels, page and cursor stay in the fragment.
 */
package com.qualaro.robin.kotlin.ui.reels.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.account.RetrofitProvider
import app.binding.ReelPageBinding
import app.binding.ReelsFragmentBinding
import app.core.ShopifyUtils
import app.repository.ReelsApi
import app.resources.R
import app.util2.NavigationHelper
import app.util2.PriceFormatter
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.gson.JsonObject
import com.qualaro.model.DynamicObject
import com.qualaro.robin.kotlin.MyApplicationKt
import com.qualaro.robin.kotlin.data.network.ReelsApiCall

/**
 * The reels, one a page in a vertical pager ([ReelsFragmentBinding]): each page ([ReelPageBinding]) plays its video
 * (only the page shown plays) over the card of the product it sells, whose button opens the product page. Reels come
 * a page at a time from the store API ([ReelsApi.loadReelsVideos]); the next page is asked for with the cursor of
 * the last one when the last reel is reached. Without reels a message is shown.
 */
class ReelsFragment : Fragment() {

    private var _binding: ReelsFragmentBinding? = null
    private val reels = ArrayList<JsonObject>()
    /**
     * Page number sent with each request. It goes up after every successful answer; an error
     * leaves it and the cursor unchanged.
     */
    private var page = 1
    /**
     * Holds the last answer's next_cursor. When an answer has none it stays empty, and
     * onPageSelected stops asking for more.
     */
    private var cursor = ""
    /**
     * Set while a request is out, so a repeated onPageSelected on the last page does not send a
     * second request.
     */
    private var loading = false
    private var player: ExoPlayer? = null
    private val api: ReelsApi by lazy {
        ReelsApi.ReelsApiFactory.create(arrayOf<Any?>(RetrofitProvider.getRetrofit().create(ReelsApiCall::class.java)))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = ReelsFragmentBinding.inflate(inflater)
        _binding = b
        b.pager.orientation = ViewPager2.ORIENTATION_VERTICAL
        b.pager.adapter = Adapter()
        b.pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                play(position)
                // Example: with 10 reels loaded, reaching position 9 asks for the next page, and
                // its reels are appended after it.
                if (position == reels.size - 1 && cursor.isNotEmpty()) load()
            }
        })
        b.headerText.text = getString(R.string.reels_none)
        load()
        return b.root
    }

    private fun load() {
        if (loading) return
        loading = true
        api.loadReelsVideos(page, cursor).execute({ error ->
            loading = false
            MyApplicationKt.logException(error, false)
            show()
        }, { response ->
            loading = false
            // A missing data object or reels array, or entries that are not objects, give an empty
            // batch rather than a failure.
            val data = response.data?.takeIf { it.isJsonObject }?.asJsonObject
            val more = data?.getAsJsonArray("reels")?.filter { it.isJsonObject }?.map { it.asJsonObject }.orEmpty()
            // start is the old size, so the batch is announced as a range from there. Example: 10
            // reels plus a batch of 5 inserts positions 10 to 14 without rebinding the pages
            // already shown.
            val start = reels.size
            reels.addAll(more)
            cursor = data?.get("next_cursor")?.takeIf { it.isJsonPrimitive }?.asString ?: ""
            page++
            _binding?.pager?.adapter?.notifyItemRangeInserted(start, more.size)
            show()
            // The first batch starts page 0 here.
            if (start == 0 && more.isNotEmpty()) play(0)
        })
    }

    private fun show() {
        val b = _binding ?: return
        b.headerText.visibility = if (reels.isEmpty()) View.VISIBLE else View.GONE
        b.pager.visibility = if (reels.isEmpty()) View.GONE else View.VISIBLE
    }

    /** Plays the reel at [position] in its page's player view; the one before stops. */
    private fun play(position: Int) {
        val b = _binding ?: return
        val reel = reels.getOrNull(position) ?: return
        val context = context ?: return
        // One player serves the whole pager. It is built on first use and loops the current reel;
        // each call swaps the media item instead of making another player.
        val exo = player ?: ExoPlayer.Builder(context).build().also {
            it.repeatMode = Player.REPEAT_MODE_ONE
            player = it
        }
        exo.setMediaItem(MediaItem.fromUri(reel.get("video_url")?.asString ?: ""))
        exo.prepare()
        exo.playWhenReady = true
        // ViewPager2's only child is its RecyclerView. The holder is null while the page is not
        // laid out yet; onBindViewHolder then attaches the player when that page binds as the
        // current item.
        val holder = (b.pager.getChildAt(0) as? RecyclerView)?.findViewHolderForAdapterPosition(position) as? Holder
        holder?.binding?.playerView?.player = exo
    }

    override fun onPause() {
        player?.pause()
        super.onPause()
    }

    override fun onDestroyView() {
        player?.release()
        player = null
        // Clearing the player lets play() build a fresh one for the next view. Clearing the
        // binding makes late load answers skip the view updates.
        _binding = null
        super.onDestroyView()
    }

    private class Holder(val binding: ReelPageBinding) : RecyclerView.ViewHolder(binding.root)

    private inner class Adapter : RecyclerView.Adapter<Holder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            @Suppress("DEPRECATION")
            val binding = ReelPageBinding.inflate(LayoutInflater.from(parent.context), null)
            // The page is inflated without a parent, so its match-parent params are set here;
            // ViewPager2 requires every page to fill the pager.
            binding.root.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            return Holder(binding)
        }

        override fun getItemCount() = reels.size

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val reel = reels[position]
            val product = reel.getAsJsonObject("product")
            val b = holder.binding
            // Without this, a recycled page would keep a player view that is still attached. Only
            // the current item gets the shared player.
            b.playerView.player = if (position == _binding?.pager?.currentItem) player else null
            b.cardView.visibility = if (product == null) View.GONE else View.VISIBLE
            if (product == null) return
            b.primaryText.text = product.get("title")?.asString ?: ""
            // The price string is parsed before formatting, e.g. "19.90" becomes 19.9. Text that
            // does not parse leaves the line blank.
            b.secondaryText.text = product.get("price")?.asString?.toFloatOrNull()?.let { PriceFormatter.formatPrice(it) } ?: ""
            ShopifyUtils.loadImage(b.image, product.get("image")?.asString, b.image.context)
            // The tap builds a product item from the product's id and title and hands it to
            // NavigationHelper with "reels" as the last argument.
            b.button.setOnClickListener {
                val item = DynamicObject().apply {
                    type = "product"
                    value = product.get("id")?.asString
                    name = product.get("title")?.asString
                }
                NavigationHelper.navigate(requireActivity(), requireContext(), item, "reels")
            }
        }
    }
}
