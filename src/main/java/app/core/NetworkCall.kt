package app.core

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

/**
 * One network request run on a coroutine: the body runs on [dispatcher] (IO by default), the result or the
 * error is delivered on [mainContext] (Main by default).
 *
 * Subclasses override ONE of the suspend request bodies ([execute], [performRequest], [fetch],
 * [fetchProducts], [executeOnBackground]); each default delegates to the next one.
 */
abstract class NetworkCall<out T>(
    private val dispatcher: CoroutineContext,
    private val mainContext: CoroutineContext
) {
    constructor() : this(Dispatchers.IO, Dispatchers.Main)

    private var job: Job? = null

    /** The request itself, run on the background dispatcher. */
    open suspend fun execute(): T = performRequest()

    open suspend fun performRequest(): T = fetch()

    open suspend fun fetch(): T = fetchProducts()

    open suspend fun fetchProducts(): T = executeOnBackground()

    open suspend fun executeOnBackground(): T =
        throw UnsupportedOperationException("${javaClass.name} does not implement a request body")

    /** Runs the request; [onError] or [onSuccess] is called on the main context. */
    fun execute(onError: (Throwable) -> Unit, onSuccess: (T) -> Unit): Job {
        val running = CoroutineScope(dispatcher).launch {
            val result = try {
                Result.success(execute())
            } catch (t: Throwable) {
                Result.failure(t)
            }
            withContext(mainContext) {
                result.fold(onSuccess, onError)
            }
        }
        job = running
        return running
    }

    /** Same as [execute] with callbacks (the call is queued on the background dispatcher). */
    fun enqueue(onError: (Throwable) -> Unit, onSuccess: (T) -> Unit): Job = execute(onError, onSuccess)

    // The same call under the other names the view models use.
    fun subscribe(onError: (Throwable) -> Unit, onSuccess: (T) -> Unit): Job = execute(onError, onSuccess)

    fun fold(onError: (Throwable) -> Unit, onSuccess: (T) -> Unit): Job = execute(onError, onSuccess)

    fun either(onError: (Throwable) -> Unit, onSuccess: (T) -> Unit): Job = execute(onError, onSuccess)

    fun handleResult(onError: (Throwable) -> Unit, onSuccess: (T) -> Unit): Job = execute(onError, onSuccess)

    fun cancel() {
        job?.cancel()
    }

    companion object {
        /** Runs [call]; errors go to [onError] (ignored by default). */
        fun <T> execute(
            call: NetworkCall<T>,
            onError: (Throwable) -> Unit = { it.printStackTrace() },
            onSuccess: (T) -> Unit
        ): Job = call.execute(onError, onSuccess)
    }
}
