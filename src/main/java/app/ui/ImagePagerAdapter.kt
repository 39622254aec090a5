/*
 * Supplies ViewPager pages, one per ReviewMedia item, by inflating the slider layout for each
 * position. Items with a non-empty video source show a play indicator and the video thumbnail, and
 * a tap opens HTMLActivity with that source; other items show their image. Each inflated view is
 * added to the pager and returned as the page key, so isViewFromObject compares by identity and
 * destroyItem removes that same view.
 */
package app.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import app.resources.LayoutRes
import app.resources.ResourceIds
import com.bumptech.glide.Glide
import com.qualaro.robin.activity.HTMLActivity
import com.qualaro.robin.kotlin.data.model.response.ReviewMedia

internal class ImagePagerAdapter(private val context: Context, private val mediaItems: ArrayList<ReviewMedia>) :
    PagerAdapter() {
    /**
     * Reassigned on every instantiateItem call and read only there.
     */
    private var inflater: LayoutInflater? = null
    override fun getCount(): Int {
        return mediaItems.size
    }

    /**
     * Holds because instantiateItem returns the inflated view itself as the key object.
     */
    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view === `object`
    }

    @SuppressLint("InflateParams")
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Inflated with no parent (hence the lint suppression) and attached to the pager later in
        // this method.
        val itemView = inflater!!.inflate(LayoutRes.activity_image_slider, null as ViewGroup?)
        val imageView = itemView.findViewById<View>(ResourceIds.ivReviewImage) as ImageView
        val ivPlayVideo = itemView.findViewById<View>(ResourceIds.play_video) as ImageView
        try {
            // The video branch needs videoSrc both non-null and non-empty, so an empty string
            // falls through to the image branch.
            if (mediaItems[position].videoSrc != null && mediaItems[position].videoSrc!!.length > 0) {
                ivPlayVideo.visibility = View.VISIBLE
                Glide.with(context).load(mediaItems[position].videoThumbnail)
                    .into(imageView)
                // The listener captures position and reads mediaItems when the tap happens, not
                // when the page is built.
                imageView.setOnClickListener {
                    val intent = Intent(context, HTMLActivity::class.java)
                    intent.putExtra("html", mediaItems[position].videoSrc)
                    intent.putExtra("title", "")
                    intent.putExtra("progresswheel_enabled", true)
                    intent.putExtra("hide_titlebar", true)
                    context.startActivity(intent)
                }
            } else {
                ivPlayVideo.visibility = View.GONE
                Glide.with(context).load(mediaItems[position].imageSrc)
                    .into(imageView)
            }
        } catch (e: Exception) {
            // A failure while binding is only logged, and the page is still added with whatever
            // was set before the error.
            e.printStackTrace()
        }
        (container as ViewPager).addView(itemView, 0)
        // The view was inserted at child index 0 just above, and is returned as the key that
        // destroyItem later removes.
        return itemView
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        (container as ViewPager).removeView(`object` as View)
    }
}
