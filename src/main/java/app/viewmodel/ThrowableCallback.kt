package app.viewmodel

/**
 * Wraps a lambda as a function-typed class that forwards each throwable unchanged.
 */
class ThrowableCallback(private val callback: (Throwable) -> Unit) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        callback(e)
    }

}
