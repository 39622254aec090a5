package callbacks

/** A function of three arguments (a suspend function's receiver, its parameter and its continuation). */
fun interface TernaryCallback<A, B, C, R> {
    operator fun invoke(first: A, second: B, third: C): R
}
