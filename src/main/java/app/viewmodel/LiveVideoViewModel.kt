/*
 * Connects the audience side of a live video screen to a REST repository, Firebase Realtime
 * Database and the Agora RTC engine. The view model loads the live video payload once and adjusts
 * inventory and campaign data before handing it on. It then attaches Firebase listeners for chat
 * pages, pinned messages, counts, the product list and the blocked-user list. Each listener is
 * stored in a field next to its query so removeListeners can detach them together. The chat
 * listeners share lastChatKey, which is what lets fetchOlderChats page backwards.
 * createProductModel turns the selected product or variant into a cart model and reports prices
 * and button visibility through callbacks.
 */
package app.viewmodel

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.view.View
import androidx.lifecycle.ViewModel
import app.localdb.CartDatabase
import app.model.shop.TrackObject
import app.model.shop.ViewerDetails
import app.model2.LiveVideoResponse
import app.model2.Product2 as ProductItem
import app.repository.LiveVideoRepository
import app.core.DeviceInfoHolder
import app.util2.DimensionUtils
import app.util2.PriceFormatter
import com.google.firebase.database.ChildEventListener
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.Query
import com.google.firebase.database.ValueEventListener
import com.qualaro.model.AppConfig
import com.qualaro.model.AppConstants
import com.qualaro.model.FirebaseVariant
import com.qualaro.model.Product2
import com.qualaro.model.RealTimeViewer
import com.qualaro.model.UserSession
import com.qualaro.model.VideoChatMessage
import com.qualaro.robin.kotlin.MyApplicationKt
import com.qualaro.robin.kotlin.zenbefen.blynkliveVideo.zenbefenAudienceView.fragment.ZenbefenAudienceLiveVideoFragment
import io.agora.rtc2.IRtcEngineEventHandler
import java.math.RoundingMode
import java.text.DecimalFormat
import helper.LiveVideoHelper
import org.json.JSONObject

/**
 * Most Firebase callbacks catch and log their own exceptions, so failures reach crash logging
 * rather than the caller. onCancelled is a no-op in every listener defined in this class.
 */
class LiveVideoViewModel(private val repository: LiveVideoRepository) : ViewModel() {
    val helper: LiveVideoHelper = LiveVideoHelper()
    /**
     * Gives the view a rounded background filled with the accent color, with a corner radius of 10
     * px.
     */
    fun setCardBackground(view: View) {
        try {
            val gradientDrawable = GradientDrawable()
            gradientDrawable.cornerRadius = 10f
            gradientDrawable.setColor(Color.parseColor(AppConstants.ACCENT_COLOR))
            view.background = gradientDrawable
        } catch (e: Exception) {
            // Color.parseColor throws IllegalArgumentException when the accent string is not a
            // valid color, so that case is logged and the view's background stays as it was.
            MyApplicationKt.logException(e, true)
        }
    }
    //region fetch Audience live Video Fun
    fun fetchAudienceLiveVideo(
        onAudienceLiveVideoSuccess: (LiveVideoResponse) -> Unit,
        errorBlock: (Throwable) -> Unit
    ) {
        // With no network the repository is never called, and the caller only gets errorBlock with
        // a Throwable whose message is "NO INTERNET CONNECTION".
        if (MyApplicationKt.isNetworkAvailable()) {
            try {
                // The response is adjusted in place inside the success block before it is passed
                // on, so callers always see the normalized campaign id and quantities.
                repository.getLiveVideoData().execute(ThrowableCallback(errorBlock),
                    {
                        // reservationEnabled is updated only when the payload carries the flag, so
                        // a null keeps the value from an earlier fetch.
                        it.data?.reservationEnable?.let { enable ->
                            reservationEnabled = enable
                        }
                        // The campaign id is rewritten only when the global reservation switch and
                        // this video's flag are both on. For example, a campaign id containing
                        // zenbefen_mobile_live_video gets zenbefen_mobile_reservation_live_video
                        // in its place.
                        if (AppConfig.common_reservation_enable && reservationEnabled) {
                            it.data?.liveVideo?.campaignId = it.data?.liveVideo?.campaignId?.replace(
                                "zenbefen_mobile_live_video",
                                "zenbefen_mobile_reservation_live_video"
                            )
                        }
                        // Normalizes variant stock so sellable items are not shown as sold out. A
                        // variant with inventoryManagement "shopify", inventoryPolicy "continue"
                        // and quantity 0 or −3 is raised to MAX_CART_QUANTITY. The same variant
                        // with quantity 5 keeps 5, and a "deny" policy keeps whatever it has.
                        if (it.data?.products != null) {
                            for (p in it.data?.products!!) {
                                for (v in p!!.variants!!) {
                                    if (v!!.inventoryManagement != null) {
                                        if (v.inventoryManagement.equals(
                                                "shopify"
                                            ) && v.inventoryPolicy.equals(
                                                "continue"
                                            )
                                        ) {
                                            if (v.inventoryQuantity!! <= 0) {
                                                v.inventoryQuantity =
                                                    AppConstants.MAX_CART_QUANTITY
                                            }
                                        }
                                    } else {
                                        // A variant whose inventory is not tracked at all gets
                                        // MAX_CART_QUANTITY, whatever quantity it reported.
                                        v.inventoryQuantity = AppConstants.MAX_CART_QUANTITY
                                    }
                                }
                            }
                        }
                        // Invoked only after every product and variant has been processed, so the
                        // callback receives the fully adjusted response.
                        onAudienceLiveVideoSuccess(it)
                    })
            } catch (e: Exception) {
                MyApplicationKt.logException(e, true)
            }
        } else {
            errorBlock(Throwable("NO INTERNET CONNECTION"))
        }
    }

