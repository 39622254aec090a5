/*
 * Shows a product's reviews in a paged list, along with the product's name, image, prices and
 * rating summary. It also lets the user vote on reviews and opens a full-screen viewer for review
 * media. The static product field must be set before the view is created, because every binding
 * step and every page load reads it. AppConfig.oldReviewPageEnabled decides which adapter is
 * built, which layout block shows the rating and product name, and which adapter later receives
 * new pages and vote changes. Loading starts with page 1 in initView. After that,
 * EndlessScrollListener asks for more pages, and each one is appended at the end of the current
 * adapter.
 */
package com.qualaro.robin.kotlin.ui.reviewlist.fragment

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.binding.ReviewFragmentBinding
import app.core.EndlessScrollListener
import app.core.ShopifyUtils
import app.dialog.AlertDialogHelper
import factory.ViewModelFactory
import app.gallery.ThumbnailAdapter
import app.model.shop.VoteAnswerRequestBody
import app.resources.LayoutRes
import app.resources.ResourceIds
import app.resources.StringRes
import config.AppSettings
import app.ui.ImagePagerAdapter
import app.ui.OldReviewAdapter
import app.util2.AnalyticsTracker
import app.util2.DimensionUtils
import app.util2.LanguageManager
import app.util2.PriceFormatter
import app.viewmodel.ProductReviewViewModel
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.qualaro.model.AppConfig
import com.qualaro.model.AppConstants
import com.qualaro.model.Product2
import com.qualaro.robin.kotlin.MyApplicationKt
import com.qualaro.robin.kotlin.data.model.response.ReviewsResponse
import com.qualaro.robin.kotlin.data.model.response.ReviewMedia
import com.qualaro.robin.kotlin.data.model.response.Review
import com.qualaro.robin.kotlin.data.model.response.VideoItem
import com.qualaro.robin.kotlin.ui.reviewlist.adapter.ReviewAdapterNewKt
import com.qualaro.widget.horizontalview.CustomLinearLayoutManager
import com.qualaro.widget.other.FontTextView
import java.math.BigDecimal
import java.math.RoundingMode

class ReviewFragmentKt : Fragment(), LifecycleObserver {
    /**
     * Set in onCreateView. Every other method touches it, so none of them may run before the view
     * is inflated.
     */
    lateinit var binding: ReviewFragmentBinding
    private lateinit var paginateListener: EndlessScrollListener
    /**
     * Paging token passed with every load request. It is replaced only when a response reports a
     * next page, so the last known token is otherwise kept.
     */
    var cursor: String = AppConstants.EMPTY_STRING
    /**
     * Built on first use, which happens in the first loadReviews call. That means the fragment
     * must already be attached when requireContext runs.
     */
    private val viewModel by lazy {
            ViewModelProvider(this, ViewModelFactory(requireContext()))
            .get(ProductReviewViewModel::class.java)
    }
    /**
     * Only one of these two adapters is created, depending on oldReviewPageEnabled. The other
     * stays null, so the ?. calls on it do nothing.
     */
    private var oldAdapter: OldReviewAdapter?=null
    private var reviewAdapter: ReviewAdapterNewKt?=null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycle.addObserver(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding =    ReviewFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Reports the screen to analytics on every resume, not just the first, so returning to the
        // fragment counts again.
        AnalyticsTracker.trackScreen("product-review",requireActivity())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Any exception during setup is logged and the rest of initView is skipped. The screen can
        // then be left partly bound, with the loader possibly still showing.
        try {
            initView()
        } catch (e: Exception) {
            MyApplicationKt.logException(e,true)
            e.printStackTrace()
        }
    }


