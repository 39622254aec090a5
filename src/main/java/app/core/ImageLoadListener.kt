/*
 * Glide request listener that runs one of two callbacks when an image load succeeds or fails,
 * letting callers react to the outcome without handling the drawable.
 */
package app.core

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class ImageLoadListener internal constructor(
    private val onReadyAction: () -> Unit,
    private val onFailedAction: () -> Unit
) : RequestListener<Drawable> {
    override fun onResourceReady(
        resource: Drawable,
        model: Any,
        target: Target<Drawable>?,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        onReadyAction()
        // Returning false lets Glide still deliver the resource to the target as usual.
        return false
    }

    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>,
        isFirstResource: Boolean
    ): Boolean {
        onFailedAction()
        // Returning false lets Glide still run the target's own failure handling.
        return false
    }

}
