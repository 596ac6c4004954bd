/*
 * Resumes a waiting location check once the settings-resolution dialog closes. RESULT_OK yields
 * true, and RESULT_CANCELED or any other code yields false.
 */
package app.location

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class LocationSettingsCallback(
    private val launcherRef: kotlin.jvm.internal.Ref.ObjectRef<ActivityResultLauncher<IntentSenderRequest>?>,
    private val continuation: Continuation<Boolean>
) : ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        val activityResult = result

        // The launcher was registered by key with no lifecycle owner, so it is released here
        // before resuming.
        launcherRef.element?.unregister()

        when (activityResult.resultCode) {
            Activity.RESULT_OK -> continuation.resume(true)
            Activity.RESULT_CANCELED -> continuation.resume(false)
            else -> continuation.resume(false)
        }
    }
}
