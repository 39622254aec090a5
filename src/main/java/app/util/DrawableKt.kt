/*
 * Turns drawables into bitmaps. A BitmapDrawable returns its existing bitmap. A VectorDrawable is
 * drawn at its intrinsic size onto a new ARGB_8888 canvas. Any other type throws
 * IllegalArgumentException.
 */
package app.util

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.VectorDrawable
import android.os.Build

@SuppressLint("NewApi")
fun Drawable.toBitmap(): Bitmap {
    return when (this) {
        is BitmapDrawable -> bitmap
        is VectorDrawable -> this.vectorToBitmap()
        else -> throw IllegalArgumentException("Unsupported drawable type")
    }
}

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
fun VectorDrawable.vectorToBitmap(): Bitmap {
    // Bitmap.createBitmap throws IllegalArgumentException when the intrinsic width or height is
    // zero or negative.
    val bitmap = Bitmap.createBitmap(
        intrinsicWidth,
        intrinsicHeight, Bitmap.Config.ARGB_8888
    )
    val canvas = Canvas(bitmap)
    // Without bounds that match the canvas, the vector would draw into its previous bounds, which
    // may be empty.
    setBounds(0, 0, canvas.width, canvas.height)
    draw(canvas)
    return bitmap
}
