/*
 * Handles a failed location settings check by trying to get the user to fix the settings. A
 * ResolvableApiException has its resolution launched as an intent sender, and
 * LocationSettingsCallback resumes on the dialog's result. Any other failure, or a resolution that
 * cannot be sent or cast, falls back to LocationSettingsHelper.openLocationSettings, which resumes
 * with the GPS provider's enabled state.
 */
package app.location

import android.content.IntentSender
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.tasks.OnFailureListener
import kotlin.coroutines.Continuation

internal class LocationSettingsFailureListener(
    private val activity: ComponentActivity,
    private val helper: LocationSettingsHelper,
    private val continuation: Continuation<Boolean>
) : OnFailureListener {

    override fun onFailure(exception: Exception) {
        if (exception is ResolvableApiException) {
            try {
                val launcherRef =
                    kotlin.jvm.internal.Ref.ObjectRef<ActivityResultLauncher<IntentSenderRequest>?>()

                // StartIntentSenderForResult is needed because the resolution is a PendingIntent
                // rather than a plain Intent.
                launcherRef.element = activity.activityResultRegistry.register(
                    "locationSettingsResultKey",
                    ActivityResultContracts.StartIntentSenderForResult(),
                    LocationSettingsCallback(
                        launcherRef = launcherRef,
                        continuation = continuation
                    )
                )

                val intentSenderRequest = IntentSenderRequest.Builder(
                    exception.resolution
                ).build()

                // The continuation is resumed later by LocationSettingsCallback, not here.
                launcherRef.element?.launch(intentSenderRequest)

            } catch (e: IntentSender.SendIntentException) {
                // Sending the resolution failed, so the user is taken to the system location
                // settings instead.
                helper.openLocationSettings(
                    activity = activity,
                    callback = BooleanResumeLambda(
                        continuation = continuation
                    )
                )
            } catch (e: ClassCastException) {
                helper.openLocationSettings(
                    activity = activity,
                    callback = BooleanResumeLambda(
                        continuation = continuation
                    )
                )
            }
        } else {
            // A failure that offers no resolution still leads the user to the settings screen.
            helper.openLocationSettings(
                activity = activity,
                callback = BooleanResumeLambda(
                    continuation = continuation
                )
            )
        }
    }
}
