package app.ondemand

import M2.f_2
import M2.l_2
import app.ondemand.result.CountResult
import kotlinx.coroutines.CancellableContinuation

class ErrorCodeCompleteListener(
    val continuation: CancellableContinuation<Any>,
    val errorCode: Int)
: f_2<Void> {
    /**
     * Resumes with CountResult(errorCode) whatever the outcome; the task argument is never read.
     */
    override fun onComplete(task: l_2<Void>) {
        continuation.resumeWith(kotlin.Result.success(CountResult(errorCode)))
    }
}
