package app.ondemand

import M2.f_2
import M2.l_2
import app.ondemand.result.CancelResult
import kotlinx.coroutines.CancellableContinuation

class CancelCompleteListener(
    val continuation: CancellableContinuation<Any>
): f_2<Void> {
    override fun onComplete(task: l_2<Void>) {
        // The isActive check avoids resuming a continuation that was already cancelled or
        // completed.
        if (continuation.isActive) continuation.resumeWith(kotlin.Result.success(CancelResult()))
    }
}
