package core.runtime

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/** Shared background thread pools of the SDK. */
enum class ThreadPools(private val threads: Int) {
    Default(4);

    val executor: ExecutorService by lazy {
        Executors.newFixedThreadPool(threads) { r -> Thread(r, "sdk-$name").apply { isDaemon = true } }
    }
}
