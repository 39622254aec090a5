/*
 * Shows the first given banner item as an image with a countdown label over its bottom edge.
 * setItems parses the item's end time once into epoch seconds, stored as text. showTimeLeft then
 * redraws the label and schedules itself on the main-thread handler once a second, but only while
 * the view is attached. Attaching restarts the ticking and detaching cancels it. A tap reports the
 * first item to the listener.
 */
package com.qualaro.robin.kotlin.customWidget.countdowntimer

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import com.bumptech.glide.request.RequestOptions
import com.qualaro.image.QualaroImageView
import com.qualaro.model.DynamicObject
import com.qualaro.robin.kotlin.customWidget.CustomTextView
import app.util2.DimensionUtils
import countdown.TimerCalculator
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/**
 * A banner with a countdown to its end time ("end_time": ISO date-time, "yyyy-MM-dd HH:mm:ss" or epoch
 * millis): the banner image with "DD : HH : MM : SS" over it; tapping it reports the banner item.
 */
class CountDownTimerWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * A fun interface, so Kotlin callers can pass a lambda.
     */
    fun interface OnItemClickedListener {
        fun onItemClicked(countDownTimerItem: DynamicObject)
    }

    private val imageView = QualaroImageView(context).apply {
        scaleType = ImageView.ScaleType.CENTER_CROP
        adjustViewBounds = true
    }
    /**
     * White bold text on half-transparent black, readable over any image.
     */
    val timerText = CustomTextView(context).apply {
        setTextColor(Color.WHITE)
        setBackgroundColor(Color.parseColor("#80000000"))
        setTypeface(typeface, Typeface.BOLD)
        gravity = Gravity.CENTER
        val pad = DimensionUtils.dpToPx(8)
        setPadding(pad, pad / 2, pad, pad / 2)
    }
    /**
     * Only the first item is shown or reported on tap; the rest are kept but unused.
     */
    private var items: List<DynamicObject> = emptyList()
    private var listener: OnItemClickedListener? = null
    private val handler = Handler(Looper.getMainLooper())
    private val tick = Runnable { showTimeLeft() }
    /**
     * Epoch seconds of the end time as text, empty until setItems runs. An unreadable end time
     * stores "0".
     */
    private var endSeconds = ""

    init {
        addView(imageView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(timerText, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
            Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL).apply { bottomMargin = DimensionUtils.dpToPx(8) })
        setOnClickListener { items.firstOrNull()?.let { listener?.onItemClicked(it) } }
    }

    /** Shows the first item: its image (at its aspect ratio) and the time left until its end time. */
    fun setItems(context: Context, items: List<DynamicObject>) {
        this.items = items
        // An empty list keeps the previous image and timer on screen but makes taps report
        // nothing.
        val item = items.firstOrNull() ?: return
        imageView.loadUrl(item.imageUrl, RequestOptions().placeholder(DimensionUtils.placeholderDrawable()),
            item.aspectRatio > 0, item.aspectRatio.toFloat())
        endSeconds = (parseEndTime(item.endTime) / 1000).toString()
        showTimeLeft()
    }

    fun setOnItemClickedListener(listener: OnItemClickedListener?) {
        this.listener = listener
    }

    /** Shows the time left until the end time (by the first commit's TimerCalculator), again every second. */
    private fun showTimeLeft() {
        // Drops any pending tick first, so calls from setItems and onAttachedToWindow never stack
        // a second per-second loop.
        handler.removeCallbacks(tick)
        val digits = TimerCalculator().calculate(endSeconds, endSeconds)
        // In this branch the label shows "00 : 00 : 00 : 00" and no further tick is scheduled.
        if (digits == null || !digits.isReached) {
            timerText.text = format(0)
            return
        }
        timerText.text = String.format(Locale.US, "%s%s : %s%s : %s%s : %s%s", digits.DayPrefix, digits.DaySuffix,
            digits.HourPrefix, digits.HourSuffix, digits.MinutePrefix, digits.MinuteSuffix, digits.SecondPrefix, digits.SecondSuffix)
        // While detached no tick is posted; onAttachedToWindow resumes the loop.
        if (isAttachedToWindow) handler.postDelayed(tick, 1000)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (endSeconds.isNotEmpty()) showTimeLeft()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Removes the pending tick so the handler stops redrawing, and stops holding this view,
        // once it leaves the window.
        handler.removeCallbacks(tick)
    }

    companion object {
        /**
         * Tried in order. The first two read the zone offset from the text; the rest are read in
         * the device's time zone.
         */
        private val FORMATS = listOf("yyyy-MM-dd'T'HH:mm:ssXXX", "yyyy-MM-dd'T'HH:mm:ss.SSSXXX",
            "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd")

        /** Epoch millis of an end time, or 0 when it cannot be read. */
        @JvmStatic
        fun parseEndTime(value: String?): Long {
            val text = value?.trim().orEmpty()
            if (text.isEmpty()) return 0
            // Numbers below 100_000_000_000 are taken as seconds: 1_700_000_000 becomes
            // 1_700_000_000_000 ms, while 1_700_000_000_000 stays as is.
            text.toLongOrNull()?.let { return if (it < 100_000_000_000L) it * 1000 else it }
            for (pattern in FORMATS) {
                try {
                    val format = SimpleDateFormat(pattern, Locale.US)
                    if (!pattern.endsWith("XXX")) format.timeZone = TimeZone.getDefault()
                    // Strict parsing rejects out-of-range parts such as month 13 instead of
                    // rolling them over.
                    format.isLenient = false
                    return format.parse(text)?.time ?: continue
                } catch (e: ParseException) {
                    // next pattern
                } catch (e: IllegalArgumentException) {
                    // next pattern
                }
            }
            return 0
        }

        /** "DD : HH : MM : SS" of a duration. */
        @JvmStatic
        fun format(millis: Long): String {
            // Negative durations show as zero. 90_061_000 ms is 90_061 s: 1 day, 1 h, 1 min and 1
            // s, giving "01 : 01 : 01 : 01".
            val total = (millis.coerceAtLeast(0) / 1000)
            val days = total / 86400
            val hours = (total % 86400) / 3600
            val minutes = (total % 3600) / 60
            val seconds = total % 60
            return String.format(Locale.US, "%02d : %02d : %02d : %02d", days, hours, minutes, seconds)
        }
    }
}
