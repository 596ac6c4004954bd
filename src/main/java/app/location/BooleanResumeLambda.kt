package app.location

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * Each invoke resumes the continuation, so an instance must be invoked at most once; a second
 * resume throws.
 */
internal class BooleanResumeLambda(
    private val continuation: Continuation<Boolean>
) : Function1<Any?, Unit> {

    override fun invoke(value: Any?) {
        when (value as? Boolean) {
            true -> continuation.resume(true)
            false -> continuation.resume(false)
            // A location settings response is not a Boolean and counts as enabled
            else -> continuation.resume(true)
        }
    }
}
