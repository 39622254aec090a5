/*
 * Function object that accepts any Throwable and does nothing with it.
 */
package app.core

internal object ThrowableIgnorer : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) = Unit
}
