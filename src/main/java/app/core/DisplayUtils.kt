package app.core

import android.content.res.Resources

/** Screen size conversions. */
object DisplayUtils {
    /** [dp] in pixels of the current display (the size the layouts' dp dimensions get). */
    @JvmStatic
    fun getcurrentValueOfSDPDP(dp: Int): Int =
        (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
}
