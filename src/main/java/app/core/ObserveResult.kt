package app.core

/** Runs [call] and hands its result to [onSuccess] on the main thread; a failure is only logged. */
fun <T> observeResult(call: NetworkCall<T>, onSuccess: (T) -> Unit) {
    call.execute({ it.printStackTrace() }, onSuccess)
}
