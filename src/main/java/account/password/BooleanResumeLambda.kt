package account.password

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

// Resumes the waiting continuation with true for variant 0 and with false otherwise
class BooleanResumeLambda(
    val variant: Int,
    val continuation: Continuation<Boolean>
) : () -> Unit {
    override fun invoke() {
        // Only variant 0 resumes with true; 1 and any other value resume with false.
        when (variant) {
            0 -> continuation.resume(true)
            1 -> continuation.resume(false)
            else -> continuation.resume(false)
        }
    }
}