    /**
     * Appends the next page to whichever adapter matches the flag. It also hides the loader and
     * the load-more row on every outcome: success, empty page, error, or nothing left to fetch.
     */
    private fun loadReviews(page: Int) {
        try {
            var reviewList : MutableList<Review>? =null
            // The item count is captured before the request. The success callback uses it as the
            // first position of the inserted range, so new rows are announced right after the rows
            // that existed when the load began.
            var adapterCount =0
            if(AppConfig.oldReviewPageEnabled) {
                reviewList = oldAdapter?.getReviews()
                val adapter = (binding.reviewList.adapter as? OldReviewAdapter)
                if (adapter != null) {
                    adapterCount = adapter.itemCount
                }
            }else{
                reviewList = reviewAdapter?.getReviews()
                val adapter = (binding.reviewList.adapter as? ReviewAdapterNewKt)
                if (adapter != null) {
                    adapterCount = adapter.itemCount
                }
            }

            // Fetch more only while fewer reviews are shown than the product has
            if (reviewList?.size != product.reviewCount && !product.productID.isBlank()) {
                val productId = product.productID
                viewModel.loadProductReviews(
                    productId,
                    page, cursor, { response ->
                        AlertDialogHelper.hideLoader()
                        // An empty page adds nothing, but it still hides the load-more row, the
                        // same as a non-empty one.
                        if (response.reviews.isNotEmpty()) {
                            if (AppConfig.oldReviewPageEnabled) {
                                oldAdapter?.getReviews()?.addAll(response.reviews)
                                oldAdapter?.notifyItemRangeInserted(
                                    adapterCount,
                                    response.reviews.size
                                )
                            } else {
                                reviewAdapter?.getReviews()?.addAll(response.reviews)
                                reviewAdapter?.notifyItemRangeInserted(
                                    adapterCount,
                                    response.reviews.size
                                )
                            }
                            binding.loadMoreLayout.visibility = View.GONE
                        } else {
                            binding.loadMoreLayout.visibility = View.GONE
                        }
                        // When hasNextPage is false or null, the cursor keeps its old value.
                        if (response.hasNextPage == true) {
                            cursor = response.cursor ?: AppConstants.EMPTY_STRING
                        }
                    },
                    {
                        AlertDialogHelper.hideLoader()
                        binding.loadMoreLayout.visibility = View.GONE
                    }
                )
            } else {
                AlertDialogHelper.hideLoader()
                binding.loadMoreLayout.visibility = View.GONE
                // The string resource is the fallback passed to LanguageManager for the current
                // app language.
                val message = LanguageManager.fetchTranslation(AppSettings.getLanguage(),getString(StringRes.toast_no_more_reviews))
                showToast(message)
            }

        } catch (e: Exception) {
            MyApplicationKt.logException(e,true)
            e.printStackTrace()
        }
    }

    /**
     * A local vote change is applied only when the status is exactly "success", so on failure the
     * counts stay as they were.
     */
    private fun onVoteResult(response: ReviewsResponse, voteType: String, item: Review) {
        if (response.status == "success") {
            DimensionUtils.showToast(activity, resources.getString(StringRes.thanks_for_vote))
            applyVoteChange(voteType, item)
        } else {
            DimensionUtils.showToast(activity, resources.getString(StringRes.vote_error))
        }
    }

    /**
     * The layout manager is created first because the EndlessScrollListener below needs it. The
     * loader shown here is hidden only by loadReviews, and the first page is requested once the
     * scroll listener is attached.
     */
    private fun initView() {
        binding.reviewTitleText.text = LanguageManager.fetchTranslation(AppSettings.reviewTitle, resources.getString(StringRes.user_reviews_title_text))
        binding.reviewContainer.setBackgroundColor(Color.parseColor(AppConstants.SYSTEM_BAR_COLOR))
        val layoutManager = LinearLayoutManager(requireContext())
        binding.reviewList.layoutManager = layoutManager
        setupAdapter()
        AlertDialogHelper.showLoader(requireContext())
        showPrices()
        bindRatingSummary()

        // Fires when scrolling nears the end of the list. It shows the load-more row, and
        // loadReviews hides it again.
        paginateListener = EndlessScrollListener(layoutManager) { page, _, _ ->
            binding.loadMoreLayout.visibility = View.VISIBLE
            loadReviews( page)
        }

        binding.reviewList.addOnScrollListener(paginateListener)
        loadReviews(1)
    }

