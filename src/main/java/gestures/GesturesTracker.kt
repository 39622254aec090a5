package gestures

import android.content.Context
import android.view.Window

/** Tracks the user's taps/scrolls/swipes on the windows it is attached to. */
interface GesturesTracker {
    /**
     * The window may be null, so implementations must handle that case.
     */
    fun startTracking(window: Window?, context: Context)
    fun stopTracking(window: Window?, context: Context)
}
