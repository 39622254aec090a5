package coroutines

/** The marker a suspend function returns when it suspended (Kotlin's own). */
internal object CoroutineState {
    val COROUTINE_SUSPENDED: Any = kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
}
