/*
 * Builds analytics event requests for shopping actions during live and replay videos and posts
 * them to one record endpoint. The public methods sit on the companion and share the same steps:
 * they assemble a request from product data, a campaign id and video details, then hand it with
 * ANALYTICS_URL to a view-model send method whose success and failure callbacks are empty. Live
 * events take the video response from an argument or from the audience fragment's companion, and
 * derive the source through getMobileSource. Replay events read the replay fragment's companion
 * instead. Every public method catches exceptions and only prints them, so callers never see a
 * failure.
 */
package zenbefen.analytics

import app.model2.LiveVideoResponse
import app.viewmodel.ZenbefenAnalyticsViewModel
import com.qualaro.model.AppConstants
import com.qualaro.model.Product2
import com.qualaro.robin.kotlin.zenbefen.blynkliveVideo.zenbefenAudienceView.fragment.ZenbefenAudienceLiveVideoFragment
import com.qualaro.robin.kotlin.zenbefen.blynkliveVideo.zenbefenReplayLiveVideo.fragment.ZenbefenReplayLiveVideoFragment
import app.model.blynk.BlynkAnalyticsRequest
import app.model.blynk.BlynkCheckoutClickedRequest
import app.model.blynk.BlynkMakePaymentRequest
import app.model.blynk.BlynkRemoveCartRequest
import request.CampaignProductItem
import request.LiveProductItem

class ZenbefenAnalytics {

