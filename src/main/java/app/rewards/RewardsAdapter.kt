/*
 * Lists reward items in a RecyclerView, each with a title, a points line, an image and a completed
 * mark. Binding fills these from the item, and clicking routes by item kind. Birthday rules and
 * referral links call back into the host through showBirthdayUI, while other items with a shareUrl
 * open product details or are handed to NavigationHelper. The caller supplies the data by
 * assigning rewards.
 */
package app.rewards

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemEarnRewardBinding
import app.common.PhotoRequestHelper
import app.core.ApiConfig.ReferralKeys
import app.resources.AppResources
import app.session.AppSession2
import app.utils.ActivityHelper
import app.util2.LanguageManager
import app.util2.NavigationHelper
import com.qualaro.model.DynamicObject
import com.qualaro.robin.activity.ProductDetailsActivity
import com.qualaro.robin.kotlin.data.model.response.RewardItem
import com.qualaro.widget.other.FontTextView

class RewardsAdapter(
    private val mContext: Context,
    private val activity: Activity,
    private val showBirthdayUI: (String, String, String, String, String, String, String) -> Unit
) : RecyclerView.Adapter<RewardsAdapter.RewardViewHolder>() {

    /**
     * Starts empty, so the list shows no rows until the caller assigns items.
     */
    var rewards: List<RewardItem> = ArrayList()

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RewardViewHolder, position: Int) {
        val item = rewards[position]

        // A failure while filling the views is printed and skipped; the click listener below is
        // still attached.
        try {
            holder.title.text = item.title
            var dctTxt = ""

            // Refer-a-friend items show the points text or, without points, their description;
            // other items show the points text or nothing. Points "50" turn the translated
            // string's {{points}} into "50".
            if (item.title == ReferralKeys.instance.referAFriendLabel) {
                dctTxt = if (item.points != null) {
                    LanguageManager.fetchTranslation(
                        AppSession2.getTranslationData(),
                        mContext.resources.getString(AppResources.StringRes.points)
                    )
                        .replace("{{points}}", item.points!!)
                } else {
                    item.description
                }
            } else {
                dctTxt = if (item.points != null) {
                    LanguageManager.fetchTranslation(
                        AppSession2.getTranslationData(),
                        mContext.resources.getString(AppResources.StringRes.points)
                    )
                        .replace("{{points}}", item.points!!)
                } else {
                    ""
                }
            }
            holder.discountCode.text = dctTxt

            item.imageUrl?.let {
                PhotoRequestHelper.loadImage(holder.rewardImage, it, mContext)
            }

            // Only completed == 1 counts as done; null or other values leave the row enabled
            // without the check image.
            val isCompleted = item.completed == 1

            holder.doneImage.visibility = if (isCompleted) View.VISIBLE else View.GONE
            holder.itemView.isEnabled = !isCompleted

        } catch (e: Exception) {
            e.printStackTrace()
        }

        holder.itemView.setOnClickListener {
            onRewardClick(item)
        }
    }

    private fun onRewardClick(item: RewardItem) {
        // The birthday rule is tested first, so a birthday item never reaches the referral or
        // share branches.
        if (item.ruleType == ReferralKeys.instance.birthdayGiftKey) {
            if (item.completed == null || item.completed != 1) {
                // call method to show birthday UI
                showBirthdayUI(item.points ?: "", "birthday", "", "", "", "", "")
            }
        } else {
            // A non-blank referral link takes precedence over shareUrl; if that item is completed,
            // the click does nothing and shareUrl is not tried.
            if (item.referalLink != null && !item.referalLink!!.isBlank()) {
                if (item.completed == null || item.completed != 1) {
                    showBirthdayUI("", "refer", item.title ?: "", item.description, item.referalLink, item.senderVal, item.receiverVal)
                }
            } else if (item.shareUrl != null) {
                val shareItem = item.shareUrl!!
                // product_handle values open ProductDetailsActivity with the handle and its name
                // as the toolbar title.
                if (shareItem.type == "product_handle") {
                    val intent = Intent(mContext, ProductDetailsActivity::class.java)
                    intent.putExtra("product_handle", shareItem.value)
                    intent.putExtra("toolbarTitle", shareItem.name)
                    ActivityHelper.openActivity(intent, mContext)
                } else {
                    // Any other share type is wrapped in a DynamicObject, carrying the item's rule
                    // type, and passed to routeLink.
                    val dynamicObject = DynamicObject().apply {
                        name = shareItem.name
                        value = shareItem.value
                        type = shareItem.type
                        rule_type = item.ruleType
                    }
                    NavigationHelper.routeLink(activity, mContext, dynamicObject, "")
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RewardViewHolder {
        val binding = ItemEarnRewardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return RewardViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return rewards.size
    }

    /**
     * Returning the position gives each row its own view type, so RecyclerView reuses a holder
     * only for the same position.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    /**
     * Caches the four views the bind step fills.
     */
    inner class RewardViewHolder(view: ItemEarnRewardBinding) : RecyclerView.ViewHolder(view.root) {
        val doneImage: AppCompatImageView = view.doneImage
        val rewardImage: AppCompatImageView = view.rewardImage
        val discountCode: FontTextView = view.discountCode
        val title: FontTextView = view.rewardTitle
    }
}
