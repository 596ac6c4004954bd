package app.imageloader

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** The dispatcher that image requests start on: a few IO threads at a time. */
object RequestContextInitializer : () -> CoroutineDispatcher {
    override fun invoke(): CoroutineDispatcher = Dispatchers.IO.limitedParallelism(4)
}
