package app.integration

import android.os.Bundle

/** A scheduled background job: its tag and the extras it was scheduled with. */
data class JobMeta(val jobTag: String, val extras: Bundle? = null)
