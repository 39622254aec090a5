/*
 * Callers fill the list from getReviews() and notify the adapter. onBindViewHolder fills the text
 * fields, then hands off to bindFiles and bindVotes. bindFiles gives each card a nested horizontal
 * FilesAdapter over the review's thumbnails. Both the thumbnails and the "+N" count open
 * ReviewFragmentKt's image popup, with an index that counts images first and then videos.
 * bindVotes shows the counts and selection state and passes taps to onVoteClick, with an action
 * taken from OldReviewAdapter.
 */
package com.qualaro.robin.kotlin.ui.reviewlist.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.ReviewAdapterBinding2
import app.core.ShopifyUtils
import app.ui.OldReviewAdapter
import app.util2.DimensionUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.qualaro.robin.kotlin.data.model.response.Review
import com.qualaro.robin.kotlin.ui.reviewlist.fragment.ReviewFragmentKt

/**
 * Review cards of the current review page: stars and rating, title, text, author (with the verified-buyer
 * mark), date, a strip of the review's photos/videos (a tap opens the gallery at that item; more than
 * [MAX_FILES] show a "+N" count) and helpful up/down votes. [onVoteClick] gets the review id, the vote action
 * and the review.
 */
class ReviewAdapterNewKt(
    private val context: Context,
    private val onVoteClick: (reviewId: String, voteType: String, item: Review) -> Unit,
    private val productId: String
) : RecyclerView.Adapter<ReviewAdapterNewKt.ReviewHolder>() {

    /**
     * The backing list is shared with callers through getReviews(); any change to it has to be
     * followed by an adapter notify call.
     */
    private val reviews: MutableList<Review> = ArrayList()

    fun getReviews(): MutableList<Review> = reviews

    class ReviewHolder(val binding: ReviewAdapterBinding2) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReviewHolder {
        val binding = ReviewAdapterBinding2.inflate(LayoutInflater.from(context), parent, false)
        /**
         * The layout manager is set once per holder; bindFiles sets a new adapter on each bind.
         */
        binding.reviewFiles.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        return ReviewHolder(binding)
    }

    override fun getItemCount(): Int = reviews.size

    override fun onBindViewHolder(holder: ReviewHolder, position: Int) {
        val item = reviews[position]
        val b = holder.binding
        b.reviewListProgressBar.visibility = View.GONE
        // A missing rating shows as 0. The count text is the float as text, e.g. a rating of 4
        // gives "4.0".
        b.productRatingBar.setScore(item.rating ?: 0f)
        b.ratingCount.text = (item.rating ?: 0f).toString()
        b.reviewTitle.text = item.title.orEmpty()
        // A blank title is hidden rather than shown as an empty line.
        b.reviewTitle.visibility = if (item.title.isNullOrBlank()) View.GONE else View.VISIBLE
        b.reviewDescription.text = item.body.orEmpty()
        b.tvCustomername.text = item.author.orEmpty()
        b.verifiedBuyer.visibility = if (item.verified == true) View.VISIBLE else View.GONE
        b.reviewDate.text = ShopifyUtils.formatDate(item.createdAt)
        bindFiles(b, item)
        bindVotes(b, item)
    }

    private fun bindFiles(b: ReviewAdapterBinding2, item: Review) {
        // Images come first, then the thumbnails of the non-null videos, with a missing thumbnail
        // as empty text. Positions in this list are the indexes passed to the popup.
        val thumbnails = item.images.orEmpty() + item.videos.orEmpty().filterNotNull().map { it.thumbnail.orEmpty() }
        if (thumbnails.isEmpty()) {
            b.reviewFilesLayout.visibility = View.GONE
            return
        }
        b.reviewFilesLayout.visibility = View.VISIBLE
        // Only the first MAX_FILES thumbnails are shown, so a tapped thumbnail's position is also
        // its index in the combined list.
        b.reviewFiles.adapter = FilesAdapter(thumbnails.take(MAX_FILES)) { index ->
            ReviewFragmentKt.showImagePopup(context, item.images, item.videos, index)
        }
        // Example: 2 images and 3 videos make 5 thumbnails. Three are shown, and "+2" opens the
        // popup at index 3, the first one not shown.
        val more = thumbnails.size - MAX_FILES
        // With 3 or fewer files, more is 0 or negative and the count is hidden, though its text is
        // still set.
        b.tvMoreFiles.visibility = if (more > 0) View.VISIBLE else View.GONE
        b.tvMoreFiles.text = "+$more"
        b.tvMoreFiles.setOnClickListener { ReviewFragmentKt.showImagePopup(context, item.images, item.videos, MAX_FILES) }
    }

    private fun bindVotes(b: ReviewAdapterBinding2, item: Review) {
        val reviewId = item.id
        // Without an id there is nothing to vote on, so the vote row is hidden.
        if (reviewId.isNullOrEmpty()) {
            b.reviewVoteLayout.visibility = View.GONE
            return
        }
        b.reviewVoteLayout.visibility = View.VISIBLE
        // Missing counts show as 0. The selected state follows the review's upVoted and downVoted
        // flags.
        b.tvUpVotes.text = (item.votesUp ?: 0).toString()
        b.tvDownVotes.text = (item.votesDown ?: 0).toString()
        b.upVoteLayout.isSelected = item.upVoted
        b.downVoteLayout.isSelected = item.downVoted
        // The action string comes from OldReviewAdapter for this review, and onVoteClick receives
        // it together with the id and the review.
        b.upVoteLayout.setOnClickListener { onVoteClick(reviewId, OldReviewAdapter.upVoteAction(item), item) }
        b.downVoteLayout.setOnClickListener { onVoteClick(reviewId, OldReviewAdapter.downVoteAction(item), item) }
    }

    /** The thumbnails of one review's photos and videos. */
    private inner class FilesAdapter(
        private val urls: List<String>,
        private val onClick: (Int) -> Unit
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            // Converts 64 dp to pixels, e.g. 128 px at density 2.0. The end margin is an eighth of
            // that, 16 px.
            val size = (FILE_SIZE_DP * context.resources.displayMetrics.density).toInt()
            val image = ImageView(context)
            image.layoutParams = ViewGroup.MarginLayoutParams(size, size).apply { marginEnd = size / 8 }
            image.scaleType = ImageView.ScaleType.CENTER_CROP
            return object : RecyclerView.ViewHolder(image) {}
        }

        override fun getItemCount(): Int = urls.size

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val image = holder.itemView as ImageView
            // Center crop with 8 px rounded corners. The placeholder shows while the image loads
            // and when loading fails.
            Glide.with(context)
                .load(urls[position])
                .transform(CenterCrop(), RoundedCorners(8))
                .placeholder(DimensionUtils.placeholderDrawable())
                .error(DimensionUtils.placeholderDrawable())
                .into(image)
            image.setOnClickListener { onClick(position) }
        }
    }

    companion object {
        private const val MAX_FILES = 3
        private const val FILE_SIZE_DP = 64
    }
}
