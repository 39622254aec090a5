/*
 * Starts gesture tracking for every activity by acting as activity lifecycle callbacks that hand
 * each activity's window to a GesturesTracker. Equality and hashing depend only on that tracker,
 * so two strategies that wrap the same tracker compare equal.
 */
package app.rum

import android.app.Activity
import android.os.Bundle
import gestures.GesturesTracker
import tracking.RumActivityCallbacks
import lifecycle.ActivityLifecycleBase

class UserActionTrackingStrategy29(
    private val gesturesTracker: GesturesTracker
) : ActivityLifecycleBase(), RumActivityCallbacks {

    // region RumActivityCallbacks

    /** @inheritdoc */
    override fun onActivityPreCreated(activity: Activity, savedInstanceState: Bundle?) {
        // Tracking begins in the pre-create callback, before the activity's own onCreate runs. It
        // then defers to the base implementation.
        gesturesTracker.startTracking(activity.window, activity)
        super.onActivityPreCreated(activity, savedInstanceState)
    }

    // endregion

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // This is an exact class match, so subclass instances never equal this class.
        if (javaClass != other?.javaClass) return false

        other as UserActionTrackingStrategy29

        if (gesturesTracker != other.gesturesTracker) return false

        return true
    }

    override fun hashCode(): Int {
        // This is consistent with equals, since both use only the tracker.
        return gesturesTracker.hashCode()
    }

    override fun toString(): String {
        return "UserActionTrackingStrategyApi29($gesturesTracker)"
    }
}
