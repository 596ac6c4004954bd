/*
 * Turns the result of the enable-Bluetooth request into the suspended Boolean. Only RESULT_OK
 * resumes with true, while a cancel or any other result code resumes with false.
 */
package app.location

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class BluetoothEnableCallback(
    private val launcherRef: kotlin.jvm.internal.Ref.ObjectRef<ActivityResultLauncher<Intent>?>,
    private val continuation: Continuation<Boolean>
) : ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        val activityResult = result

        // The launcher has no lifecycle owner to release it, so it is unregistered on its first
        // result.
        launcherRef.element?.unregister()

        when (activityResult.resultCode) {
            Activity.RESULT_OK -> {
                continuation.resume(true)
            }
            Activity.RESULT_CANCELED -> {
                continuation.resume(false)
            }
            else -> {
                continuation.resume(false)
            }
        }
    }
}
