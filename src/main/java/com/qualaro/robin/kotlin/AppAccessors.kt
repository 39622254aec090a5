/*
 * Fifteen top-level properties, each a getter returning the same MyApplicationKt companion object,
 * so every name reaches identical members and holds no state of its own; myApplication instead
 * returns the companion's instance property.
 */
package com.qualaro.robin.kotlin

// The names the code reaches the application holder by (logging, network state, local database).

val logger: MyApplicationKt.Companion get() = MyApplicationKt
val crashReporter: MyApplicationKt.Companion get() = MyApplicationKt
val errorReporter: MyApplicationKt.Companion get() = MyApplicationKt
val errorLogger: MyApplicationKt.Companion get() = MyApplicationKt
val exceptionLogger: MyApplicationKt.Companion get() = MyApplicationKt
val appLogger: MyApplicationKt.Companion get() = MyApplicationKt
val appContext: MyApplicationKt.Companion get() = MyApplicationKt
val appController: MyApplicationKt.Companion get() = MyApplicationKt
val appHelper: MyApplicationKt.Companion get() = MyApplicationKt
val appInstance: MyApplicationKt.Companion get() = MyApplicationKt
val appUtils: MyApplicationKt.Companion get() = MyApplicationKt
val networkHelper: MyApplicationKt.Companion get() = MyApplicationKt
val networkMonitor: MyApplicationKt.Companion get() = MyApplicationKt
val networkState: MyApplicationKt.Companion get() = MyApplicationKt
/**
 * Any of these names can be swapped for another without changing behaviour, since all resolve to
 * one object.
 */
val networkStatus: MyApplicationKt.Companion get() = MyApplicationKt

/** The running application instance. */
val myApplication: MyApplicationKt get() = MyApplicationKt.instance
