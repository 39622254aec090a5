/*
 * Wraps coroutine primitives as plain top-level functions; coroutine bodies arrive as
 * BinaryCallback or TernaryCallback objects that receive the receiver, then an optional parameter,
 * then the completion continuation.
 */
package coroutines

import callbacks.BinaryCallback
import callbacks.TernaryCallback
import kotlin.coroutines.Continuation

// Static entry points that forward to CoroutineIntrinsicsImpl and CoroutineIntrinsicsBase.

fun <R, T> createCoroutineUnintercepted(
    block: BinaryCallback<R, Continuation<T>, Any?>,
    receiver: R,
    completion: Continuation<T>
): Continuation<Unit> = CoroutineIntrinsicsImpl.createCoroutineUnintercepted(block, receiver, completion)

fun <T> intercepted(continuation: Continuation<T>): Continuation<T> =
    CoroutineIntrinsicsImpl.intercepted(continuation)

fun <R, T> startCoroutineUninterceptedOrReturn(
    block: BinaryCallback<R, Continuation<T>, Any?>,
    receiver: R,
    completion: Continuation<T>
): Any? = CoroutineIntrinsicsImpl.startCoroutineUninterceptedOrReturn(block, receiver, completion)

/**
 * Like startCoroutineUninterceptedOrReturn, but the block also receives param between the receiver
 * and the completion.
 */
fun <R, P, T> startCoroutineUninterceptedOrReturnWithValue(
    block: TernaryCallback<R, P, Continuation<T>, Any?>,
    receiver: R,
    param: P,
    completion: Continuation<T>
): Any? = CoroutineIntrinsicsImpl.startCoroutineUninterceptedOrReturnWithValue(block, receiver, param, completion)

/**
 * Returns the marker object held in CoroutineState.COROUTINE_SUSPENDED.
 */
fun getCoroutineSuspended(): Any = CoroutineIntrinsicsBase.getCoroutineSuspended()