    companion object

    //region firebase Ref
    private var database: FirebaseDatabase =
        MyApplicationKt.getFirebaseDatabase()
    /**
     * Each query has a matching listener field below. removeListeners detaches a pair only when
     * its listener is non-null. If an observe method is called again, the pair is replaced, and
     * only the most recent listener is reachable for removal.
     */
    private var apiCallVersionQuery: Query? = null
    private var productsQuery: Query? = null
    private var viewCountQuery: Query? = null
    private var chatQuery: Query? = null
    private var chatCountQuery: Query? = null
    private var pinnedChatQuery: Query? = null
    private var scrollChatQuery: Query? = null
    private var blockUserQuery: Query? = null

    /**
     * blockUserListener is the only child listener here. The rest are value listeners, which
     * receive the whole subtree on each change.
     */
    private var blockUserListener: ChildEventListener? = null
    private var apiCallVersionListener: ValueEventListener? = null
    private var productsListener: ValueEventListener? = null
    private var viewCountListener: ValueEventListener? = null
    private var chatCountListener: ValueEventListener? = null
    private var scrollChatListener: ValueEventListener? = null
    private var chatListener: ValueEventListener? = null
    private var pinnedChatListener: ValueEventListener? = null
    /**
     * The root reference of the same database instance. trackCartAction builds its paths from it.
     */
    private var rootReference: DatabaseReference = database.reference
    //endregion

    var lastChatKey: String = ""
    //private variables
    private var productModel: Product2 = Product2()
    /**
     * Written by fetchAudienceLiveVideo and combined with AppConfig.common_reservation_enable to
     * decide the campaign id rewrite.
     */
    var reservationEnabled: Boolean = false

    /**
     * The fragment must be set through setFragment before any code reads it, otherwise the
     * lateinit access throws UninitializedPropertyAccessException.
     */
    private lateinit var fragment: ZenbefenAudienceLiveVideoFragment

    fun setFragment(fragment: ZenbefenAudienceLiveVideoFragment) {
        this.fragment = fragment
    }

    //region fetch chat msg
    fun fetchChatMessages(channelId: String, onFetchChat: (ArrayList<VideoChatMessage>) -> Unit) {
        // With no explicit ordering the query sorts comments by key. limitToLast(15) therefore
        // keeps the 15 newest pushed comments.
        chatQuery = database.reference.child("live_video_chats")
            .child(AppConstants.APP_ID)
            .child(channelId)
            .child("comments").limitToLast(15)
        // A value listener, so every new or edited comment in the window redelivers all the
        // comments in it, not just the changed one.
        chatListener = chatQuery!!.addValueEventListener(
            object : ValueEventListener {
                override fun onCancelled(databaseError: DatabaseError) {}
                override fun onDataChange(dataSnapshot: DataSnapshot) {
                    try {
                        val messageArrayList = ArrayList<VideoChatMessage>()
                        // Resetting lastChatKey before the loop means the key always comes from
                        // the latest snapshot. That key is the starting point for the next
                        // fetchOlderChats page.
                        lastChatKey = ""
                        for (chatSnapshot in dataSnapshot.children) {
                            val chat =
                                chatSnapshot.getValue(VideoChatMessage::class.java)
                            chat?.let { messageArrayList.add(it) }
                            // Only the first child in key order is recorded, which is the oldest
                            // of the 15. Older pages must end at that key.
                            if (lastChatKey.isEmpty()) lastChatKey = chatSnapshot.key!!
                        }
                        // The list is rebuilt on each change and delivered even when empty.
                        // Children that deserialize to null are skipped, so the list can hold
                        // fewer items than the snapshot.
                        onFetchChat.invoke(messageArrayList)
                    } catch (e: Exception) {
                        MyApplicationKt.logException(e, true)
                    }
                }
            })
    }
    //endregion