    /**
     * Members live on the companion so callers invoke them as ZenbefenAnalytics.recordX without an
     * instance.
     */
    companion object {
        private const val TAG = "ZenbefenAnalytics"
        /**
         * Event names that fill a request's event-type field; only REMOVE_PRODUCT_EVENT is used
         * inside this class.
         */
        val ADD_TO_CART_LIVE_EVENT = "add_to_cart_live"
        val REMOVE_PRODUCT_EVENT = "remove_product_from_cart"
        val WISHLIST_EVENT = "wishlist"
        val ADD_TO_CART_HANGER_EVENT = "add_to_cart_hanger"
        val MAKE_PAYMENT_EVENT = "make_payment_clicked"
        val CHECKOUT_LINK_EVENT = "checkout_link_clicked"
        /**
         * Video-type values: recordProductEvent always sends LIVE_TYPE and recordReplayProduct
         * always sends REWYND_TYPE.
         */
        val REWYND_TYPE = "rewynd"
        val LIVE_TYPE = "live"
        val MOBILE_SOURCE = "mobile"
        val FB_MOBILE_SOURCE = "fb_mobile"
        val MOBILE_TYPE = "mobile"
        /**
         * Built once when the companion initialises, so every request goes to the same URL and the
         * event kind travels in the body.
         */
        val ANALYTICS_URL = "${AppConstants.BASE_API_URL}/v4/zenbefen/analytics/record?id=recordVideoUserEvents&appid=${AppConstants.APP_ID}"

        // Streams linked to a Facebook page report a separate source; empty on failure
        private fun getMobileSource(liveVideoResponse: LiveVideoResponse?): String {
            return try {
                // A token of "abc" gives fb_mobile; a null response, data, liveVideo or token, or
                // an empty token, makes the comparison with true false and gives mobile.
                if (liveVideoResponse?.data?.liveVideo?.fbPageAccessToken?.isNotEmpty() == true) FB_MOBILE_SOURCE else MOBILE_SOURCE
            } catch (e: Exception) {
                e.printStackTrace()
                ""
            }
        }

        fun recordProductEvent(
            zenbefenAnalyticsViewModel: ZenbefenAnalyticsViewModel,
            liveVideoResponse: LiveVideoResponse,
            selectedProduct: Product2,
            campaignId: String,
            eventType: String
        ) {
            try {
                val mobileSource = getMobileSource(liveVideoResponse)
                // The constructor arguments are positional, so this order must match
                // BlynkAnalyticsRequest: product id, name and handle, then video id, sale name,
                // start time, campaign, source, video type, event and platform.
                val analyticsRequest = BlynkAnalyticsRequest(
                    selectedProduct.productID,
                    selectedProduct.name,
                    selectedProduct.handle,
                    liveVideoResponse.data?.id,
                    liveVideoResponse.data?.liveVideoSaleName,
                    liveVideoResponse.data?.liveVideo?.startedAt,
                    campaignId,
                    mobileSource,
                    LIVE_TYPE,
                    eventType,
                    MOBILE_TYPE
                )
                // The empty callbacks discard the outcome, so a failed send is not retried or
                // reported.
                zenbefenAnalyticsViewModel.sendAnalyticsEvent(ANALYTICS_URL, analyticsRequest, {}, {})
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        fun recordLiveProducts(
            zenbefenAnalyticsViewModel: ZenbefenAnalyticsViewModel,
            selectedProduct: Array<LiveProductItem>?,
            eventType: String,
            videoType: String
        ) {
            try {
                // This reads shared static state on the audience fragment; if it is still null,
                // getMobileSource returns mobile.
                val liveVideoResponse = ZenbefenAudienceLiveVideoFragment.liveVideoResponse
                val mobileSource: String = getMobileSource(liveVideoResponse)
                val checkoutClickedRequest = BlynkCheckoutClickedRequest(
                    eventType, MOBILE_TYPE, mobileSource, videoType, selectedProduct
                )
                zenbefenAnalyticsViewModel.sendCheckoutClicked(ANALYTICS_URL, checkoutClickedRequest, {}, {})
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        fun recordCampaignProducts(
            zenbefenAnalyticsViewModel: ZenbefenAnalyticsViewModel,
            selectedProduct: Array<CampaignProductItem>,
            campaignId: String,
            eventType: String,
            videoType: String
        ) {
            try {
                val liveVideoResponse = ZenbefenAudienceLiveVideoFragment.liveVideoResponse
                val mobileSource = getMobileSource(liveVideoResponse)
                val makePaymentRequest = BlynkMakePaymentRequest(
                    eventType, MOBILE_TYPE, mobileSource, videoType, campaignId, selectedProduct
                )
                zenbefenAnalyticsViewModel.sendMakePayment(ANALYTICS_URL, makePaymentRequest, {}, {})
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        fun recordWishlist(
            zenbefenAnalyticsViewModel: ZenbefenAnalyticsViewModel,
            product: Product2,
            campaignId: String
        ) {
            try {
                // This request carries only product id, name, campaign id, a fixed event name and
                // MOBILE_TYPE, with no video or source fields.
                val removeFromCartRequest = BlynkRemoveCartRequest(
                    product.productID, product.name, campaignId, REMOVE_PRODUCT_EVENT, MOBILE_TYPE
                )
                zenbefenAnalyticsViewModel.sendRemoveFromCart(ANALYTICS_URL, removeFromCartRequest, {}, {})
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        fun recordReplayProduct(
            zenbefenAnalyticsViewModel: ZenbefenAnalyticsViewModel,
            selectedProduct: Product2,
            campaignId: String,
            eventType: String
        ) {
            try {
                // The replay fragment's label, banner text and current start time fill the slots
                // that hold video id, sale name and start time in recordProductEvent.
                val analyticsRequest = BlynkAnalyticsRequest(
                    selectedProduct.productID,
                    selectedProduct.name,
                    selectedProduct.handle,
                    ZenbefenReplayLiveVideoFragment.Companion.sourceLabel,
                    ZenbefenReplayLiveVideoFragment.Companion.bannerText,
                    ZenbefenReplayLiveVideoFragment.Companion.currentStartTimeMs(),
                    campaignId,
                    MOBILE_SOURCE,
                    REWYND_TYPE,
                    eventType,
                    MOBILE_TYPE
                )
                zenbefenAnalyticsViewModel.sendAnalyticsEvent(ANALYTICS_URL, analyticsRequest, {}, {})
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
