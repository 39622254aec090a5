/*
 * Exposes the coroutine suspension marker through a static companion method.
 */
package coroutines

internal open class CoroutineIntrinsicsBase : CoroutineIntrinsicsImpl() {
    companion object {
        @JvmStatic
        public fun getCoroutineSuspended(): Any = CoroutineState.COROUTINE_SUSPENDED
    }
}
