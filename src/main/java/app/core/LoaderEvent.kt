package app.core

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/**
 * App-wide signal around long calls (checkout creation): each post tells the screen that shows the blocking
 * loader to update it. Posts may come from any thread; observers get them on the main thread.
 */
class LoaderEvent {
    private val events = MutableLiveData<Any?>()

    fun post(value: Any?) = events.postValue(value)

    fun observe(owner: LifecycleOwner, observer: Observer<Any?>) = events.observe(owner, observer)
}