    private fun showPrices() {
        val retailPrice: Float? = product.retailPrice
        val sellingPrice: Float? = product.sellingPrice
        // Because both prices are asserted non-null here, they must be present whenever they
        // differ and the retail price is not zero. Since the two must already differ, the
        // strike-through block runs only when retail is strictly greater than selling.
        if (retailPrice != sellingPrice && retailPrice != 0f && !(retailPrice!! < sellingPrice!!)) {
            binding.retailPriceText.visibility=View.VISIBLE
            binding.tvDiscount.visibility=View.VISIBLE
            binding.retailPriceText.text = PriceFormatter.formatPrice(retailPrice)
            binding.retailPriceText.paintFlags = binding.retailPriceText.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            binding.sellingPriceText.text =PriceFormatter.formatPrice(sellingPrice)
            // Discount percentage. For example, retail 50 and selling 40 give (50 - 40) / 50 * 100
            // = 20.
            val discount = ((retailPrice - sellingPrice) / retailPrice * 100)

            // When showDiscountValue is set, ShopifyUtils fills tvDiscount from the two raw
            // prices, and the percentage computed above goes unused.
            if (AppConfig.showDiscountValue) {
                ShopifyUtils.showDiscountValue(retailPrice, sellingPrice, binding.tvDiscount)
            } else if (discount > 0f) {
                binding.tvDiscount.text = PriceFormatter.formatDiscount(discount)
            } else {
                binding.retailPriceText.visibility = View.GONE
                binding.tvDiscount.visibility = View.GONE
            }
        } else {
            binding.retailPriceText.visibility = View.GONE
            binding.tvDiscount.visibility = View.GONE
        }

        // The selling price is written in every case, including when the discount block above was
        // hidden.
        binding.sellingPriceText.text = PriceFormatter.formatPrice(sellingPrice)
        try {
            // The name goes into a different view depending on the review page style, while the
            // image view is the same for both.
            if(AppConfig.oldReviewPageEnabled) {
                val name = binding.productNameText
                val image = binding.ivProductImage
                bindProductInfo(name, image)
            }else{
                val name = binding.productReviewLayout.productName
                val image = binding.ivProductImage
                bindProductInfo(name, image)
            }
        } catch (e: Exception) {
            MyApplicationKt.recordException(e,false)
            e.printStackTrace()
        }
    }

    private fun bindProductInfo(productName: FontTextView?, productImage: ImageView) {
        try {
            productName?.text = product.name
            // If the fragment is detached, there is no context, so the image is simply not loaded.
            context?.let { mContext ->
                Glide.with(mContext)
                    .load(product.imageUrl)
                    .transform(CenterCrop(), RoundedCorners(10))
                    .placeholder(DimensionUtils.placeholderDrawable())
                    .error(DimensionUtils.placeholderDrawable())
                    .into(productImage)
            }
        } catch (e: Exception) {
            MyApplicationKt.recordException(e,false)
            e.printStackTrace()
        }
    }


