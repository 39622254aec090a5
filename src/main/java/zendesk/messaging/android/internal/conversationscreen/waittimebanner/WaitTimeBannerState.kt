package zendesk.messaging.android.internal.conversationscreen.waittimebanner

internal sealed class WaitTimeBannerState {
    /**
     * The [WaitTimeBannerState.Queued] state is set when the user is waiting in the queue.
     */
    internal data class Queued(
        val responseTime: ResponseTime,
    ): WaitTimeBannerState()

    /**
     * The [WaitTimeBannerState.Assigned] state is set when the user has been assigned to an agent.
     */
    internal data object Assigned: WaitTimeBannerState()

    /**
     * The [WaitTimeBannerState.Cleared] state is set when the banner is cleared.
     */
    internal data object Cleared: WaitTimeBannerState()
}
