/*
 * Shows a message composer only while visible, keeping its text, focus and a send flag in saveable
 * state. Edits update the local text, and TypingDebouncer reports that text upstream once it has
 * stayed unchanged for a short delay. Sending passes the text out, clears it and sets the flag to
 * false, and SendButtonDebouncer sets it back to true 500 ms later.
 */
package zendesk.messaging.android.internal.conversationscreen.compose

import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import kotlinx.coroutines.delay
import zendesk.ui.compose.android.composer.MessageComposer

@Composable
fun MessageComposerContent(
    isVisible: Boolean,
    initialText: String,
    onTextChanged: (String) -> Unit,
    enabled: Boolean,
    showAttachment: Boolean,
    defaultColor: Color,
    backgroundColor: Color,
    focusColor: Color,
    onAttachButtonClicked: () -> Unit,
    onSendButtonClicked: (String) -> Unit,
    modifier: Modifier = Modifier
) {
    if (isVisible) {
        var focusState by rememberSaveable { mutableStateOf(false) }
        var composerText by rememberSaveable { mutableStateOf(initialText) }

        // Fills the text from a later initialText only while the composer is empty, so typed text
        // is never overwritten.
        LaunchedEffect(initialText) {
            if (composerText.isEmpty() && initialText.isNotEmpty()) {
                composerText = initialText
            }
        }
        var isSendButtonActive by rememberSaveable { mutableStateOf(true) }

        TypingDebouncer(
            composerText = composerText,
            onTextChanged = onTextChanged
        )

        SendButtonDebouncer(
            isSendButtonActive = isSendButtonActive,
            setSendButtonActive = { isSendButtonActive = true }
        )

        // The default tint applies only when unfocused and empty; for example, focused with empty
        // text gives focusColor.
        val persistentItemTintColor: Color = if (focusState.not() && composerText.isEmpty()) {
            defaultColor
        } else {
            focusColor
        }

        MessageComposer(
            modifier = modifier.background(backgroundColor),
            text = composerText,
            onTextChange = { newText -> composerText = newText },
            enabled = enabled,
            showAttachment = showAttachment,
            persistentItemTintColor = persistentItemTintColor,
            placeholderColor = defaultColor,
            focusedTextColor = defaultColor,
            containerColor = backgroundColor,
            contentColor = defaultColor,
            attachButtonColor = defaultColor,
            onAttachButtonClicked = { onAttachButtonClicked() },
            onSendButtonClicked = { text ->
                onSendButtonClicked(text)
                composerText = ""
                isSendButtonActive = false
            },
            setFocusState = { focused ->
                focusState = focused
            }
        )
    }
}

@Composable
private fun SendButtonDebouncer(
    isSendButtonActive: Boolean,
    setSendButtonActive: () -> Unit,
    minimumIntervalMillis: Long = 500L,
) {
    // Keeps the delayed call pointed at the latest lambda without restarting the effect.
    val updateButton by rememberUpdatedState(setSendButtonActive)
    // Keyed on the flag: going false starts the timer, and going true first cancels any pending
    // timer and then does nothing.
    LaunchedEffect(isSendButtonActive) {
        if (isSendButtonActive.not()) {
            delay(minimumIntervalMillis)
            updateButton()
        }
    }
}

@Composable
private fun TypingDebouncer(
    composerText: String,
    onTextChanged: (String) -> Unit,
    minimumIntervalMillis: Long = MINIMUM_DEBOUNCE_PERIOD,
) {
    // this is to prevent resetting the debouncer on each recomposition
    // and also to ensure that on each recomposition we are calling the latest callback
    val onComposerTextChanged by rememberUpdatedState(onTextChanged)
    // Each text change cancels the pending delay and restarts it, so typing "a" then "ab" within
    // 20 ms reports only "ab". The first composition also reports the starting text.
    LaunchedEffect(composerText) {
        delay(minimumIntervalMillis)
        onComposerTextChanged(composerText)
    }
}

/**
 * Default quiet period, in milliseconds, before TypingDebouncer reports the text.
 */
private const val MINIMUM_DEBOUNCE_PERIOD = 20L
