package coroutines

import callbacks.BinaryCallback
import callbacks.TernaryCallback
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * Coroutine intrinsics for suspend functions given as callbacks taking their continuation last (the form suspend
 * functions have on the JVM), on Kotlin's own intrinsics.
 */
internal open class CoroutineIntrinsicsImpl {
    companion object {

        /** A coroutine, not started and not intercepted, that runs [block] on [receiver] and resumes [completion]. */
        fun <R, T> createCoroutineUnintercepted(
            block: BinaryCallback<R, Continuation<T>, Any?>,
            receiver: R,
            completion: Continuation<T>
        ): Continuation<Unit> {
            val body: suspend () -> T = { suspendCoroutineUninterceptedOrReturn { c -> block(receiver, c) } }
            return body.createCoroutineUnintercepted(completion)
        }

        fun <T> intercepted(continuation: Continuation<T>): Continuation<T> = continuation.intercepted()

        /** Runs [block] right here: its result, or the suspended marker when it suspended. */
        fun <R, T> startCoroutineUninterceptedOrReturn(
            block: BinaryCallback<R, Continuation<T>, Any?>,
            receiver: R,
            completion: Continuation<T>
        ): Any? = block(receiver, completion)

        fun <R, P, T> startCoroutineUninterceptedOrReturnWithValue(
            block: TernaryCallback<R, P, Continuation<T>, Any?>,
            receiver: R,
            param: P,
            completion: Continuation<T>
        ): Any? = block(receiver, param, completion)
    }
}
