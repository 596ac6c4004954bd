/*
 * Bridges a Task's completion back into a suspended coroutine: onComplete resumes the stored
 * continuation with fallbackValue.
 */
package app.remoteconfig

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class FetchCompletionListener<T>(
        private val continuation: Continuation<FirebaseRemoteConfig>,
        private val fallbackValue: FirebaseRemoteConfig,
        private val kind: Int
) : OnCompleteListener<T> {
    override fun onComplete(task: Task<T>) {
        // All four branches resume with the same fallbackValue, so neither kind nor the task's
        // success changes what the caller receives; a continuation may be resumed only once.
        when (kind) {
            0 -> {
                if (task.isSuccessful) {
                    continuation.resume(fallbackValue)
                } else {
                    continuation.resume(fallbackValue)
                }
            }
            else -> {
                if (task.isSuccessful) {
                    continuation.resume(fallbackValue)
                } else {
                    continuation.resume(fallbackValue)
                }
            }
        }
    }
}