    //    region count
    fun fetchChatCount(channelId: String, onChatCount: (Int) -> Unit) {
        // Unlike fetchChatMessages, this query has no limit, so the listener sees the whole
        // comments node on each change.
        chatCountQuery =
            database.reference.child("live_video_chats")
                .child(AppConstants.APP_ID)
                .child(channelId)
                .child("comments")
        chatCountListener =
            chatCountQuery!!.addValueEventListener(
                ChildrenListListener(onChatCount)
            )
    }
    //end

    //region fetch other chat msg
    fun fetchOlderChats(
        channelId: String,
        onScrollFetchChat: (ArrayList<VideoChatMessage>) -> Unit
    ) {
        try {
            // Detaches the previous page's listener first, so only the most recent older-page
            // query keeps firing.
            scrollChatListener?.let { scrollChatQuery?.removeEventListener(it) }
            // Selects up to 15 comments whose keys are at or before lastChatKey. Because endAt is
            // inclusive, the boundary comment, which is already on screen, comes back as the last
            // child.
            scrollChatQuery = database.reference
                .child("live_video_chats")
                .child(AppConstants.APP_ID)
                .child(channelId)
                .child("comments")
                .orderByKey()
                .endAt(lastChatKey)
                .limitToLast(15)
            scrollChatListener = scrollChatQuery!!
                .addValueEventListener(
                    object : ValueEventListener {
                        override fun onCancelled(databaseError: DatabaseError) {}
                        override fun onDataChange(dataSnapshot: DataSnapshot) {
                            // lastChatKey is moved to the oldest key of this page, so each call
                            // reaches further back. If this listener fires again later, the key is
                            // reset from this same range.
                            lastChatKey = ""
                            val messageArrayList = ArrayList<VideoChatMessage>()
                            for (chatSnapshot in dataSnapshot.children) {
                                val chat =
                                    chatSnapshot.getValue(VideoChatMessage::class.java)!!
                                messageArrayList.add(chat)
                                if (lastChatKey.isEmpty()) {
                                    lastChatKey = chatSnapshot.key!!
                                }
                            }
                            // Drops the inclusive boundary comment. For keys k6..k20 with
                            // lastChatKey k20, k20 is removed, 14 comments are delivered and
                            // lastChatKey becomes k6. A snapshot holding only the boundary comment
                            // delivers an empty list, and an empty snapshot delivers nothing.
                            if (messageArrayList.size > 0) {
                                messageArrayList.removeAt(messageArrayList.size - 1)
                                onScrollFetchChat.invoke(messageArrayList)
                                // The callback receives this same list instance, and it is cleared
                                // as soon as the callback returns. Receivers must copy the items
                                // during the call rather than keep the reference.
                                messageArrayList.clear()
                            }
                        }
                    })
        } catch (e: Exception) {
            MyApplicationKt.logException(e, true)
        }
    }
    //endregion

    //region fetch Pinned chat msg
    fun fetchPinnedChats(channelId: String, onFetchChat: (ArrayList<VideoChatMessage>) -> Unit) {

        // Matches only comments whose pinned child is the boolean true. A string "true" or a
        // missing field does not match.
        pinnedChatQuery = database.reference.child("live_video_chats")
            .child(AppConstants.APP_ID)
            .child(channelId)
            .child("comments")
            .orderByChild("pinned").equalTo(true)
        pinnedChatListener = pinnedChatQuery?.addValueEventListener(
            object : ValueEventListener {
                override fun onCancelled(databaseError: DatabaseError) {}
                override fun onDataChange(dataSnapshot: DataSnapshot) {
                    try {
                        val messageArrayList = ArrayList<VideoChatMessage>()
                        for (chatSnapshot in dataSnapshot.children) {
                            val chat =
                                chatSnapshot.getValue(VideoChatMessage::class.java)
                            chat?.let { messageArrayList.add(it) }
                        }
                        // Called with an empty list when nothing is pinned, so the receiver can
                        // clear a pinned banner.
                        onFetchChat.invoke(messageArrayList)
                    } catch (e: Exception) {
                        MyApplicationKt.logException(e, true)
                    }
                }
            })
    }
    //endregion

    //region
    ///get Firebase Methods


    internal var viewerCount = 0

