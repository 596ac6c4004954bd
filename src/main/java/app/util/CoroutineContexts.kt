package app.util

import app.logging.AppLogger
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlin.coroutines.CoroutineContext

/** The context of a background job whose failure is only logged. */
fun defaultCoroutineContext(): CoroutineContext = CoroutineExceptionHandler { _, throwable -> AppLogger.error(throwable) }

/** The main thread's dispatcher, as the flight screens' first-commit code names it. */
val MainDispatcher: kotlinx.coroutines.CoroutineDispatcher get() = kotlinx.coroutines.Dispatchers.Main
