/*
 * Resumes a pending install coroutine with InstallCanceled once the deferred uninstall task
 * completes, whatever its outcome, unless the continuation is no longer active.
 */
package app.ondemand

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import app.splitinstall.InstallCanceled
import kotlinx.coroutines.CancellableContinuation

class CancelCompleteListener(
    val continuation: CancellableContinuation<Any>
): OnCompleteListener<Void> {
    override fun onComplete(task: Task<Void>) {
        if (continuation.isActive) continuation.resumeWith(kotlin.Result.success(InstallCanceled()))
    }
}