    @SuppressLint("SetTextI18n")
    private fun bindRatingSummary() {
        try {
            binding.ratingBar.setScore(product.averageRating.toFloat())
            // Building the BigDecimal from the string form avoids binary float digits. CEILING
            // rounds up to one decimal: 4.21 shows as 4.3, and 4.0 stays 4.0.
            val roundOff = BigDecimal(product.averageRating.toString())
            val text = roundOff.setScale(1, RoundingMode.CEILING).toString()
            // This joined text is only the fallback for the translated reviewCountFormat. In both
            // branches, AppConstants.REVIEW_COUNT inside the chosen text is then replaced by the
            // count.
            val basedOn = resources.getString(StringRes.based_on_text) + product.reviewCount + resources.getString(StringRes.user_ratings_text)

            // Each style shows its own rating block and hides the other, so switching the flag
            // swaps which layout is visible.
            if(AppConfig.oldReviewPageEnabled) {
                binding.averageText.text = text
                binding.reviewSummaryLayout.visibility = View.VISIBLE
                binding.productReviewLayout.ratingLayout.visibility = View.GONE
                binding.ratingBar.setScore(product.averageRating.toFloat())
                binding.reviewCountText.text =
                    LanguageManager.fetchTranslation(AppSettings.reviewCountFormat,basedOn).replace(AppConstants.REVIEW_COUNT, product.reviewCount.toString())
            }else{
                val reviewButton = binding.productReviewLayout.reviewButton
                // The write-review button exists only in the new layout, and it is shown only when
                // showWriteReview is enabled.
                reviewButton.visibility = if (AppConfig.showWriteReview) View.VISIBLE else View.GONE
                binding.productReviewLayout.averageText.text = text
                binding.productReviewLayout.ratingLayout.visibility = View.VISIBLE
                binding.reviewSummaryLayout.visibility = View.GONE
                binding.productReviewLayout.ratingBar.setScore(product.averageRating.toFloat())
                binding.productReviewLayout.reviewCountText.text =
                    LanguageManager.fetchTranslation(AppSettings.reviewCountFormat,basedOn).replace(AppConstants.REVIEW_COUNT, product.reviewCount.toString())
                reviewButton.setBackgroundColor(Color.parseColor(AppConstants.BUY_BUTTON_COLOR))
                reviewButton.setOnClickListener {
                    // The same product id is passed to either the Judge.me screen or the built-in
                    // review form, depending on judgemeValidationEnabled.
                    if (AppConfig.judgemeValidationEnabled)
                        DimensionUtils.openJudgemeReview(product.productID,activity)
                    else
                        DimensionUtils.openReviewForm(product.productID,activity)
                }
            }


        } catch (e: Exception) {
            MyApplicationKt.recordException(e,false)
            e.printStackTrace()
        }
    }

