package callbacks

/** A function of two arguments (a suspend function's receiver and its continuation). */
fun interface BinaryCallback<A, B, R> {
    operator fun invoke(first: A, second: B): R
}
