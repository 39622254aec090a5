package factory

import android.content.Context

/** View model factory of the screens that use it; see [ViewModelFactory]. */
class AnalyticsViewModelFactory(context: Context?) : ViewModelFactory(context) {
    constructor() : this(null)
}