    /**
     * Handles Firebase Database listener for the API call version of a live video channel.
     *
     * @param channelId ID of the live video channel
     * @param onRunTimeProductCount Callback with the updated version
     */
    fun observeRuntimeProductCount(channelId: String, onRunTimeProductCount: (Int) -> Unit) {
        // This listener reads apiCallVersion, and viewerCount serves as the highest version seen
        // so far.
        apiCallVersionQuery =
            database.reference.child("live_video_info")
                .child(AppConstants.APP_ID)
                .child(channelId)
                .child("apiCallVersion")
        apiCallVersionListener =
            apiCallVersionQuery!!.addValueEventListener(
                object : ValueEventListener {
                    override fun onCancelled(error: DatabaseError) {}
                    override fun onDataChange(snapshot: DataSnapshot) {
                        try {
                            // A missing node is ignored. A value that cannot be read as Int makes
                            // getValue throw, and the error is logged.
                            if (snapshot.value != null) {
                                val productCount = snapshot.getValue(Int::class.java)!!
                                // The callback fires only when the version goes up. Starting from
                                // viewerCount 0, a value of 3 fires and stores 3. A later 3 or 2
                                // does nothing, and 0 or negative values never fire.
                                if (productCount > viewerCount) {
                                    viewerCount = productCount
                                    onRunTimeProductCount.invoke(productCount)
                                }
                            }
                        } catch (e: Exception) {
                            MyApplicationKt.logException(e, true)
                        }
                    }
                })
    }

    /**
     * Handles Firebase Database listener for viewer count in a live video channel.
     *
     * @param channelId ID of the live video channel
     * @param onViewCounts Callback with updated viewer count string
     */
    fun observeViewCounts(
        channelId: String,
        enableRealTimeViewerCount: Boolean,
        onViewCounts: (String) -> Unit
    ) {
        try {
            // The path starts at the LIVE_VIDEO_CHATS constant, not the literal used by the chat
            // methods, so both must stay in agreement if the chat subtree is meant.
            viewCountQuery =
                database.reference.child(AppConstants.LIVE_VIDEO_CHATS)
                    .child(AppConstants.APP_ID)
                    .child(channelId)
                    .child(
                        if (!enableRealTimeViewerCount) {
                            AppConstants.VIEWER_COUNT
                        } else {
                            AppConstants.REAL_TIME_VIEWER_COUNT
                        }
                    )
            viewCountListener =
                viewCountQuery?.addValueEventListener(
                    StringValueListener(onViewCounts)
                )
        } catch (e: Exception) {
            MyApplicationKt.logException(e, true)
        }
    }

    /**
     * Sets up Firebase listener to monitor blocked user emails
     * @param onBlockUserMail Callback function to handle blocked email changes
     */
    fun observeBlockedUserMail(onBlockUserMail: (Boolean) -> Unit) {
        try {
            // Watches the app-wide email_id node of blocked live-video users, not one channel, so
            // changes from any channel reach this listener.
            val blockedUserReference = database.reference
                .child("blocked_users")
                .child("live_video")
                .child(AppConstants.APP_ID)
                .child("email_id")
            // The reference is stored as blockUserQuery so removeListeners can detach the child
            // listener later.
            blockUserQuery = blockedUserReference
            blockUserListener = blockedUserReference.addChildEventListener(
                CurrentUserChildListener(onBlockUserMail)
            )
        } catch (e: Exception) {
            // Failures here go to printStackTrace instead of MyApplicationKt.logException, so they
            // do not reach the crash log.
            e.printStackTrace()
        }
    }

    //region
    ///Agora init  audiance live video player

    /**
     * Creates an IRtcEngineEventHandler to handle various Agora RTC events.
     *
     * @param onSetupRemoteVideo Callback for setting up remote video view
     * @param onRemoteUserLeft Callback for handling remote user leaving
     * @param onLeaveChannel Callback for channel leave events
     * @param onRejoinSuccess Callback for successful channel rejoin events
     * @param onNetworkQualityStatus Callback for network quality updates
     * @param onRemoteVideoChangedStatus Callback for remote video status changes
     * @return IRtcEngineEventHandler instance with configured callbacks
     */

    fun createRemoteEventHandler(
        onSetupRemoteVideo: (uid: Int) -> Unit,
        onRemoteUserLeft: (uid: Int, reason: Int) -> Unit,
        onLeaveChannel: (IRtcEngineEventHandler.RtcStats) -> Unit,
        onRejoinSuccess: (uid: Int, cnt: Int) -> Unit,
        onNetworkQualityStatus: (Int, Int) -> Unit,
        onRemoteVideoChangedStatus: (Int, Int) -> Unit,

        ): IRtcEngineEventHandler {
        // The arguments do not follow this method's parameter order. Any change must keep each
        // callback in the AgoraStatsHandler constructor position meant for it. The handler also
        // receives this view model.
        return AgoraStatsHandler(
            onRemoteUserLeft,
            onLeaveChannel,
            this,
            onNetworkQualityStatus,
            onRejoinSuccess,
            onSetupRemoteVideo,
            onRemoteVideoChangedStatus,
        )

    }
    //endregion

