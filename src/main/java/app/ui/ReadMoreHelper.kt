/*
 * Fits a TextView's text into maxLines at its current width, measured with StaticLayout. When the
 * text overflows, the collapsed form cuts it and adds a ".. Read More" link, and the expanded form
 * shows it all plus " Read Less". Clicking either link calls setResizableText again with viewMore
 * flipped, so the two states alternate. Text is parsed as HTML after newlines become <br/>. If the
 * view has no width yet, the call is posted to run again after layout.
 */
package app.ui

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.StaticLayout
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView
import androidx.core.text.HtmlCompat

/**
 * Appends clickableText to shortenedText and spans a click handler over it; with a null
 * clickableText the text is returned unlinked.
 */
private fun buildSpannedText(
    textView: TextView,
    fullText: String,
    maxLines: Int,
    shortenedText: Spanned,
    clickableText: String?,
    viewMore: Boolean
): Spannable {
    val spannableBuilder = SpannableStringBuilder(shortenedText)

    val clickable = clickableText?.let {
        spannableBuilder.append(it)
        object : LinkSpan(textView.context) {
            override fun onClick(widget: View) {
                // A "Read More" link re-renders expanded, and a "Read Less" link re-renders
                // collapsed.
                if (viewMore) textView.setResizableText(
                    fullText, maxLines, false
                ) else textView.setResizableText(
                    fullText, maxLines, true
                )
            }
        }
    }

    // In ".. Read More" (12 chars) found at index i, the span runs from i+3 to i+12, so only "Read
    // More" is clickable.
    val moveStartIndex = if (viewMore) 3 else 0

    clickableText?.let {
        spannableBuilder.setSpan(
            clickable,
            spannableBuilder.indexOf(it).plus(moveStartIndex),
            spannableBuilder.indexOf(it).plus(it.length),
            0
        )
    }

    return spannableBuilder
}


@Suppress("DEPRECATION")
fun TextView.setResizableText(
    fullText: String,
    maxLines: Int,
    viewMore: Boolean,
    applyExtraHighlights: ((Spannable) -> Spannable)? = null
) {
    try {
        // Width is 0 before the first layout pass, and measuring then would be meaningless.
        if (this.width <= 0) {
            this.post { retryAfterLayout(this, fullText, maxLines, viewMore, applyExtraHighlights) }
            return
        }

        // Without LinkMovementMethod, taps on the link span are not delivered.
        this.movementMethod = LinkMovementMethod.getInstance()
        val text = fullText.replace("\r\n", "\n")

        val staticLayout = StaticLayout.Builder.obtain(
            fullText, 0, fullText.length, this.paint, this.width
        ).setMaxLines(maxLines).build()

        // Overflow is detected when the last allowed line ends before the text does, and empty
        // text never gets a link.
        if (staticLayout.getLineEnd(staticLayout.lineCount - 1) < fullText.length && fullText.isNotEmpty()) {
            val clickable: String = if (viewMore) ".. Read More" else " Read Less"
            // Starts just before the end of line maxLines: for a line end of 120, ".. Read More"
            // gives 120 - 6 = 114.
            val endIndex = (staticLayout.getLineEnd(maxLines - 1)) - clickable.length.div(2)
            if (viewMore) {
                var substringText: String
                var layoutLessChecker: StaticLayout
                var fitsInMaxLines = true

                // Shorten the text one character at a time until it fits together with the link text
                var trialEndIndex = endIndex
                // Decrements before each try, so the first trial is endIndex - 1, and it stops
                // once text plus link ends within maxLines.
                do {
                    trialEndIndex -= 1
                    substringText = text.take(trialEndIndex) + clickable
                    layoutLessChecker = StaticLayout.Builder.obtain(
                        substringText, 0, substringText.length, this.paint, this.width
                    ).setMaxLines(maxLines).build()

                    val lastLineOfSubstringText = layoutLessChecker.getLineEnd(maxLines - 1)
                    fitsInMaxLines = lastLineOfSubstringText >= substringText.length
                } while (!fitsInMaxLines)

                var formattedText =
                    HtmlCompat.fromHtml(
                        text.take(trialEndIndex).replace("\n", "<br/>"),
                        HtmlCompat.FROM_HTML_MODE_COMPACT
                    )

                val spannableFormattedText = buildSpannedText(
                    this, fullText, maxLines, formattedText,
                    clickable, true
                )

                this.text = spannableFormattedText

            } else {

                // The expanded form keeps the whole text and appends " Read Less".
                var formattedText =
                    HtmlCompat.fromHtml(
                        text.replace("\n", "<br/>"),
                        HtmlCompat.FROM_HTML_MODE_COMPACT
                    )

                val spannableFormattedText = buildSpannedText(
                    this, fullText, maxLines, formattedText, clickable,
                    false
                )

                this.text = spannableFormattedText
            }
            return
        }

        // Reached when everything fits, so no link is added and viewMore has no effect.
        var formattedText =
            HtmlCompat.fromHtml(fullText.replace("\n", "<br/>"), HtmlCompat.FROM_HTML_MODE_COMPACT)
        val spannableFormattedText = buildSpannedText(this, fullText, maxLines, formattedText, null, viewMore)

        this.text = spannableFormattedText

    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * Runs from the posted callback with unchanged arguments, so measuring repeats once the view has a
 * width.
 */
private fun retryAfterLayout(
    textView: TextView,
    fullText: String,
    maxLines: Int,
    viewMore: Boolean,
    applyExtraHighlights: ((Spannable) -> Spannable)?
) {
    textView.setResizableText(fullText, maxLines, viewMore, applyExtraHighlights)
}
