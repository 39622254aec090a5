/*
 * Runs the audience side of a live sale: the view tree is built in code, then onViewCreated binds
 * the view model and calls loadLiveVideo. The first successful load stores the response in the
 * shared companion field, sets channelId and calls join, which starts the video engine and the
 * realtime listeners. Each later load, started when the runtime product count changes, refreshes
 * the screen and passes the new response to the callbacks registered through observeLiveVideo
 * instead of joining again. The cart button counts local cart lines tagged with this live's
 * campaign id. onDestroyView leaves the channel, drops the listeners and forgets the observers.
 */
package com.qualaro.robin.kotlin.zenbefen.blynkliveVideo.zenbefenAudienceView.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.localdb.CartDatabase
import app.localdb.Preferences2
import app.localdb.QualaroSqliteHelper
import app.model2.LiveVideoResponse
import app.resources.StringRes
import app.shopping.ChatAdapter
import app.util2.LanguageManager
import app.viewmodel.LiveVideoViewModel
import callbacks.NameInterface
import com.qualaro.model.AppConstants
import com.qualaro.model.UserSession
import com.qualaro.model.VideoChatMessage
import com.qualaro.robin.kotlin.integration.nickNamesInLiveSellingBottomSheet.NicknameBottomSheetFragment
import factory.LiveVideoViewModelFactory
import io.agora.rtc2.RtcEngine
import org.json.JSONObject

/**
 * A live sale as the audience watches it. Loads the store's live video (LiveVideoViewModel), joins its channel
 * on the video engine, counts the viewer in and shows the viewer count and the chat of the Realtime Database;
 * "Products" opens the live's product sheet (ZenbefenProductBottomSheetFragment) at the product on air, "Cart"
 * the lines added from this live. A first comment asks for a nickname (NicknameBottomSheetFragment) before it
 * is posted. When the host changes the live's products (its apiCallVersion grows) the live video is loaded
 * again and the open product sheets are told ([observeLiveVideo]).
 */
class ZenbefenAudienceLiveVideoFragment : Fragment(), NameInterface {

    /**
     * Static members outlive any one fragment instance, so other screens such as the product sheet
     * can read the loaded live video and register for reloads.
     */
    companion object {
        /** The live video being watched, once loaded. */
        @JvmStatic
        var liveVideoResponse: LiveVideoResponse? = null

        /** Set while the live video screen turns off the side-slide animations of its overlays. */
        @JvmStatic
        var slideAnimationDisabled: Boolean = false

        /**
         * Getter for the flag in method form, callable from Java.
         */
        @JvmStatic
        fun isSlideAnimationDisabled(): Boolean = slideAnimationDisabled

        /**
         * Called only on reloads, never on the first load, and emptied in onDestroyView so
         * callbacks from a closed screen are not run again.
         */
        private val liveVideoObservers = ArrayList<(LiveVideoResponse) -> Unit>()

        /** [observer] gets the live video each time it is loaded again while the screen is open. */
        @JvmStatic
        fun observeLiveVideo(observer: (LiveVideoResponse) -> Unit) {
            // Nothing checks for duplicates, so an observer added twice runs twice per reload.
            liveVideoObservers.add(observer)
        }

        /**
         * Preferences key of the stored nickname; an empty value means none has been chosen yet.
         */
        private const val NICK_NAME = "NICK NAME"
    }

    private lateinit var viewModel: LiveVideoViewModel
    private lateinit var titleText: TextView
    private lateinit var viewerText: TextView
    private lateinit var nowShowingText: TextView
    private lateinit var messageText: TextView
    private lateinit var commentEdit: EditText
    private lateinit var cartButton: Button
    private lateinit var chatAdapter: ChatAdapter
    private lateinit var chatList: RecyclerView
    private lateinit var pinnedText: TextView
    /**
     * Total chat messages reported for the channel; older messages are fetched only while the
     * adapter holds fewer than this.
     */
    private var chatCount = 0
    private var engine: RtcEngine? = null
    /**
     * Empty until the first successful load; it then serves as the joined flag in loadLiveVideo
     * and as a guard in sendComment and onDestroyView.
     */
    private var channelId = ""
    /**
     * Empty until loaded, and refreshCartCount shows zero lines while it is empty.
     */
    private var campaignId = ""
    /**
     * Comment text held back while the nickname sheet is open, posted by onNameSubmitted.
     */
    private var pendingComment: String? = null
    /**
     * Never set back to null here, so the nickname sheet is offered at most once per view; later
     * comments post under the user's name or e-mail.
     */
    private var nicknameSheet: NicknameBottomSheetFragment? = null

