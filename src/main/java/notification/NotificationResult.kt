package notification

import android.app.Notification

/** A built notification (null when the payload is not shown) and whether the app built it itself. */
data class NotificationResult(val notification: Notification?, val isCustomised: Boolean)
