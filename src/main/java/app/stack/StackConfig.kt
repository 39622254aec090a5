package app.stack

/**
 * Analytics event stacking from the store config ("addonflags.stackThreshold"): the number of stacked events
 * that makes the stack go out for upload (see analytics.AnalyticsHolder.EventStack). 1 uploads every event.
 */
object StackConfig {
    /**
     * Volatile so a threshold set from the config on one thread is seen by every other thread.
     */
    @Volatile
    var threshold: Int = 1
}