    /**
     * Layers, back to front: black root, full-size video frame, top column (title, viewers,
     * message) and bottom column (pinned chat, chat list, product on air, comment row, buttons).
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        // Shared padding in pixels, e.g. 12 dp at density 2.0 gives 24 px.
        val p = dp(12)
        val root = FrameLayout(context).apply { setBackgroundColor(Color.BLACK) }
        // where the host's video is drawn
        root.addView(FrameLayout(context), FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        val top = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(p, p, p, p)
        }
        titleText = whiteText(18f)
        viewerText = whiteText(14f)
        // Hidden until showMessage reports an error or an ended live.
        messageText = whiteText(16f).apply { visibility = View.GONE }
        top.addView(titleText)
        top.addView(viewerText)
        top.addView(messageText)
        root.addView(top, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP))

        val bottom = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(p, p, p, p)
        }
        // An empty string is passed when no user is signed in.
        chatAdapter = ChatAdapter(context, UserSession.getCurrentUser()?.email ?: "")
        pinnedText = whiteText(14f).apply { visibility = View.GONE }
        bottom.addView(pinnedText)
        chatList = RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = chatAdapter
        }
        bottom.addView(chatList, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(220)))
        nowShowingText = whiteText(15f).apply {
            setPadding(0, p / 2, 0, p / 2)
            setOnClickListener { openProductSheet(true) }
        }
        bottom.addView(nowShowingText)
        val commentRow = LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL }
        commentEdit = EditText(context).apply {
            hint = LanguageManager.translateOr("livevideo_page_placeholder_comment", "Say something...")
            setTextColor(Color.WHITE)
            setHintTextColor(Color.LTGRAY)
        }
        commentRow.addView(commentEdit, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        commentRow.addView(Button(context).apply {
            text = LanguageManager.translateOr("livevideo_page_button_send", "Send")
            setOnClickListener { sendComment() }
        })
        bottom.addView(commentRow)
        val buttons = LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL }
        buttons.addView(Button(context).apply {
            text = LanguageManager.translateOr("livevideo_page_label_overall_products", getString(StringRes.zenbefen_label_product_sheet_overall_product))
            setOnClickListener { openProductSheet(false) }
        })
        // Its label is filled in only by refreshCartCount.
        cartButton = Button(context).apply { setOnClickListener { openCart() } }
        buttons.addView(cartButton)
        bottom.addView(buttons)
        root.addView(bottom, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM))
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProvider(this, LiveVideoViewModelFactory(requireContext()))[LiveVideoViewModel::class.java]
        viewModel.setFragment(this)
        // Placeholder title until a load sets the sale name.
        titleText.text = requireActivity().intent.getStringExtra("toolbarTitle") ?: ""
        // Runs before campaignId is known, so the button first reads zero.
        refreshCartCount()
        loadLiveVideo()
    }

    private fun loadLiveVideo() {
        // The callbacks arrive later; the isAdded checks skip them once the fragment has left its
        // activity.
        viewModel.fetchAudienceLiveVideo({ response ->
            if (!isAdded) return@fetchAudienceLiveVideo
            val data = response.data
            // Either a non-success status or data without an id counts as no live.
            if (response.status != "success" || data?.id == null) {
                showMessage(response.message ?: "No live video right now")
                return@fetchAudienceLiveVideo
            }
            // a tile names its live video: another one on air now is not it
            val named = requireActivity().intent.getStringExtra("value")
            // A missing or empty value extra accepts whatever live is on air.
            if (!named.isNullOrEmpty() && named != data.id) {
                showMessage(LanguageManager.translateOr("livevideo_page_label_live_ended", getString(StringRes.livevideo_page_label_live_ended)))
                return@fetchAudienceLiveVideo
            }
            liveVideoResponse = response
            // Read before channelId is overwritten: false on the first load, true on every reload.
            val joined = channelId.isNotEmpty()
            channelId = data.id
            campaignId = data.liveVideo?.campaignId ?: ""
            titleText.text = data.liveVideoSaleName ?: ""
            // currentProduct reads liveVideoResponse, so it must follow the assignment above.
            nowShowingText.text = currentProduct()?.title?.let { "Now showing: $it" } ?: ""
            messageText.visibility = View.GONE
            refreshCartCount()
            // The list is copied so an observer that registers another one during the call does
            // not change the list being iterated.
            if (!joined) join(response) else liveVideoObservers.toList().forEach { it(response) }
        }, { error ->
            if (isAdded) showMessage(error.message ?: "The live video could not be loaded")
        })
    }

    /** Joins the live's channel and listens to its viewers, chat, blocked e-mails, products and their stock. */
    private fun join(response: LiveVideoResponse) {
        val data = response.data ?: return
        // Of the six callbacks passed, only the second acts, showing the live-ended message; an
        // absent app id becomes an empty string.
        engine = RtcEngine.create(requireContext(), data.liveVideo?.agoraAppid ?: "",
            viewModel.createRemoteEventHandler({ }, { _, _ -> showMessage(LanguageManager.translateOr("livevideo_page_label_live_ended", getString(StringRes.livevideo_page_label_live_ended))) }, { }, { _, _ -> },
                { _, _ -> }, { _, _ -> }))
        // Joins with the response's merchanttoken and uid 0.
        engine?.joinChannel(response.merchanttoken, channelId, null, 0)
        viewModel.addViewer(channelId)
        // Either flag, on the data or on the response, hides the count.
        val hideViewers = data.hideViewerCount == true || response.hideViewerCount == true
        viewerText.visibility = if (hideViewers) View.GONE else View.VISIBLE
        viewModel.observeViewCounts(channelId, data.enableViewerCount == true) { count ->
            viewerText.text = "$count ${LanguageManager.translateOr("livevideo_page_label_watching", "watching")}"
        }
        viewModel.fetchPinnedChats(channelId) { pinned ->
            pinnedText.text = pinned.lastOrNull()?.let { "${it.customer_name}: ${it.message}" } ?: ""
            pinnedText.visibility = if (pinned.isEmpty()) View.GONE else View.VISIBLE
        }
        viewModel.fetchChatMessages(channelId) { messages ->
            chatAdapter.setMessages(messages)
            chatList.scrollToPosition(chatAdapter.itemCount - 1)
        }
        // the older messages, when the chat is scrolled up to its first one and the live has more
        viewModel.fetchChatCount(channelId) { count -> chatCount = count }
        chatList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Fires while scrolling up at the top of the list with messages left, e.g. 50
                // loaded of 120; it can fire on several scroll events before the older page
                // arrives.
                if (dy < 0 && !recyclerView.canScrollVertically(-1) && chatAdapter.itemCount < chatCount) {
                    viewModel.fetchOlderChats(channelId) { older -> chatAdapter.addMessages(older) }
                }
            }
        })
        // A blocked user gets a disabled, cleared input, and sendComment also rejects a disabled
        // input.
        viewModel.observeBlockedUserMail { blocked ->
            commentEdit.isEnabled = !blocked
            if (blocked) commentEdit.setText("")
        }
        // A change reloads the live video, which now takes the observer branch because channelId
        // is set.
        viewModel.observeRuntimeProductCount(channelId) { loadLiveVideo() }
        // Stock updates are written into the data object of the response passed to join, with null
        // entries dropped.
        viewModel.observeProducts(channelId, data.products.orEmpty()) { products ->
            data.products = products.filterNotNull()
        }
    }

    private fun currentProduct() = liveVideoResponse?.data?.products?.getOrNull(currentIndex())

    /**
     * An index outside the product list falls back to 0, e.g. index 5 with 3 products gives the
     * first product.
     */
    private fun currentIndex(): Int {
        val products = liveVideoResponse?.data?.products.orEmpty()
        val index = liveVideoResponse?.data?.liveVideo?.currentIndex ?: 0
        return if (index in products.indices) index else 0
    }

    /** The product on air ([single]) or the list of the live's products. */
    private fun openProductSheet(single: Boolean) {
        val response = liveVideoResponse ?: return
        val products = response.data?.products.orEmpty()
        // With no response or no products, no sheet opens.
        if (products.isEmpty()) return
        val product = products[currentIndex()]
        // Zero or one variant counts as a single variant; the price comes from the first variant,
        // or is empty.
        val sheet = ZenbefenProductBottomSheetFragment(
            productsList = products,
            currentProductIndex = currentIndex(),
            isSingleProduct = single,
            campaignId = campaignId,
            channelId = channelId,
            isSingleVarient = product.variants.orEmpty().size <= 1,
            productPrice = product.variants?.firstOrNull()?.price ?: "",
            liveVideoResponse = response,
            onProductAddedToCart = { _, _, _, _, _ -> refreshCartCount() }
        )
        // The count is refreshed on each of the three routes: add callback, add-done and
        // dismissal.
        sheet.setOnAddToCartDone { refreshCartCount() }
        sheet.setOnDismissListener { refreshCartCount() }
        sheet.show(childFragmentManager, "live_product_sheet")
    }

    private fun openCart() {
        // The cart sheet is scoped to this live's campaign and refreshes the count through its
        // callback.
        val sheet = ZenbefenLiveVideoCartBottomSheetFragment(campaignId, true) { refreshCartCount() }
        sheet.show(childFragmentManager, "live_cart_sheet")
    }

    private fun refreshCartCount() {
        if (!isAdded) return
        // Cart lines are matched by their encoded campaign_id attribute; a line with no quantity
        // counts as 1, so quantities 2, null and 3 show 6.
        val attributes = CartDatabase.encodeJsonObject(JSONObject().put("campaign_id", campaignId))
        val lines = if (campaignId.isEmpty()) emptyList()
        else CartDatabase.getCartItemsByAttributes(QualaroSqliteHelper(requireContext()), attributes)
        cartButton.text = "${LanguageManager.translateOr("livevideo_page_button_cart", "Cart")} (${lines.sumOf { it.quantity ?: 1 }})"
    }

    private fun sendComment() {
        val text = commentEdit.text.toString().trim()
        // Ignored when blank, before a live is joined, or while the user is blocked.
        if (text.isEmpty() || channelId.isEmpty() || !commentEdit.isEnabled) return
        // Only the first comment without a stored nickname opens the sheet; the text waits in
        // pendingComment.
        if ((Preferences2.getString(NICK_NAME, AppConstants.EMPTY_STRING) as String).isEmpty() && nicknameSheet == null) {
            pendingComment = text
            nicknameSheet = NicknameBottomSheetFragment(this).also { it.show(childFragmentManager, "nickname_sheet") }
            return
        }
        postComment(text)
    }

    /** The nickname sheet is done: the comment waiting for it is posted under the nickname (or the user's name). */
    override fun onNameSubmitted() {
        (nicknameSheet ?: childFragmentManager.findFragmentByTag("nickname_sheet") as? NicknameBottomSheetFragment)?.dismiss()
        pendingComment?.let { postComment(it) }
        pendingComment = null
    }

    private fun postComment(text: String) {
        val user = UserSession.getCurrentUser()
        val nickname = Preferences2.getString(NICK_NAME, AppConstants.EMPTY_STRING) as String
        val message = VideoChatMessage()
        // Nickname first, then a non-empty user name, then the e-mail, then an empty string; with
        // no nickname and a blank name the e-mail is used.
        message.customer_name = nickname.ifEmpty { user?.name?.ifEmpty { null } ?: user?.email ?: "" }
        message.message = text
        message.color_hex = AppConstants.ACCENT_COLOR ?: "#000000"
        viewModel.postChatMessage(channelId, message)
        commentEdit.setText("")
    }

    private fun showMessage(text: String) {
        messageText.text = text
        messageText.visibility = View.VISIBLE
    }

    override fun onDestroyView() {
        // Teardown order: leave the viewer count, stop the realtime listeners, leave the channel,
        // destroy the engine, then forget the reload observers.
        if (channelId.isNotEmpty()) viewModel.removeRealTimeViewer(channelId)
        viewModel.removeListeners()
        engine?.leaveChannel()
        RtcEngine.destroy()
        liveVideoObservers.clear()
        super.onDestroyView()
    }

    private fun whiteText(size: Float) = TextView(requireContext()).apply {
        setTextColor(Color.WHITE)
        textSize = size
    }

    /**
     * Truncates toward zero, e.g. 12 dp at density 2.75 gives 33 px.
     */
    private fun dp(value: Int): Int = (value * resources.displayMetrics.density).toInt()
}
