/*
 * Shows one product's images in a RecyclerView. It shows a single image from the given URL, or one
 * item per extra image when the grid config allows it and the adapter is not a slider. Each bind
 * sets the scale type, sizes the image view for grid or paging-slider use, then loads the chosen
 * URL with Glide request options.
 */
package app.productlist

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.binding.ProductImageBinding
import app.util2.DimensionUtils
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.qualaro.image.QualaroImageView
import com.qualaro.model.AppConfig
import com.qualaro.model.AppConstants
import com.qualaro.model.Product

class ProductImageAdapter(
    private val imageUrl: String,
    private val isProductSlider: Boolean,
    private val placeholder: Drawable?,
    private val aspectRatio: Double,
    private val imageWidth: Int,
    private val imageHeight: Int,
    private val paging: Boolean,
    private val product: Product,
    private val onItemClick: (Product) -> Unit
) : RecyclerView.Adapter<ProductImageAdapter.ImageViewHolder>() {

    class ImageViewHolder(val binding: ProductImageBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
        val binding = ProductImageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ImageViewHolder(binding)
    }

    override fun getItemCount(): Int {
        // onBindViewHolder uses the same three-part condition to pick the URL, so the two must
        // stay in step or binding could index past the end of extraImages.
        return if(AppConfig.multipleProductImagesOnGrid && !product.extraImages.isNullOrEmpty() && !isProductSlider){
            product.extraImages.size
        }else {
            1
        }
    }

    private fun applyScaleType(productImage: QualaroImageView) {
        if (AppConstants.PRODUCT_IMG_ASPECT_FILL) {
            productImage.scaleType = ImageView.ScaleType.CENTER_CROP
        } else {
            productImage.scaleType = ImageView.ScaleType.FIT_CENTER
        }
    }

    private fun loadImage(imageUrl: String?, aspectRatio: Double, imageWidth: Int, imageHeight: Int, productImage: QualaroImageView) {
        // An aspect ratio of exactly 0.0 resizes the request to imageWidth by imageHeight and sets
        // no error drawable. Any other value is passed to loadUrl as a float, and the placeholder
        // also serves as the error image.
        if(aspectRatio == 0.0) {
            val options = RequestOptions()
                .centerInside()
                .override(imageWidth, imageHeight)
                .placeholder(placeholder)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .priority(Priority.HIGH)
                .dontAnimate()
                .dontTransform()
            // A null URL is sent as an empty string, so a load is still requested.
            productImage.loadUrl(imageUrl ?: "", options)
        } else {
            val options = RequestOptions()
                .centerInside()
                .placeholder(placeholder)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(placeholder)
                .priority(Priority.HIGH)
                .dontAnimate()
                .dontTransform()
            productImage.loadUrl(imageUrl ?: "", options, true, aspectRatio.toFloat())
        }
    }

    override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
        holder.binding.apply {
            val productImage = productImage
            applyScaleType(productImage)

            // Grid cells use imageHeight only when it is positive, else wrap content. A paging
            // slider fills the width and falls back to 300dp. A non-paging slider keeps the
            // inflated layout's size.
            if (!isProductSlider) {
                if (imageHeight > 0) {
                    productImage.layoutParams.height = imageHeight
                } else {
                    productImage.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                }
            } else if (paging) {
                if (imageHeight > 0) {
                    productImage.layoutParams.height = imageHeight
                } else {
                    productImage.layoutParams.height = DimensionUtils.dpToPx(300.0)
                }
                productImage.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            }
            if(AppConfig.multipleProductImagesOnGrid && !product.extraImages.isNullOrEmpty() && !isProductSlider) {
                // position indexes extraImages directly, which holds because getItemCount returned
                // its size under the same condition.
                loadImage(product.extraImages[position].url, aspectRatio, imageWidth, imageHeight, productImage)
            }else {
                loadImage(imageUrl, aspectRatio, imageWidth, imageHeight, productImage)
            }

            // Every image reports the same product, whichever position was tapped.
            productImage.setOnClickListener { onItemClick(product) }
        }
    }

}
