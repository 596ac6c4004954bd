package app.roadmap.viewmodel

import kotlinx.coroutines.CoroutineScope

/** A step of the roadmap's loading that runs in a coroutine scope. */
abstract class DomainLambda {
    abstract suspend fun invoke(coroutineScope: CoroutineScope)
}
