package app.ondemand

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import app.splitinstall.InstallFailed
import kotlinx.coroutines.CancellableContinuation

class ErrorCodeCompleteListener(
    val continuation: CancellableContinuation<Any>,
    val errorCode: Int)
: OnCompleteListener<Void> {
    /**
     * Resumes with InstallFailed(errorCode) whatever the outcome; the task argument is never read.
     */
    override fun onComplete(task: Task<Void>) {
        continuation.resumeWith(kotlin.Result.success(InstallFailed(errorCode)))
    }
}
