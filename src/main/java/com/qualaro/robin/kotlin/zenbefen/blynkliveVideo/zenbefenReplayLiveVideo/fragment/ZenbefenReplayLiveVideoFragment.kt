/*
 * Plays a recorded campaign video full screen and keeps a product card in step with playback.
 * onViewCreated calls setupScreen, which fetches the replay. bindReplayResponse then turns each
 * product's epoch-second start time into a millisecond offset from the campaign start. It draws
 * those offsets as seek-bar markers and wires the scrub, seek and once-a-second checks, which all
 * end in updateCurrentProduct. Start dates must be computed before offsets because
 * parseTimeOffsetMs reads startDate. Cart and reservation counts come from the cart database and
 * view-model callbacks, and the player follows the fragment's pause, resume and destroy.
 */
package com.qualaro.robin.kotlin.zenbefen.blynkliveVideo.zenbefenReplayLiveVideo.fragment

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.Target
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.google.android.exoplayer2.ui.TimeBar
import com.qualaro.model.AppConfig
import com.qualaro.model.AppConstants
import com.qualaro.robin.kotlin.crashReporter
import com.qualaro.robin.kotlin.zenbefen.blynkliveVideo.zenbefenAudienceView.fragment.ZenbefenLiveVideoCartBottomSheetFragment
import com.qualaro.robin.kotlin.zenbefen.blynkliveVideo.zenbefenReservation.activity.ZenbefenReservationActivity
import app.binding.ZenbefenRewyndVideoFragmentBinding
import app.binding.ReplayExoPlayerBinding
import player.PlayerIds
import factory.LiveViewModelFactory
import factory.ProductViewModelFactory
import app.localdb.CartDatabase
import app.localdb.QualaroSqliteHelper
import app.viewmodel.ReplayViewModel
import app.viewmodel.ReservationViewModel
import app.resources.AppResources
import animation.CartAnimator
import app.core.DeviceInfoHolder
import app.core.ShopifyUtils
import app.util2.LanguageManager
import app.api.LogLevel
import app.api.Screen
import com.qualaro.engineeringmetrics.Analytics
import analytics2.MetricType
import viewers.ViewerCounter
import errors.ErrorMetricKeys
import app.model2.LiveVideoResponse
import labels.OrderLabels
import labels.ReservationLabel
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.TimeUnit
import org.joda.time.Instant
import org.json.JSONObject

/**
 * Registers itself as a lifecycle observer in onCreate; both bindings are set in onCreateView and
 * must exist before any other method touches views.
 */
class ZenbefenReplayLiveVideoFragment : Fragment(), LifecycleObserver {
    private lateinit var bindingReplayLiveVideo: ZenbefenRewyndVideoFragmentBinding
    private lateinit var replayExoPlayerBinding: ReplayExoPlayerBinding
    /**
     * Set by bindReplayResponse; most product methods force-unwrap it and its products, and their
     * surrounding try/catch reports the exception when it is still null.
     */
    private var replayResponse: LiveVideoResponse? = null
    private var cartRepository: QualaroSqliteHelper? = null
    private var playerView: StyledPlayerView? = null
    /**
     * Created by playVideo, so it stays null until a response with an hdUrl arrives; calls on it
     * are null-guarded.
     */
    private var player: ExoPlayer? = null
    /**
     * Holds only the sheet opened by showProductSheet, so that a seek request in
     * observeSeekRequests can dismiss it.
     */
    private var productSheet: ZenbefenRewyndProductBottomSheetFragment? = null
    private lateinit var adGroupTimeMs: LongArray       // Product start offsets in ms, shown as ad markers
    private lateinit var adGroupTimeInSeconds: LongArray  // Product start offsets in seconds
    /**
     * Repeating one-second check built in startProgressUpdates and removed in onDestroy.
     */
    private lateinit var mRunnable: Runnable
    private var handler: Handler? = null
    /**
     * False until the first onResume, so the first resume skips the cart recount.
     */
    private var resumedOnce = false
    private var reservationEnabled = false
    /**
     * Limits the cart-control setup to the first READY state reached while products exist.
     */
    private var firstPlayback = true
    /**
     * Campaign start and end text written by computeCampaignDates; parseTimeOffsetMs parses
     * startDate as the zero point of every offset.
     */
    private var startDate = ""
    private var endDate = ""
    /**
     * Created on first use with this fragment as the store owner; it supplies the fetch, the
     * preview position and the seek requests.
     */
    private val liveViewModel: ReplayViewModel by lazy {
        val factory = LiveViewModelFactory(requireContext())
        ViewModelProvider(this, factory)[ReplayViewModel::class.java]
    }
    private val productViewModel: ReservationViewModel by lazy {
        val factory = ProductViewModelFactory(requireContext())
        ViewModelProvider(this, factory)[ReservationViewModel::class.java]
    }
    /**
     * Both formats use the same pattern with a quoted Z and the default time zone, so a parse
     * followed by a format reproduces the text that Joda Instant.toString gives.
     */
    private val isoDateFormat =
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
    private val localDateFormat =
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
    /**
     * Compared against the response status and message to choose between binding the replay, a
     * not-available alert and a generic alert.
     */
    private val successStatus = "success"
    private val failureStatus = "failure"
    private val videoDisabledMessage = "Video disabled"