    /**
     * Only the old adapter is given an image-click callback. It opens the media viewer starting at
     * the first item, so the new adapter never opens it from here. Failures in this method are
     * printed but not reported.
     */
    private fun setupAdapter() {
        try {
            if(AppConfig.oldReviewPageEnabled) {
                oldAdapter = OldReviewAdapter(
                    requireContext(),
                    onImageClick = { images, videos ->
                        showImagePopup(requireContext(), images, videos, 0)
                    },
                    onVoteClick = { reviewId, voteType, item ->
                        vote(reviewId, voteType, item)
                    },
                    productId = product.productID
                )
                binding.reviewList.adapter = oldAdapter
            }else{
                reviewAdapter = ReviewAdapterNewKt(
                    requireContext(),
                    onVoteClick = { reviewId, voteType, item ->
                        vote(reviewId, voteType, item)
                    },
                    productId = product.productID
                )
                binding.reviewList.adapter = reviewAdapter
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun showToast(message: String) {
        try {
            DimensionUtils.showToast(requireContext(), message)
        } catch (e: Exception) {
            MyApplicationKt.recordException(e,false)
            e.printStackTrace()
        }
    }

    /**
     * Updates the review's flags and counts locally to match the vote the server accepted. Each
     * case requires the counts it touches to be non-null.
     */
    private fun applyVoteChange(voteType: String, item: Review) {
        when (voteType) {
            "upvote" -> {
                item.upVoted = true
                item.votesUp=item.votesUp!! + 1
            }
            "upvote-cancel" -> {
                item.upVoted = false
                item.votesUp=item.votesUp!! - 1
            }
            "downvote" -> {
                item.downVoted = true
                item.votesDown=item.votesDown!!+ 1
            }
            "downvote-cancel" -> {
                item.downVoted = false
                item.votesDown=item.votesDown!! - 1
            }
            "swap-to-upvote" -> {
                item.upVoted = true;
                item.downVoted = false;
                item.votesUp=item.votesUp!! + 1;
                item.votesDown=item.votesDown!! - 1;
            }
            "swap-to-downvote" -> {
                item.upVoted = false;
                item.downVoted = true;
                item.votesUp=item.votesUp!! - 1;
                item.votesDown=item.votesDown!! + 1;
            }
        }
        // Redraws the whole list, not just the voted row. This happens even for a vote type that
        // matches no case and changed nothing.
        if (AppConfig.oldReviewPageEnabled) oldAdapter?.notifyDataSetChanged() else reviewAdapter?.notifyDataSetChanged()
    }

    /**
     * Sends a vote for a review
     * */
    private fun vote(
        reviewId: String,
        voteType: String,
        item: Review
    ) {
        try {
            val body = VoteAnswerRequestBody(voteType = voteType)
            // The review id is sent as the answer id. The error callback shows the raw error text
            // instead of the vote_error string.
            viewModel.voteOnAnswer(
                answerId = reviewId,
                voteAnswerRequestBody = body,
                { response ->
                    onVoteResult(response, voteType, item)
                },
                { error ->
                    DimensionUtils.showToast(activity, error.toString())
                }
            )
        } catch (e: Exception) {
            MyApplicationKt.logException(e,true)
        }
    }

    companion object {
       /**
        * Shared by every instance of the fragment. It must be assigned before the fragment's view
        * is created, because initView, the adapters and every page load read it.
        */
       lateinit var product: Product2

        /**
         * Lives in the companion object so that any caller with a Context can open the viewer.
         * defSelPosition picks the first page shown and the first highlighted dot, and it counts
         * across images and videos together.
         */
        fun showImagePopup(
            mContext: Context,
            imageList: List<String>?,
            videoList: List<VideoItem?>?,
            defSelPosition: Int
        ) {
            try {
                val dialog = Dialog(mContext, android.R.style.Theme_Translucent_NoTitleBar)
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                dialog.setContentView(LayoutRes.popup_image)

                // Copies the dialog's current window attributes and then makes the window fill the
                // screen, centred.
                val wlmp = WindowManager.LayoutParams()
                wlmp.copyFrom(dialog.window?.attributes)
                wlmp.width = WindowManager.LayoutParams.MATCH_PARENT
                dialog.window?.setBackgroundDrawable(ColorDrawable(0x07000000))
                wlmp.height = WindowManager.LayoutParams.MATCH_PARENT
                wlmp.gravity = Gravity.CENTER
                dialog.window?.attributes = wlmp


                val viewPager = dialog.findViewById<ViewPager>(ResourceIds.viewPager)
                val thumbnails = dialog.findViewById<RecyclerView>(ResourceIds.rvIndicatorList)

                // Images are added first and videos after them. With 3 images and 2 videos, the
                // videos sit at positions 3 and 4.
                val items = ArrayList<ReviewMedia>()

                imageList?.forEach { imageUrl ->
                    items.add(ReviewMedia(AppConstants.EMPTY_STRING,imageUrl,AppConstants.EMPTY_STRING))
                }

                videoList?.forEach { video ->
                    items.add(ReviewMedia(video?.src,AppConstants.EMPTY_STRING,video?.thumbnail))
                }
                viewPager.adapter = ImagePagerAdapter(
                    context = mContext,
                    mediaItems = items
                )
                viewPager.currentItem = defSelPosition
                val adapter = ThumbnailAdapter(mContext)
                adapter.setSelectedPosition(defSelPosition)
                // One indicator dot is created per media item, with the "circle" style.
                adapter.setItems(items.size,"circle")
                thumbnails.layoutManager = CustomLinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
                thumbnails.adapter = adapter
                // Keeps the highlighted dot in step with the page shown as the user swipes.
                viewPager.addOnPageChangeListener(ThumbnailPageListener(adapter))

                val ivClose = dialog.findViewById<ImageView>(ResourceIds.ivClose)
                ivClose.setOnClickListener { dialog.dismiss() }
                dialog.show()
            } catch (e: Exception) {
                MyApplicationKt.recordException(e,false)
                e.printStackTrace()
            }
        }

        // Keeps the indicator dots in step with the page shown in the pager
        private class ThumbnailPageListener(private val adapter: ThumbnailAdapter) : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            /**
             * Marks the new page as selected and redraws every dot, so the previously highlighted
             * one is cleared.
             */
            override fun onPageSelected(position: Int) {
                adapter.setSelectedPosition(position)
                adapter.notifyDataSetChanged()
            }

            override fun onPageScrollStateChanged(state: Int) {}
        }
    }
}
