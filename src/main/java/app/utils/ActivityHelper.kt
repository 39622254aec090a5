package app.utils

import android.app.Activity
import android.content.Context
import android.content.Intent

/** Starting screens from any context. */
object ActivityHelper {
    /** Starts [intent] from [context]; outside an activity it needs a task of its own. */
    @JvmStatic
    fun openActivity(intent: Intent, context: Context) {
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