    /**
     * Companion fields are shared by every instance of this fragment. sourceLabel is the id passed
     * to the fetch and to the product sheets, and cartLabel fills the cart message text.
     */
    companion object {
        var sourceLabel = ""
        /**
         * Holds the response's startTime as a Long, the same number computeCampaignDates
         * multiplies by 1000 to get milliseconds; currentStartTimeMs returns it unchanged.
         */
        private var startTime = 0L
        fun currentStartTimeMs() = startTime
        var cartLabel = ""
        var bannerText = ""
    }

    /**
     * Taken from the response; it scopes cart counts and both sheets to this campaign.
     */
    private var campaignId = ""
    /**
     * Chooses the reserve label when reservation is on and the buy label otherwise. Each falls
     * back to the local string resource when no translation exists. The close button only hides
     * the product card.
     */
    private fun setupBuyButton() {
        try {
            // Color.parseColor throws on a malformed colour string, and the catch below reports it
            // before the label is set.
            bindingReplayLiveVideo.replayButton.setBackgroundColor(Color.parseColor(AppConstants.ACCENT_COLOR))
            bindingReplayLiveVideo.replayButton.text = if (reservationEnabled) LanguageManager.translateOr(
                ReservationLabel.reserve(),
                requireContext().getString(AppResources.StringRes.zenbefen_btn_reservation_reserve)
            )
            else LanguageManager.translateOr(
                OrderLabels.buy(),
                requireContext().getString(AppResources.StringRes.zenbefen_label_buy)
            )

            bindingReplayLiveVideo.closeButton.setOnClickListener {
                bindingReplayLiveVideo.clProductCardView.visibility = View.GONE
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
            crashReporter.reportException(ex, true)
        }
    }

    /**
     * Draws one marker per product at its millisecond offset on both the player view and the
     * custom seek bar, then picks a resize mode. Every marker is flagged as played, so all of them
     * use the white colour.
     */
    private fun setupAdMarkers() {
        try {
            // The played-flag arrays are sized from the product list, which matches adGroupTimeMs
            // because buildAdGroupTimes sized it the same way.
            bindingReplayLiveVideo.playerView.setExtraAdGroupMarkers(
                adGroupTimeMs,
                BooleanArray(replayResponse!!.products!!.size) { true })

            replayExoPlayerBinding.exoProgress.setPlayedColor(Color.RED);
            replayExoPlayerBinding.exoProgress.setAdGroupTimesMs(
                adGroupTimeMs,
                BooleanArray(replayResponse!!.products!!.size) { true },
                replayResponse!!.products!!.size
            )
            replayExoPlayerBinding.exoProgress.setPlayedAdMarkerColor(Color.WHITE)
            replayExoPlayerBinding.exoProgress.setAdMarkerColor(Color.WHITE)

            bindingReplayLiveVideo.playerView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
            // Zoom is the default. The rewynd_video_scale config value can switch to fill or fit,
            // and any other value leaves zoom.
            val configObject = AppConfig.zenbefen
            if (configObject != null && configObject.has("rewynd_video_scale")) {
                val videoScale = configObject["rewynd_video_scale"]
                if (videoScale == "stretch_fill") {
                    bindingReplayLiveVideo.playerView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FILL
                } else if (videoScale == "aspect_fill") {
                    bindingReplayLiveVideo.playerView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
                } else if (videoScale == "aspect_fit") {
                    bindingReplayLiveVideo.playerView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT
                }
            }


        } catch (ex: Exception) {
            ex.printStackTrace()
            crashReporter.reportException(ex, true)
        }
    }

    private fun setupScrubListener() {
        try {
            // Kept across scrub moves so the last matched product image stays shown
            var pUrl = ""
            replayExoPlayerBinding.exoProgress.addListener(
                object : TimeBar.OnScrubListener {
                    override fun onScrubStart(timeBar: TimeBar, position: Long) {}
                    // While the thumb is dragged, the card is hidden and the preview bubble
                    // follows the thumb. The view model computes its x from the scrub position and
                    // the total duration.
                    override fun onScrubMove(timeBar: TimeBar, position: Long) {
                        bindingReplayLiveVideo.clProductCardView.visibility = View.GONE
                        run {
                            replayExoPlayerBinding.previewLayout.x = liveViewModel.computePreviewX(
                                replayExoPlayerBinding.previewLayout, replayExoPlayerBinding.exoProgress,
                                position.toInt(), bindingReplayLiveVideo.playerView.player!!.duration.toInt()
                            ).toFloat()
                        }
                        // pUrl ends as the image of the last product whose offset is at or before
                        // the position. Example: offsets 0, 30000 and 90000 with position 45000
                        // pick the second product. Before the first offset the preview is hidden
                        // instead.
                        for (i in replayResponse!!.products!!.indices) {
                            try {
                                if (position >= adGroupTimeMs[i]) {
                                    replayExoPlayerBinding.previewLayout.visibility = View.VISIBLE
                                    pUrl = replayResponse!!.products?.get(i)!!.image?.src.toString()
                                } else if (position < adGroupTimeMs[0]) {
                                    replayExoPlayerBinding.previewLayout.visibility = View.GONE
                                }
                            } catch (ex: Exception) {
                                ex.printStackTrace()
                            }
                        }
                        // Loads the chosen image into the preview at its original size, caching
                        // the decoded resource on disk.
                        Glide.with(replayExoPlayerBinding.scrubbingPreview)
                            .load(pUrl)
                            .override(
                                Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL
                            )
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .into(replayExoPlayerBinding.scrubbingPreview)
                    }

                    // On release the preview is hidden, and updateCurrentProduct runs once for
                    // each product whose offset has been passed. When none has been passed, the
                    // card stays hidden.
                    override fun onScrubStop(timeBar: TimeBar, position: Long, canceled: Boolean) {
                        replayExoPlayerBinding.previewLayout.visibility = View.INVISIBLE
                        bindingReplayLiveVideo.clProductCardView.visibility = View.GONE
                        for (i in replayResponse!!.products!!.indices) {
                            if (position >= adGroupTimeMs[i]) {
                                updateCurrentProduct()
                            }
                        }
                    }
                })

        } catch (ex: Exception) {
            ex.printStackTrace()
            crashReporter.reportException(ex, true)
        }
    }

    /**
     * Picks the product being presented at the player's current position and fills the card with
     * its image, title and price. The buy button then opens a single-product sheet at that index.
     */
    private fun updateCurrentProduct() {
        try {
            var currentProductIndex = -1
            // With a null player no comparison is true, so the index stays -1 and the card is
            // untouched. Example: offsets 0, 30000 and 90000 at position 95000 give index 2.
            for (i in replayResponse!!.products!!.indices) {
                // Find the last product whose start time <= current playback position
                if (player?.let { it.currentPosition >= adGroupTimeMs[i] } == true)
                    currentProductIndex = i
            }
            if (currentProductIndex >= 0) {
                if (bindingReplayLiveVideo.clProductCardView != null) {
                    bindingReplayLiveVideo.clProductCardView.visibility = View.VISIBLE
                }
                val product = replayResponse!!.products!![currentProductIndex]!!
                product.image?.src?.let { url ->
                    ShopifyUtils.loadImage(bindingReplayLiveVideo.imgPlayerProduct, url, requireContext())
                } ?: ShopifyUtils.loadImage(bindingReplayLiveVideo.imgPlayerProduct, "", requireContext())

                // title is force-unwrapped, so a product without one throws. The outer catch
                // reports it, and the price and button keep their previous values.
                bindingReplayLiveVideo.durationText.text = product.title!!
                bindingReplayLiveVideo.qualityText.text = DeviceInfoHolder.formatProductPrice(product)
                // The listener captures this index, and each later refresh replaces it with the
                // index of the current product.
                bindingReplayLiveVideo.replayButton.setOnClickListener {
                    try {
                        createProductSheet(currentProductIndex, true)?.run {
                            show(this@ZenbefenReplayLiveVideoFragment.requireActivity().supportFragmentManager, tag)
                        }
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                        crashReporter.reportException(ex, true)
                    }
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
            crashReporter.reportException(ex, true)
        }
    }

    /**
     * Fetches the replay for sourceLabel when connected. Otherwise it shows the login prompt and
     * calls itself again from the prompt's callback.
     */
    private fun loadCampaignDetails() {
        try {
            if (crashReporter.isConnected()) {
                liveViewModel.fetchReplayLiveVideo(sourceLabel, { responce ->
                    if (responce.status.equals(successStatus)) {
                        reservationEnabled = responce.reservationEnable
                        // With reservation on, binding and playback wait for the reservation count
                        // to emit and run again on every emission. The flag observer switches
                        // between the hold and cart buttons. Both observers use the activity as
                        // lifecycle owner.
                        if (reservationEnabled) {
                            ViewerCounter.refresh(productViewModel)
                            bindingReplayLiveVideo.titleText.visibility = View.VISIBLE
                            productViewModel.getCount().observe(requireActivity()) {
                                bindReplayResponse(responce)
                                responce.hdUrl?.let { url -> playVideo(url) }
                            }
                            productViewModel.getFlag().observe(requireActivity()) {
                                updateCartVisibility()
                            }
                        } else {
                            // Without reservation the response is bound at once. In both branches
                            // binding precedes playVideo, so offsets exist before the player
                            // reports READY.
                            bindReplayResponse(responce)
                            responce.hdUrl?.let { playVideo(it) }
                        }
                        // Runs after the branch, so reservationEnabled is already set when the
                        // label is chosen.
                        setupBuyButton()
                    } else if (responce.status.equals(failureStatus) &&
                        responce.message.equals(videoDisabledMessage)
                    ) {
                        // A disabled video shows a translated not-available alert whose OK button
                        // finishes the activity.
                        ShopifyUtils.showAlertDialog(
                            requireActivity(),
                            LanguageManager.translateOr(
                                OrderLabels.notAvailable(),
                                getString(AppResources.StringRes.zenbefen_label_replay_video_not_available)
                            ),
                            requireContext().getString(AppResources.StringRes.ok_button_title),
                            { requireActivity().finish() }
                        )
                    } else {
                        // Any other status shows the server's message, and OK finishes the
                        // activity.
                        ShopifyUtils.showAlertDialog(
                            requireActivity(),
                            responce.message!!,
                            requireContext().getString(AppResources.StringRes.zenbefen_label_ok_button_title),
                            { requireActivity().finish() })
                    }
                }, {})
            } else {
                ShopifyUtils.showLoginPrompt(requireActivity()) {
                    loadCampaignDetails()
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
            crashReporter.reportException(ex, true)
        }
    }

    /**
     * A non-null value is read as epoch seconds and converted to an offset. The player seeks
     * there, the product sheet closes, the controls show and the card refreshes. Null only closes
     * the sheet.
     */
    private fun observeSeekRequests() {
        try {
            liveViewModel.getStatus().observe(requireActivity()) { productId ->
                if (productId != null) {
                    player?.seekTo(parseTimeOffsetMs(productId))
                    productSheet?.dismiss()
                    bindingReplayLiveVideo.playerView.showController()
                    updateCurrentProduct()
                } else productSheet?.dismiss()
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
            crashReporter.reportException(ex, true)
        }
    }

    /**
     * cartRepository is created first because refreshCartCount reads it; the fetch is started
     * before the window insets are set.
     */
    private fun setupScreen() {
        try {
            cartRepository = QualaroSqliteHelper(requireContext())
            showReplayLabel()
            loadCampaignDetails()
            setupWindowInsets()
        } catch (ex: Exception) {
            ex.printStackTrace()
            crashReporter.reportException(ex, true)
        }
    }

    /**
     * Shows the product total next to the shared cart label.
     */
    private fun showProductCount() {
        try {
            bindingReplayLiveVideo.likeText.text = replayResponse!!.products!!.size.toString()
            bindingReplayLiveVideo.messageText.text = cartLabel
        } catch (ex: Exception) {
            ex.printStackTrace()
            crashReporter.reportException(ex, true)
        }
    }

    /**
     * Stores the response and runs the setup steps in a fixed order. Dates come before offsets
     * because parseTimeOffsetMs needs startDate. Offsets come before the markers, the card,
     * scrubbing and the progress loop, which all index adGroupTimeMs. An exception in any step
     * skips the remaining steps.
     */
    private fun bindReplayResponse(responce: LiveVideoResponse) {
        try {
            replayResponse = responce
            campaignId = responce.campaignId
            // Written to the shared companion field; a missing startTime throws before any setup
            // step runs.
            startTime = responce.startTime!!.toLong()

            showProductCount()
            computeCampaignDates()
            buildAdGroupTimes()
            setupAdMarkers()
            updateCurrentProduct()
            setupScrubListener()
            observeSeekRequests()
            startProgressUpdates()
            setupControllerVisibility()
        } catch (ex: Exception) {
            ex.printStackTrace()
            crashReporter.reportException(ex, true)
        }
    }

    /**
     * Returns null when no products are loaded. The callback writes the reservation count to
     * shareText when reservation is on and otherwise recounts cart items.
     */
    private fun createProductSheet(
        productIndex: Int, isSingleProduct: Boolean
    ): ZenbefenRewyndProductBottomSheetFragment? {
        val products = replayResponse?.products ?: return null
        return ZenbefenRewyndProductBottomSheetFragment(
            productsList = products,
            videoId = sourceLabel,
            isCartHoldEnabled = reservationEnabled,
            currentProductIndex = productIndex,
            isSingleProduct = isSingleProduct,
            campaignId = campaignId,
            isSingleVarient = false,
            replayLiveVideoViewModel = liveViewModel,
            onProductAddedOrReserved = { count ->
                if (reservationEnabled) bindingReplayLiveVideo.shareText.text =
                    count.toString() else refreshCartCount()
            }
        )
    }

    /**
     * Opens the reservation screen and finishes the host activity with a transition.
     */
    private fun openReservation() {
        startActivity(Intent(requireContext(), ZenbefenReservationActivity::class.java))
        ShopifyUtils.finishWithTransition(requireActivity())
    }

    /**
     * Counts cart rows whose encoded attributes match this campaign id and shows the number. The
     * bag bounces only when the count is positive and differs from the last one shown.
     */
    private fun refreshCartCount() {
        try {
            val attrs = CartDatabase.encodeJsonObject(JSONObject().apply {
                put("campaign_id", campaignId)
            })
            if (bindingReplayLiveVideo.viewerText != null) {
                val count =
                    CartDatabase.countCartItemsByAttributes(cartRepository, attrs).toInt()
                bindingReplayLiveVideo.viewerText.text = count.toString()
                // lastCartCount starts at -1, so the first positive count always bounces. Example:
                // counts 0, 2, 2, 3 bounce on the first 2 and on 3.
                if (count > 0 && count != lastCartCount) {
                    lastCartCount = count
                    CartAnimator.bounce(bindingReplayLiveVideo.imgCartBagReplay)
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
            crashReporter.reportException(ex, true)
        }
    }

    private var lastCartCount: Int? = -1

    /**
     * Fills both arrays with one entry per product. Example: a campaign start of 1600000000 and a
     * product start of 1600000045 give 45000 ms and 45 s. A product whose time fails to parse
     * keeps 0 in both arrays and is reported.
     */
    private fun buildAdGroupTimes() {
        adGroupTimeMs = LongArray(replayResponse!!.products!!.size)
        adGroupTimeInSeconds = LongArray(replayResponse!!.products!!.size)
        for (i in replayResponse!!.products!!.indices) {
            try {
                adGroupTimeMs[i] = parseTimeOffsetMs(replayResponse!!.products!![i]?.productStartTime!!)
                adGroupTimeInSeconds[i] =
                    TimeUnit.MILLISECONDS.toSeconds(parseTimeOffsetMs(replayResponse!!.products!![i]?.productStartTime!!))
            } catch (ex: Exception) {
                ex.printStackTrace()
                crashReporter.reportException(ex, true)
            }
        }
    }

    /**
     * Exactly one of the hold and cart buttons is shown, chosen by reservationEnabled.
     */
    private fun updateCartVisibility() {
        bindingReplayLiveVideo.llCartHold.visibility = if (reservationEnabled) View.VISIBLE else View.GONE
        bindingReplayLiveVideo.llCartReplay.visibility = if (!reservationEnabled) View.VISIBLE else View.GONE
    }

    /**
     * Null inputs become empty strings before the error is logged under this screen's key.
     */
    private fun sendErrorMetric(errorMsg: String?, errorCode: String?, apiName: String?) {
        val errorDetails = JSONObject().apply {
            put(ErrorMetricKeys.typeKey(), ErrorMetricKeys.typeValue())
            put(ErrorMetricKeys.messageKey(), errorMsg ?: "")
            put(ErrorMetricKeys.codeKey(), errorCode ?: "")
            put(ErrorMetricKeys.apiKey(), apiName ?: "")
        }
        Analytics.logError(Screen.ZENBEFEN.key, errorDetails, LogLevel.ERROR, MetricType.ERROR_TRACKER)
    }

    /**
     * Converts an epoch-second string into milliseconds since the campaign start. Seconds times
     * 1000 become Joda Instant's ISO text, which is parsed and reformatted in the default zone.
     * That is compared with startDate parsed the same way. Example: with startDate from
     * 1600000000, input 1600000030 returns 30000. A non-numeric input throws
     * NumberFormatException.
     */
    private fun parseTimeOffsetMs(time: String): Long {
        val convStartDate =
            isoDateFormat.parse(Instant(time.toLong() * 1000L).toString())
        val convLocalDate = localDateFormat.format(convStartDate!!)
        val campaignStartDate = localDateFormat.parse(startDate)!!
        return localDateFormat.parse(convLocalDate)!!.time - campaignStartDate.time
    }

    /**
     * Formats the campaign start and end as text through the same Instant round trip; startDate
     * becomes the zero point for every offset, and endDate is kept alongside it.
     */
    private fun computeCampaignDates() {
        try {
            val convStartDate =
                isoDateFormat.parse(Instant(replayResponse!!.startTime!!.toLong() * 1000L).toString())
            val convEndDate =
                isoDateFormat.parse(Instant(replayResponse!!.endTime!!.toLong() * 1000L).toString())
            startDate = localDateFormat.format(convStartDate!!)
            endDate = localDateFormat.format(convEndDate!!)
        } catch (ex: Exception) {
            ex.printStackTrace()
            crashReporter.reportException(ex, true)
        }
    }

    /**
     * Binds the three side buttons through DeviceInfoHolder's bindClick: hold opens reservation,
     * cart opens the cart sheet and products opens the product list.
     */
    private fun setupCartClicks() {
        DeviceInfoHolder.apply {
            bindingReplayLiveVideo.llCartHold.bindClick { openReservation() }
            bindingReplayLiveVideo.llCartReplay.bindClick { showCartSheet() }
            bindingReplayLiveVideo.llProductReplay.bindClick { showProductSheet() }
        }
    }

    /**
     * While the controller is visible, the product card gets 56 dp of bottom padding to sit above
     * the controls. Otherwise it gets 16 dp on every side.
     */
    private fun setupControllerVisibility() {
        try {
            val small = ShopifyUtils.dpToPx(16)
            val big = ShopifyUtils.dpToPx(56)
            bindingReplayLiveVideo.playerView.setControllerVisibilityListener(StyledPlayerView.ControllerVisibilityListener { v ->
                if (v == View.VISIBLE) ShopifyUtils.setViewPadding(
                    bindingReplayLiveVideo.clProductCardView, small, small, small, big
                )
                else ShopifyUtils.setViewPadding(
                    bindingReplayLiveVideo.clProductCardView, small, small, small, small
                )
            })
        } catch (ex: Exception) {
            ex.printStackTrace()
            crashReporter.reportException(ex, true)
        }
    }

    /**
     * Only an Arabic default locale switches to right-to-left. In that case the seek-bar row is
     * mirrored with scaleX -1 and the side buttons get the right-side curved background.
     */
    private fun applyRtlLayout(view: View) {
        try {
            val isRtl = Locale.getDefault().language == "ar"
            if (isRtl) {
                view.layoutDirection = View.LAYOUT_DIRECTION_RTL
                replayExoPlayerBinding.seekbarLayout.scaleX = -1f
                val bg = AppResources.DrawableResources.zenbefen_right_side_curved_bg
                bindingReplayLiveVideo.llCartHold.setBackgroundResource(bg)
                bindingReplayLiveVideo.llCartReplay.setBackgroundResource(bg)
                bindingReplayLiveVideo.llProductReplay.setBackgroundResource(bg)
            } else {
                view.layoutDirection = View.LAYOUT_DIRECTION_LTR
                val bg = AppResources.DrawableResources.zenbefen_one_side_curved_bg
                bindingReplayLiveVideo.llCartHold.setBackgroundResource(bg)
                bindingReplayLiveVideo.llCartReplay.setBackgroundResource(bg)
                bindingReplayLiveVideo.llProductReplay.setBackgroundResource(bg)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
            crashReporter.reportException(ex, true)
        }
    }

    /**
     * Polls every 1000 ms on the main looper. It refreshes the card when the current whole second
     * equals a product's start second, so during normal playback a product appears within a second
     * of its start.
     */
    private fun startProgressUpdates() {
        try {
            handler = Handler(Looper.getMainLooper())
            // On the main thread, runOnUiThread runs the block at once, so mRunnable is assigned
            // before the post below.
            requireActivity().runOnUiThread {
                mRunnable = Runnable {
                    val second =
                        player?.let { TimeUnit.MILLISECONDS.toSeconds(it.currentPosition) }
                    if (second != null && second in adGroupTimeInSeconds) {
                        updateCurrentProduct()
                    }
                    // Each run re-posts itself, so the loop continues until onDestroy removes the
                    // pending callback.
                    handler!!.postDelayed(mRunnable, 1000)
                }
            }
            handler!!.postDelayed(mRunnable, 1000)
        } catch (ex: Exception) {
            ex.printStackTrace()
            crashReporter.reportException(ex, true)
        }
    }

    /**
     * Keeps the screen on and draws behind the system bars. The root view's bottom margin is set
     * to the navigation bar height so content is not covered.
     */
    private fun setupWindowInsets() {
        try {
            requireActivity().window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            val window = requireActivity().window
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            WindowCompat.setDecorFitsSystemWindows(window, false)
            // setupScreen is called from onViewCreated, so view is already set when the listener
            // is installed.
            view?.setOnApplyWindowInsetsListener { _, insets ->
                val bottom = WindowInsetsCompat.toWindowInsetsCompat(insets)
                    .getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
                (requireView().layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin = bottom
                insets
            }
            window.statusBarColor = Color.BLACK
        } catch (ex: Exception) {
            ex.printStackTrace()
            crashReporter.reportException(ex, true)
        }
    }

    /**
     * Builds a player with 10-second seek steps, attaches it to the layout's player view, loads
     * the URL and starts when ready. It then listens for state, error and seek events.
     */
    private fun playVideo(videoUrl: String) {
        try {
            playerView = StyledPlayerView(requireContext())
            player = ExoPlayer.Builder(requireContext())
                .setSeekForwardIncrementMs(10000)
                .setSeekBackIncrementMs(10000)
                .build()
            bindingReplayLiveVideo.playerView.player = player
            bindingReplayLiveVideo.playerView.player?.setMediaItem(
                MediaItem.fromUri(videoUrl)
            )
            bindingReplayLiveVideo.playerView.player?.prepare()
            bindingReplayLiveVideo.playerView.player?.playWhenReady = true
            // True unless the product list is present and empty. The controller's visibility then
            // drives the motion layout and refreshes the cart buttons.
            if (replayResponse?.products == null || replayResponse?.products?.size != 0)
                bindingReplayLiveVideo.playerView.setControllerVisibilityListener(StyledPlayerView.ControllerVisibilityListener { visibility ->
                    if (visibility == View.VISIBLE) bindingReplayLiveVideo.motionLayout.transitionToStart()
                    else bindingReplayLiveVideo.motionLayout.transitionToEnd()
                    updateCartVisibility()
                })
            // Buffering shows the spinner. READY hides it and, the first time with products,
            // reveals the cart controls and count. ENDED hides the card.
            player!!.addListener(object : Player.Listener {
                override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                    if (Player.STATE_BUFFERING == playbackState) {
                        replayExoPlayerBinding.progressBar.visibility = View.VISIBLE
                    } else if (Player.STATE_READY == playbackState) {
                        replayExoPlayerBinding.progressBar.visibility = View.GONE
                        try {
                            if (firstPlayback && replayResponse!!.products!!.isNotEmpty()) {
                                firstPlayback = false
                                updateCartVisibility()
                                bindingReplayLiveVideo.motionLayout.visibility = View.VISIBLE
                                refreshCartCount()
                            }
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                        }
                    } else if (Player.STATE_ENDED == playbackState)
                        bindingReplayLiveVideo.clProductCardView.visibility = View.GONE
                }

                // Playback errors are logged with their code and the player API name.
                override fun onPlayerError(error: PlaybackException) {
                    super.onPlayerError(error)
                    sendErrorMetric(
                        error.message, error.errorCode.toString(),
                        ErrorMetricKeys.playerApiName()
                    )
                }

                override fun onPositionDiscontinuity(
                    oldPosition: Player.PositionInfo, newPosition: Player.PositionInfo,
                    reason: Int
                ) {
                    super.onPositionDiscontinuity(oldPosition, newPosition, reason)
                    // Every seek, whether from the bar or from a seek request, refreshes the card
                    // for the new position.
                    if (reason == Player.DISCONTINUITY_REASON_SEEK) updateCurrentProduct()
                }
            })
        } catch (ex: Exception) {
            ex.printStackTrace()
            crashReporter.reportException(ex, true)
        }
    }

    /**
     * Sets the live badge to the translated replay label.
     */
    fun showReplayLabel() {
        bindingReplayLiveVideo.liveText.text = LanguageManager.translateOr(
            OrderLabels.replay(),
            requireContext().getString(AppResources.StringRes.zenbefen_label_replay)
        )
    }

    /**
     * Asks for confirmation before leaving: yes finishes the activity and no does nothing.
     */
    fun showExitDialog() {
        try {
            ShopifyUtils.showConfirmDialog(requireActivity(), LanguageManager.translateOr(
                "live_sale_exit_confirmation_title",
                resources.getString(AppResources.StringRes.zenbefen_label_ask_exit)
            ), LanguageManager.translateOr(
                "generic_alert_button_yes",
                resources.getString(AppResources.StringRes.zenbefen_label_alert_positive_yes)
            ), LanguageManager.translateOr(
                "generic_alert_button_no",
                resources.getString(AppResources.StringRes.zenbefen_label_alert_negtive_no)
            ), {
                requireActivity().finish()
            }, {})
        } catch (ex: Exception) {
            ex.printStackTrace()
            crashReporter.reportException(ex, true)
        }
    }

    /**
     * Opens the cart sheet for this campaign and recounts cart items from its callback.
     */
    fun showCartSheet() {
        try {
            ZenbefenLiveVideoCartBottomSheetFragment(campaignId, false) {
                try {
                    refreshCartCount()
                } catch (ex: Exception) {
                    ex.printStackTrace()
                    crashReporter.reportException(ex, true)
                }
            }.run {
                show(this@ZenbefenReplayLiveVideoFragment.requireActivity().supportFragmentManager, tag)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
            crashReporter.reportException(ex, true)
        }
    }

    /**
     * Opens the full product list on the last product and keeps the sheet in productSheet so
     * observeSeekRequests can dismiss it.
     */
    fun showProductSheet() {
        try {
            productSheet =
                createProductSheet(replayResponse!!.products!!.size - 1, false)
            productSheet?.run {
                show(this@ZenbefenReplayLiveVideoFragment.requireActivity().supportFragmentManager, productSheet?.tag)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
            crashReporter.reportException(ex, true)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycle.addObserver(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        bindingReplayLiveVideo = ZenbefenRewyndVideoFragmentBinding.inflate(inflater, container, false)
        // The custom controls are bound from the first child of the controller inside the layout's
        // player view.
        replayExoPlayerBinding = ReplayExoPlayerBinding.bind(bindingReplayLiveVideo.playerView.findViewById<ViewGroup>(PlayerIds.exo_controller).getChildAt(0))
        return bindingReplayLiveVideo.root
    }

    override fun onDestroy() {
        try {
            // handler stays null until startProgressUpdates runs, so removeCallbacks is skipped
            // when no loop was started.
            handler?.removeCallbacks(mRunnable)
            player?.stop()
        } catch (ex: Exception) {
            ex.printStackTrace()
            crashReporter.reportException(ex, true)
        }
        super.onDestroy()
    }

    /**
     * Pauses playback but keeps the player prepared.
     */
    override fun onPause() {
        bindingReplayLiveVideo.playerView.player?.playWhenReady = false
        super.onPause()
    }

    override fun onResume() {

        bindingReplayLiveVideo.playerView.player?.playWhenReady = true
        // The first resume only sets the flag; every later resume recounts cart items.
        if (resumedOnce) {
            refreshCartCount()
        } else resumedOnce = true

        // Shows the shared viewer count each time the fragment resumes.
        bindingReplayLiveVideo.shareText.text = ViewerCounter.viewerCount.toString()
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Screen setup runs first, then the button clicks, then the layout direction and
        // backgrounds.
        setupScreen()
        setupCartClicks()
        applyRtlLayout(view)
    }
}
