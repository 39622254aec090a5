/*
 * Binds the review cards of a list the adapter owns, one Review per row. Each bind first resets
 * the views a recycled holder may have changed, then fills the text, the media and the votes. The
 * text is folded to four lines, and "view more" expands it in place. The media card shows the
 * first image, or else the first video's thumbnail with a play icon. A vote tap hands the callback
 * an action chosen from the review's current vote.
 */
package app.ui

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ReviewAdapterBinding
import app.core.ShopifyUtils
import app.util2.DimensionUtils
import com.bumptech.glide.Glide
import com.qualaro.robin.kotlin.data.model.response.Review
import com.qualaro.robin.kotlin.data.model.response.VideoItem

/**
 * Review cards of the old review page: author, date, stars, text (folded to a few lines with "view more"), the
 * first photo or video with the count of the others (a tap opens them all), and helpful up/down votes.
 * [onVoteClick] gets the review id, the vote action ("upvote", "upvote-cancel", "swap-to-upvote", ...) and the review.
 */
class OldReviewAdapter(
    private val context: Context,
    private val onImageClick: (images: List<String>?, videos: List<VideoItem?>?) -> Unit,
    private val onVoteClick: (reviewId: String, voteType: String, item: Review) -> Unit,
    private val productId: String
) : RecyclerView.Adapter<OldReviewAdapter.ReviewHolder>() {

    private val reviews: MutableList<Review> = ArrayList()

    /**
     * Returns the live list, not a copy; nothing here calls notify after callers change it.
     */
    fun getReviews(): MutableList<Review> = reviews

    class ReviewHolder(val binding: ReviewAdapterBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReviewHolder =
        ReviewHolder(ReviewAdapterBinding.inflate(LayoutInflater.from(context), parent, false))

    override fun getItemCount(): Int = reviews.size

    override fun onBindViewHolder(holder: ReviewHolder, position: Int) {
        val item = reviews[position]
        val b = holder.binding
        // These views are set on every bind, so a holder reused from another row never keeps them.
        b.reviewListLoader.visibility = View.GONE
        b.tvCustomerName.text = item.author.orEmpty()
        b.tvDate.text = ShopifyUtils.formatDate(item.createdAt)
        b.ratingBar.setScore(item.rating ?: 0f)
        b.ivVerifiedBuyer.visibility = if (item.verified == true) View.VISIBLE else View.GONE
        b.tvLocation.visibility = View.GONE
        b.llComment.visibility = View.GONE

        // The title is used only when it is not blank, and a null body drops out: title "Great"
        // with a null body gives "Great".
        val text = listOfNotNull(item.title?.takeIf { it.isNotBlank() }, item.body).joinToString("\n")
        b.tvContent.text = text
        // These must be reset on every bind, because the view-more click sets unlimited lines on
        // this holder, and a reused holder would otherwise stay expanded.
        b.tvContent.maxLines = COLLAPSED_LINES
        b.tvContent.ellipsize = TextUtils.TruncateAt.END
        // The button depends on character count, not lines: 161 characters show it, 160 do not.
        b.tvViewMore.visibility = if (text.length > COLLAPSED_CHARS) View.VISIBLE else View.GONE
        b.tvViewMore.setOnClickListener {
            b.tvContent.maxLines = Int.MAX_VALUE
            b.tvContent.ellipsize = null
            b.tvViewMore.visibility = View.GONE
        }

        bindMedia(b, item)
        bindVotes(b, item)
    }

    private fun bindMedia(b: ReviewAdapterBinding, item: Review) {
        val images = item.images.orEmpty()
        // Null videos are dropped before counting, so the count matches what can be shown.
        val videos = item.videos.orEmpty().filterNotNull()
        val mediaCount = images.size + videos.size
        if (mediaCount == 0) {
            b.cardLayout.visibility = View.GONE
            return
        }
        b.cardLayout.visibility = View.VISIBLE
        val firstImage = images.firstOrNull()
        // With no image, the shown picture is a video thumbnail; videos.first() cannot fail
        // because mediaCount > 0 and no images imply at least one video.
        b.playVideo.visibility = if (firstImage == null) View.VISIBLE else View.GONE
        Glide.with(context)
            .load(firstImage ?: videos.first().thumbnail)
            .placeholder(DimensionUtils.placeholderDrawable())
            .error(DimensionUtils.placeholderDrawable())
            .into(b.ivReviewImage)
        b.tvImageCount.visibility = if (mediaCount > 1) View.VISIBLE else View.GONE
        // For example, 2 images and 1 video give "+2".
        b.tvImageCount.text = "+${mediaCount - 1}"
        // The tap hands on the review's own lists, null videos included, not the filtered ones.
        b.cardLayout.setOnClickListener { onImageClick(item.images, item.videos) }
    }

    private fun bindVotes(b: ReviewAdapterBinding, item: Review) {
        val reviewId = item.id
        // Without an id, the vote callback has nothing to send, so the vote row is hidden.
        if (reviewId.isNullOrEmpty()) {
            b.llReviewVote.visibility = View.GONE
            return
        }
        b.llReviewVote.visibility = View.VISIBLE
        b.tvAnswerListUpVotes.text = (item.votesUp ?: 0).toString()
        b.tvAnswerListDownVotes.text = (item.votesDown ?: 0).toString()
        b.llAnswerListUpVote.isSelected = item.upVoted
        b.llAnswerListDownVote.isSelected = item.downVoted
        b.llAnswerListUpVote.setOnClickListener { onVoteClick(reviewId, upVoteAction(item), item) }
        b.llAnswerListDownVote.setOnClickListener { onVoteClick(reviewId, downVoteAction(item), item) }
    }

    companion object {
        private const val COLLAPSED_LINES = 4
        private const val COLLAPSED_CHARS = 160

        /** The vote action of a tap on "helpful" for [item], given the customer's current vote. */
        fun upVoteAction(item: Review): String = when {
            // The customer's own vote is checked first, so a review flagged both upVoted and
            // downVoted gives "upvote-cancel".
            item.upVoted -> "upvote-cancel"
            item.downVoted -> "swap-to-upvote"
            else -> "upvote"
        }

        /** The vote action of a tap on "not helpful" for [item], given the customer's current vote. */
        fun downVoteAction(item: Review): String = when {
            // This mirrors upVoteAction: an existing downvote is cancelled before an upvote is
            // swapped.
            item.downVoted -> "downvote-cancel"
            item.upVoted -> "swap-to-downvote"
            else -> "downvote"
        }
    }
}
