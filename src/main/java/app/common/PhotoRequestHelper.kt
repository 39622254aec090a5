package app.common

import android.content.Context
import android.graphics.ColorFilter
import android.widget.ImageView
import android.widget.TextView
import app.core.ShopifyUtils
import com.qualaro.image.QualaroImageView

/**
 * View helpers shared by the product cells, the option pickers and the rewards list: sizes, toasts, image loading,
 * the price rows of a product cell (discount, store-wide discount, membership price) and the identity of this
 * app install ([getSession], whose device hash keys the token cipher). They do what the [ShopifyUtils] helpers of
 * the same purpose do.
 */
object PhotoRequestHelper {

    /** [dp] as pixels. */
    @JvmStatic
    fun dpToPx(dp: Int): Int = ShopifyUtils.dpToPx(dp)

    /** [sp] as pixels, following the user's font size setting. */
    @JvmStatic
    fun spToPx(sp: Float, context: Context): Float = ShopifyUtils.scaledTextSize(sp, context)

    /** Shows [message] as a short toast (nothing for an empty message). */
    @JvmStatic
    fun showToast(context: Context, message: String?) = ShopifyUtils.showToast(context, message)

    /** Loads the image at [url] into [imageView]. */
    @JvmStatic
    fun loadImage(imageView: ImageView, url: String?, context: Context) = ShopifyUtils.loadImage(imageView, url, context)

    /** True when the product's comma-separated [tags] hold the store's contact-for-price tag. */
    @JvmStatic
    fun hasContactForPriceTag(tags: String?): Boolean = ShopifyUtils.hasContactForPriceTag(tags)

    /** A filter painting a drawable in [color], keeping its shape. */
    @JvmStatic
    fun colorFilterOf(color: Int): ColorFilter = ShopifyUtils.porterDuffFilter(color)

    /** Shows the discount of a product as an amount in [discountView]. */
    @JvmStatic
    fun setDiscountValue(retailPrice: Float?, sellingPrice: Float?, discountView: TextView?) =
        ShopifyUtils.setDiscountValue(retailPrice, sellingPrice, discountView)

    /** The store-wide discount applied to a product's price rows (see [ShopifyUtils.applyDiscountForAllPages]). */
    @JvmStatic
    fun applyDiscountInAllPages(
        retailView: TextView?,
        sellingView: TextView?,
        discountView: TextView?,
        retailPrice: Float?,
        sellingPrice: Float?
    ) = ShopifyUtils.applyDiscountForAllPages(retailView, sellingView, discountView, retailPrice, sellingPrice)

    /** The membership price row of a product cell (see [ShopifyUtils.bindMembershipPrice]). */
    @JvmStatic
    fun bindMembershipPrice(
        sellingPrice: Float?,
        membershipPriceView: TextView?,
        membershipIcon: QualaroImageView?,
        membershipLayout: android.view.View?,
        decimalDisabled: Boolean,
        metaField: String?,
        retailPriceView: TextView?,
        discountView: TextView?
    ) = ShopifyUtils.bindMembershipPrice(
        sellingPrice, membershipPriceView, membershipIcon, membershipLayout, decimalDisabled, metaField,
        retailPriceView, discountView
    )

    /** This app install: app id and version, device hash, session and customer ids. */
    @JvmStatic
    fun getSession(): ShopifyUtils.AppInfo = ShopifyUtils.getDeviceInfo()
}
