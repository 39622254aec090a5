/*
 * Renders one chat message's text inside a bubble and sends taps on its links to the caller. The
 * raw string becomes styled annotated text, and each text layout is saved in remembered state. The
 * tap handler uses that layout to turn a touch point into a character offset, then into an email,
 * URL or phone annotation. Long presses go to a separate callback, and the optional dropdown menu
 * and disclaimer slots are placed under the text.
 */
package zendesk.ui.compose.android.conversation

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import zendesk.core.ui.android.internal.composable.formatTextAsAnnotatedString
import zendesk.core.ui.android.internal.model.MessageDirection
import zendesk.core.ui.android.internal.model.MessageShape
import zendesk.ui.compose.android.R
import zendesk.ui.compose.android.common.Bubble
import zendesk.ui.compose.android.common.model.LinkAnnotation
import zendesk.ui.compose.android.utils.applyFontPadding

@Composable
internal fun MessageText(
    text: String,
    direction: MessageDirection,
    shape: MessageShape,
    defaultTextColor: Color,
    linkTextColor: Color,
    backgroundColor: Color,
    modifier: Modifier = Modifier,
    style: TextStyle = TextStyle.Default,
    softWrap: Boolean = true,
    overflow: TextOverflow = TextOverflow.Clip,
    maxLines: Int = Int.MAX_VALUE,
    cornerRadius: Dp = dimensionResource(R.dimen.zuic_bubble_radius),
    squareRadius: Dp = dimensionResource(R.dimen.zuic_bubble_radius_small),
    onClick: (LinkAnnotation) -> Unit = {},
    onLongClick: () -> Unit = {},
    aiDisclaimer: @Composable () -> Unit = {},
    contextualDropdownMenu: @Composable () -> Unit = {}
) {
    // Link styling comes from here: the same annotated string is both drawn and searched for link
    // tags on tap, so the two always match.
    val formattedText =
        formatTextAsAnnotatedString(
            text,
            defaultTextColor,
            linkTextColor
        )

    // Null until the first layout pass finishes, so taps before that do nothing. The Text's
    // onTextLayout fills it, and the tap handler reads it.
    var layoutResult by remember { mutableStateOf<TextLayoutResult?>(null) }

    Bubble(
        direction = direction,
        shape = shape,
        backgroundColor = backgroundColor,
        textColor = defaultTextColor,
        cornerRadius = cornerRadius,
        squareRadius = squareRadius,
        modifier = modifier
            .then(
                Modifier.pointerInput(formattedText, onClick, onLongClick) {
                    // The pointerInput keys (the text and both callbacks) restart gesture
                    // detection when any of them changes, so the handler never uses stale captured
                    // values.
                    detectTapGestures(
                        onLongPress = { onLongClick.invoke() },
                        onTap = { offset ->
                            layoutResult?.let { layout ->
                                val position = layout.getOffsetForPosition(offset)
                                // onClick fires on every tap, even away from a link; in that case
                                // it receives LinkAnnotation.None holding the whole message text.
                                onClick.invoke(formattedText.getLinkAnnotationAtOffset(position))
                            }
                        }
                    )
                }
            )
            .width(IntrinsicSize.Max)
    ) {
        Column(
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.Top
        ) {
            Text(
                text = formattedText,
                style = style.applyFontPadding(),
                modifier = Modifier.padding(
                    horizontal = dimensionResource(R.dimen.zuic_spacing_medium),
                    vertical = dimensionResource(R.dimen.zuic_spacing_small)
                ),
                softWrap = softWrap,
                overflow = overflow,
                maxLines = maxLines,
                onTextLayout = { layout -> layoutResult = layout }
            )
            // Both slots come after the Text in the Column, so they sit below the message within
            // the bubble's width.
            contextualDropdownMenu()
            aiDisclaimer()
        }
    }
}

/**
 * Tags are tried in a fixed order: EMAIL, then URL, then PHONE. If several annotations cover the
 * offset, email wins. For example, a tap at offset 5 inside a URL annotation covering 0 to 12,
 * with no email there, returns Url holding that annotation's item.
 */
private fun AnnotatedString.getLinkAnnotationAtOffset(offset: Int): LinkAnnotation =
    getStringAnnotations(
        tag = "EMAIL",
        start = offset,
        end = offset
    ).firstOrNull()?.let {
        LinkAnnotation.Email(it.item)
    } ?: getStringAnnotations(
        tag = "URL",
        start = offset,
        end = offset
    ).firstOrNull()?.let {
        LinkAnnotation.Url(it.item)
    } ?: getStringAnnotations(
        tag = "PHONE",
        start = offset,
        end = offset
    ).firstOrNull()?.let {
        LinkAnnotation.Phone(it.item)
    } ?: LinkAnnotation.None(this.text)
