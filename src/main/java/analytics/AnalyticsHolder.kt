package analytics

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.qualaro.robin.kotlin.MyApplicationKt
import java.lang.ref.WeakReference

/**
 * Process-wide analytics state: the context analytics code runs in (the resumed activity, else the application; the running
 * [MyApplicationKt] when nothing registered)
 * and the stack of events waiting for upload ([listener]). Events are stacked until an upload succeeds
 * ([onUploadSuccess] drops the events that upload carried).
 */
object AnalyticsHolder {

    private var applicationContext: Context? = null
    private var activityRef: WeakReference<Activity>? = null

    /** Stack of events not uploaded yet. */
    @JvmField
    val listener = EventStack()

    /** Registers the application: its context and the resumed activity are tracked from now on. */
    @JvmStatic
    fun init(application: Application) {
        applicationContext = application.applicationContext
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {
                activityRef = WeakReference(activity)
            }
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {
                if (activityRef?.get() === activity) activityRef = null
            }
        })
    }

    /** Sets the context analytics code should use (an activity or the application). */
    @JvmStatic
    fun setCurrentContext(context: Context?) {
        if (context is Activity) {
            activityRef = WeakReference(context)
            applicationContext = applicationContext ?: context.applicationContext
        } else if (context != null) {
            applicationContext = context.applicationContext ?: context
        }
    }

    /** The resumed activity if any, else the application context; null before any context was given. */
    @JvmStatic
    fun currentContext(): Context? = activityRef?.get() ?: applicationContext ?: runningApplication()

    private fun runningApplication(): Context? = try {
        MyApplicationKt.instance.applicationContext
    } catch (e: UninitializedPropertyAccessException) {
        null
    }

    /** The last upload was accepted: the events it carried leave the stack. */
    @JvmStatic
    fun onUploadSuccess() {
        listener.removeUploaded()
    }

    class EventStack internal constructor() {
        private val events = ArrayList<JsonObject>()
        private val pendingUploads = ArrayDeque<Int>()

        /** Stacks [event] and hands the whole stack to [uploader] once it holds StackConfig.threshold events. */
        fun send(event: JsonObject, uploader: AnalyticsListener) {
            val batch: JsonObject
            val size: Int
            synchronized(this) {
                events.add(event)
                val array = JsonArray()
                events.forEach { array.add(it) }
                batch = JsonObject().apply { add("events", array) }
                size = events.size
                if (size >= app.stack.StackConfig.threshold) pendingUploads.addLast(size)
            }
            if (size >= app.stack.StackConfig.threshold) uploader.onInsert(batch, size)
        }

        /** Number of events waiting for upload. */
        @Synchronized
        fun pendingCount(): Int = events.size

        @Synchronized
        internal fun removeUploaded() {
            val n = minOf(pendingUploads.removeFirstOrNull() ?: 0, events.size)
            repeat(n) { events.removeAt(0) }
            for (i in pendingUploads.indices) pendingUploads[i] = maxOf(0, pendingUploads[i] - n)
        }
    }
}