    //region
    // This function is responsible for create product model
    fun createProductModel(
        optionTitle: String,
        productItem: ProductItem,
        campaignId: String,
        isReservationEnable: Boolean,
        onUpdateProductImage: (String) -> Unit,
        onDisplayPrice: (
            actualPrice: String,
            rate: String,
            discount: String,
        ) -> Unit,
        onShowButtonWithReservation: (
            addToCartVisible: Boolean,
            soldOutVisible: Boolean,
            itemInCartVisible: Boolean,
            singleProductVisible: Boolean,
            reserveNowVisible: Boolean,
            notifyWhenAvailableVisible: Boolean,
            optionVisible: Boolean,
        ) -> Unit,
    ): Product2? {
        try {

            // A fresh model is built on each call and stored in the shared productModel field,
            // which replaces whatever an earlier call produced.
            productModel =
                Product2()
            productModel.name = productItem.title
            productModel.productID = productItem.id.toString()
            if (productItem.image != null) {
                productModel.imageUrl = productItem.image!!.src!!
            }
            productModel.vendor = productItem.vendor

            //            to check and insert first campaign ID
            if (productModel.customAttributes == null) {
                // custom attributes are created only when missing. campaign_id is added only for a
                // non-empty campaign id, otherwise it is left out.
                productModel.customAttributes = JSONObject()
            }
            if (campaignId.isNotEmpty()) {
                productModel.customAttributes.put("campaign_id", campaignId)
            }

            //            update product model values
            if (productItem.variants!!.isEmpty()) {

                // Products without variants take their option, stock and prices from the product
                // itself, and the cart quantity always starts at 1.
                productModel.optionString = productItem.optionString
                productModel.optionTitle = productItem.optionTitle
                productModel.sku = productItem.sku
                productModel.availableQuantity = productItem.availableQuantity
                productModel.quantity = 1
                productModel.barcode = productItem.barcode
                productModel.retailPrice = productItem.retailPrice!!.toFloat()
                productModel.sellingPrice = productItem.sellingPrice!!.toFloat()
                productModel.handle = productItem.handle
                val retailPrice: Float = productModel.retailPrice!!

                val sellingPrice: Float = productModel.sellingPrice!!
                // A discount appears only when retail is non-zero and strictly above selling. With
                // retail 100 and selling 80, rate = (100 − 80) / 100 × 100 = 20. onDisplayPrice
                // then gets the formatted 80, the formatted 100 and the formatted discount 20.
                // Equal prices, or retail 0, show the selling price alone.
                if ((retailPrice != sellingPrice) && retailPrice != 0f &&
                    !(retailPrice < sellingPrice)
                ) {
                    val df = DecimalFormat("#")
                    df.roundingMode = RoundingMode.CEILING
                    val rate = (((retailPrice - sellingPrice) / retailPrice) * 100)
                    // The rate can still be non-positive when retail is negative. For example,
                    // retail −1 and selling −2 give −100, so only the selling price is shown.
                    if (rate > 0) {
                        onDisplayPrice(
                            PriceFormatter.formatPrice(sellingPrice),
                            PriceFormatter.formatPrice(retailPrice),
                            PriceFormatter.formatDiscount(rate)
                        )
                    } else {
                        onDisplayPrice(PriceFormatter.formatPrice(sellingPrice), "", "")
                    }
                } else {
                    onDisplayPrice(PriceFormatter.formatPrice(sellingPrice), "", "")
                }
                // The seven flags are addToCart, soldOut, itemInCart, singleProduct, reserveNow,
                // notifyWhenAvailable and option. notifyWhenAvailable is false in every call in
                // this method.
                val isReservationsEnables =
                    AppConfig.common_reservation_enable && isReservationEnable
                // Reservation mode outranks cart and stock state, so only the Reserve Now button
                // is shown.
                if (isReservationsEnables) {
                    onShowButtonWithReservation(
                        false,
                        false,
                        false,
                        false,
                        true,
                        false,
                        false
                    )
                } else if (!isReservationsEnables) {
                    // A product already in the cart shows the in-cart state before stock is
                    // checked, even when stock is 0.
                    if (CartDatabase.isProductInCart(productModel)) {
                        onShowButtonWithReservation(
                            false,
                            false,
                            true,
                            false,
                            false,
                            false,
                            false
                        )
                    } else {
                        // Stock of 0 or below shows sold out, and any positive stock shows Add to
                        // Cart. A null availableQuantity throws here and ends in the outer catch.
                        if (productModel.availableQuantity!! <= 0) {
                            onShowButtonWithReservation(
                                false,
                                true,
                                false,
                                false,
                                false,
                                false,
                                false
                            )
                        } else
                            onShowButtonWithReservation(
                                true,
                                false,
                                false,
                                false,
                                false,
                                false,
                                false
                            )
                    }
                }

                return productModel
            } else //product which have variants
            {
                // Variant products take their stock, price and id from the variant whose title
                // equals optionTitle. The variant's productId replaces the id set earlier.
                productModel.handle = productItem.handle
                //                            loop to show specific variant clicked on
                for (productVariant in productItem.variants!!) {
                    if (optionTitle == productVariant!!.title!!) {
                        productModel.optionString = productVariant.id
                        productModel.productID = productVariant.productId
                        productModel.optionTitle = productVariant.title
                        productModel.sku = productVariant.sku
                        // Stock comes from the variant's inventoryQuantity, which
                        // fetchAudienceLiveVideo and updateProductVariants may already have raised
                        // to MAX_CART_QUANTITY.
                        productModel.availableQuantity = productVariant.inventoryQuantity
                        productModel.quantity = 1
                        productModel.barcode = productVariant.barcode
                        productModel.setAdmin_graphql_api_id(productVariant.adminGraphqlId)
                        if (productVariant.compareAtPrice != null) {
                            productModel.retailPrice =
                                productVariant.compareAtPrice!!.toFloat()
                        }
                        productModel.sellingPrice = productVariant.price!!.toFloat()

                        //                     update product image
                        try {
                            // Each image is checked inside its own try, so a bad image entry is
                            // logged and the rest are still checked.
                            for (image in productItem.images!!) {
                                try {
                                    if (image!!.id.toString() == productVariant.imageId) {
                                        if (image.src != null) {
                                            onUpdateProductImage.invoke(image.src!!)
                                        }
                                        // imageUrl is overwritten even when the matching image has
                                        // a null src, but onUpdateProductImage is called only for
                                        // a non-null src.
                                        productModel.imageUrl = image.src
                                    }
                                } catch (secE: Exception) {
                                    MyApplicationKt.logException(secE, true)
                                }
                            }
                        } catch (inEx: Exception) {
                            MyApplicationKt.logException(inEx, true)
                        }

                        //                     update product rate and price
                        try {
                            val hValue = 100
                            // A missing compare-at price counts as 0, which always means no
                            // discount. With compareAtPrice 50 and price 40, rate is 20. With
                            // price 55, compareAtPrice is below price and only 55 is shown.
                            var compareAtPrice: Float = 0f
                            if (productVariant.compareAtPrice != null) {
                                compareAtPrice = productVariant.compareAtPrice!!.toFloat()
                            }
                            val newPrice = productVariant.price!!.toFloat()
                            if (((compareAtPrice != newPrice) && compareAtPrice != 0f && !(compareAtPrice < newPrice))
                            ) {
                                val df = DecimalFormat("#")
                                df.roundingMode = RoundingMode.CEILING
                                val rate: Float =
                                    (((compareAtPrice - newPrice) / compareAtPrice) * hValue)
                                if (rate > 0) {
                                    onDisplayPrice(
                                        PriceFormatter.formatPrice(newPrice),
                                        PriceFormatter.formatPrice(compareAtPrice),
                                        PriceFormatter.formatDiscount(rate)
                                    )
                                } else {
                                    onDisplayPrice(
                                        PriceFormatter.formatPrice(newPrice),
                                        "",
                                        ""
                                    )
                                }
                            } else {
                                onDisplayPrice(
                                    PriceFormatter.formatPrice(newPrice),
                                    "",
                                    ""
                                )
                            }
                        } catch (ex: Exception) {
                            MyApplicationKt.logException(ex, true)
                        }

                        // Same button rules as the variant-less branch, applied to the matched
                        // variant's stock.
                        val isReservationsEnables =
                            AppConfig.common_reservation_enable && isReservationEnable
                        if (isReservationsEnables) {
                            onShowButtonWithReservation(
                                false,
                                false,
                                false,
                                false,
                                true,
                                false,
                                false
                            )
                        } else if (!isReservationsEnables) {
                            if (CartDatabase.isProductInCart(productModel)) {
                                onShowButtonWithReservation(
                                    false,
                                    false,
                                    true,
                                    false,
                                    false,
                                    false,
                                    false
                                )
                            } else {
                                if (productModel.availableQuantity!! <= 0) {
                                    onShowButtonWithReservation(
                                        false,
                                        true,
                                        false,
                                        false,
                                        false,
                                        false,
                                        false
                                    )
                                } else
                                    onShowButtonWithReservation(
                                        true,
                                        false,
                                        false,
                                        false,
                                        false,
                                        false,
                                        false
                                    )
                            }
                        }
                        return productModel
                    } else {
                        // This branch runs for each variant before the match. For variants S, M
                        // and L with optionTitle M, S emits singleProduct, or option in
                        // reservation mode, and M then emits its own flags and returns. If nothing
                        // matches, every variant emits that state and the loop falls through.
                        val isReservationsEnables =
                            AppConfig.common_reservation_enable && isReservationEnable
                        if (isReservationsEnables) {
                            onShowButtonWithReservation(
                                false,
                                false,
                                false,
                                false,
                                false,
                                false,
                                true
                            )
                        } else if (!isReservationsEnables) {
                            onShowButtonWithReservation(
                                false,
                                false,
                                false,
                                true,
                                false,
                                false,
                                false
                            )
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Any exception leaves the model as built so far. This includes a null variant title,
            // null prices or null variants.
            MyApplicationKt.logException(e, true)
        }
        // The method returns non-null on every path. When no variant matched, the model carries
        // the product's name, id, vendor, image, campaign and handle but no variant fields.
        return productModel
    }
    //endregion

    /**
     * Removes the registered Firebase listeners
     */
    fun removeListeners() {
        // One try covers every removal, so an exception on one pair skips the pairs after it.
        // Listener fields are not cleared after removal.
        try {
            if (blockUserListener != null)
                blockUserQuery!!.removeEventListener(blockUserListener!!)
            if (apiCallVersionListener != null)
                apiCallVersionQuery!!.removeEventListener(apiCallVersionListener!!)
            if (productsListener != null)
                productsQuery!!.removeEventListener(productsListener!!)
            if (viewCountListener != null)
                viewCountQuery!!.removeEventListener(viewCountListener!!)
            if (chatCountListener != null)
                chatCountQuery!!.removeEventListener(chatCountListener!!)
            if (scrollChatListener != null)
                scrollChatQuery!!.removeEventListener(scrollChatListener!!)
            if (chatListener != null)
                chatQuery!!.removeEventListener(chatListener!!)
            if (pinnedChatListener != null)
                pinnedChatQuery!!.removeEventListener(pinnedChatListener!!)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Removes viewer from real-time viewers list in Firebase
     * Encodes the user id as the key
     */
    fun removeRealTimeViewer(channelId: String) {
        try {
            val realtimeChannel =
                database.reference
                    .child(AppConstants.LIVE_VIDEO_CHATS)
                    .child(AppConstants.APP_ID)
                    .child(channelId)
                    .child(AppConstants.REAL_TIME_VIEWERS)
            val viewer = RealTimeViewer()
            viewer.email = UserSession.getCurrentUser().email
            viewer.name = UserSession.getCurrentUser().name

            // The key uses the same DimensionUtils.encodeKey(user id) as addViewer. Only the
            // real-time entry is deleted, and the VIEWERS entry stays.
            realtimeChannel.child(
                DimensionUtils.encodeKey(UserSession.getCurrentUser().id)
            ).removeValue()
        } catch (e: Exception) {
            MyApplicationKt.logException(e, true)
        }
    }

    /**
     * Posts a chat message to Firebase
     */
    fun postChatMessage(channelId: String, videoChat: VideoChatMessage) {
        try {
            // push() generates a unique, time-ordered key. That ordering lets fetchChatMessages'
            // limitToLast and fetchOlderChats' orderByKey paging return comments chronologically.
            database.reference
                .child("live_video_chats")
                .child(AppConstants.APP_ID)
                .child(channelId)
                .child("comments").push().setValue(videoChat)
        } catch (e: Exception) {
            MyApplicationKt.logException(e, true)
        }
    }


    /**
     * Adds a new viewer to the live video session
     * Updates both persistent viewers list and real-time viewers list
     */
    fun addViewer(channelId: String) {
        try {
            val viewerReference =
                database.reference.child(AppConstants.LIVE_VIDEO_CHATS)
                    .child(AppConstants.APP_ID)
                    .child(channelId).child(
                        AppConstants.VIEWERS
                    )
            // Records the viewer's name, email, SDK version, platform, device name and Android
            // release.
            val viewerDetails = ViewerDetails(
                UserSession.getCurrentUser().name,
                UserSession.getCurrentUser().email,
                AppConstants.QUALARO_VERSION,
                "Android",
                DeviceInfoHolder.DeviceInfo.getDeviceName(),
                android.os.Build.VERSION.RELEASE.toString()
            )
            var viewerId = UserSession.getCurrentUser().id

            // setValue replaces any existing entry, so rejoining the same channel overwrites one
            // record per user instead of adding duplicates.
            viewerReference
                .child(DimensionUtils.encodeKey(viewerId))
                .setValue(viewerDetails)

            ///add Real Time Viewer
            val realtimeChannel =
                database.reference
                    .child(AppConstants.LIVE_VIDEO_CHATS)
                    .child(AppConstants.APP_ID)
                    .child(channelId)
                    .child(AppConstants.REAL_TIME_VIEWERS)
            val viewer = RealTimeViewer()
            viewer.email = UserSession.getCurrentUser().email
            viewer.name = UserSession.getCurrentUser().name
            // A second entry with only email and name goes into the real-time list under the same
            // encoded key. removeRealTimeViewer later deletes this entry.
            realtimeChannel.child(
                DimensionUtils.encodeKey(UserSession.getCurrentUser().id)
            ).setValue(viewer)
        } catch (e: Exception) {
            MyApplicationKt.logException(e, true)
        }
    }

    /**
     * Keeps one entry per user per variant in the without-cart-hold subtree. This method has no
     * try/catch, so a failing path segment reaches the caller.
     */
    fun trackCartAction(
        trackObject: TrackObject, channelId: String, action: String
    ) {
        val rootRef = rootReference
        val variantQuant = rootRef
            .child(AppConstants.LIVE_VIDEO_INFO)
            .child(AppConstants.APP_ID)
            .child(channelId)
            .child(AppConstants.WITHOUT_CART_HOLD)
            .child(trackObject.type)
            .child(trackObject.prdouctid)
            .child(AppConstants.VARIANTS)
            .child(trackObject.variantId)
            .child(
                trackObject.userId
            )
        // Only ADD_TO_CART writes the user's details. Any other action string deletes the entry,
        // and repeated adds overwrite it.
        if (action == AppConstants.ADD_TO_CART) {
            variantQuant.setValue(trackObject.userDet)
        } else {
            variantQuant.removeValue()
        }
    }

    /**
     * Updates the product's variants with Firebase variant data
     * Updates price, compare-at price and available quantity.
     */
    fun updateProductVariants(
        product: ProductItem,
        firebaseVariants: ArrayList<FirebaseVariant>,
    ): ProductItem? {
        // Mutates the given product in place and returns the same instance, including after a
        // logged exception, when it may be only partly updated.
        try {
            if (product.variants!!.isNotEmpty()) {
                for (productVariant in product.variants!!) {
                    for (variant in firebaseVariants) {
                        // Ids are compared ignoring case after DimensionUtils.nullToEmpty. Every
                        // Firebase variant is checked, so with duplicate ids the last match wins.
                        if (DimensionUtils.nullToEmpty(
                                productVariant?.id
                            ).equals(DimensionUtils.nullToEmpty(variant.id), true)
                        ) {
                            if (productVariant?.inventoryManagement != null) {
                                // The rules differ from fetchAudienceLiveVideo here.
                                // Shopify-tracked variants with the "continue" policy always get
                                // MAX_CART_QUANTITY, even when Firebase reports 3. Other tracked
                                // variants take the Firebase quantity, which can be 0 or negative.
                                productVariant.inventoryQuantity =
                                    if (productVariant.inventoryManagement.equals(
                                            "shopify"
                                        ) && productVariant.inventoryPolicy.equals(
                                            "continue"
                                        )
                                    ) {
                                        AppConstants.MAX_CART_QUANTITY
                                    } else {
                                        variant.inventory_quantity.toInt()
                                    }
                            } else {
                                // Untracked variants get MAX_CART_QUANTITY and ignore the Firebase
                                // quantity.
                                productVariant?.inventoryQuantity =
                                    AppConstants.MAX_CART_QUANTITY
                            }
                            // Price and compare-at price are copied on each match, including a
                            // null compare-at price, which later shows no discount.
                            productVariant?.price = variant.price
                            productVariant?.compareAtPrice = variant.compare_at_price
                        }
                    }
                }
            } else {
                // Variant-less products are matched by optionString. Their stock is copied as is,
                // with no MAX_CART_QUANTITY override.
                for (i in firebaseVariants.indices) {
                    if (DimensionUtils.nullToEmpty(
                            product.optionString
                        ).equals(DimensionUtils.nullToEmpty(firebaseVariants[i].id), true)
                    ) {
                        product.availableQuantity =
                            firebaseVariants[i].inventory_quantity.toInt()
                        product.sellingPrice = firebaseVariants[i].price
                        product.retailPrice = firebaseVariants[i].compare_at_price

                    }
                }
            }
        } catch (e: Exception) {
            MyApplicationKt.logException(e, true)
        }
        return product
    }

    /**
     * Sets up a Firebase listener that syncs the products with real-time updates
     */
    fun observeProducts(
        channelId: String, productsItem: List<ProductItem?>,
        onUpdateProduct: (List<ProductItem?>) -> Unit
    ) {
        // Watches the channel's products node under live_video_info, a sibling of the
        // apiCallVersion node read by observeRuntimeProductCount.
        productsQuery =
            database.reference.child("live_video_info")
                .child(AppConstants.APP_ID)
                .child(channelId)
                .child("products")
        // toMutableList gives the listener its own list, but the product objects in it are the
        // caller's. Edits to those products are visible to both.
        productsListener =
            productsQuery!!.addValueEventListener(
                VariantsSyncListener(productsItem.toMutableList(), this, onUpdateProduct)
            )
    }
}
