/*
 * Suspends until the notification permission flow ends and yields whether it was granted. Below
 * Android 13 (TIRAMISU) no runtime notification permission exists, so it resumes with true at
 * once.
 */
package app.notification2

import android.os.Build
import app.mapper.PermissionRequester
import app.mapper.PermissionType
import fragment.FragmentTransitionCallback
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class NotificationPermissionRequester(
    val askPermissionUseCase: PermissionRequester,
) {

    suspend fun requestPermission(activity: androidx.activity.ComponentActivity): Boolean = suspendCoroutine<Boolean> { continuation ->
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // The continuation must be resumed exactly once, so the granted, rationale and denied
            // callbacks are expected to be mutually exclusive. The rationale path passes the
            // continuation on instead of resuming it.
            askPermissionUseCase.requestPermission(
                activity,
                PermissionType.NOTIFICATION,
                { continuation.resume(true) },
                { showPermissionRationale(activity, continuation) },
                { continuation.resume(false) },
            )
        } else {
            continuation.resume(true)
        }
    }

    /** Explains why the permission is asked, with a button that asks again. */
    fun showPermissionRationale(activity: androidx.activity.ComponentActivity, continuation: Continuation<Boolean>) {
        // The continuation is passed along so the rationale flow can end the suspended request.
        FragmentTransitionCallback(this, activity, continuation, 1).invoke()
    }
}
