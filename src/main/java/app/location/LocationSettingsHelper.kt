/*
 * Makes sure device location is on, suspending until a Boolean answer is ready.
 * ensureLocationEnabled asks the Play services settings client whether current settings satisfy a
 * high-accuracy request. On success it resumes with true at once. On failure it hands the same
 * continuation to LocationSettingsFailureListener, which may come back to openLocationSettings.
 * That method opens the system location settings screen, paired with a ProviderStateCheck that
 * reports whether the GPS provider is on.
 */
package app.location

import android.content.Intent
import android.provider.Settings
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import app.mapper.ResultLauncherCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.Priority
import com.google.android.gms.tasks.TaskExecutors
import kotlin.coroutines.suspendCoroutine

class LocationSettingsHelper {

    internal suspend fun ensureLocationEnabled(
        activity: ComponentActivity
    ): Boolean = suspendCoroutine { continuation ->

        val locationRequest = LocationRequest.Builder(
            Priority.PRIORITY_HIGH_ACCURACY,
            10000L
        ).build()

        // The check takes a list of requests; only this single high-accuracy request with a 10000
        // ms interval is checked.
        val requestsList = arrayListOf(
            locationRequest
        )

        val settingsClient = LocationServices.getSettingsClient(activity)

        val settingsRequest = LocationSettingsRequest.Builder(
        ).addAllLocationRequests(
            requestsList
        ).setAlwaysShow(
            false
        ).build()

        // Any successful settings check resumes with true
        val successCallback = BooleanResumeLambda(continuation = continuation)

        // Both listeners run on the main thread, where the failure path registers result launchers
        // and starts activities.
        settingsClient.checkLocationSettings(
            settingsRequest
        ).addOnSuccessListener(
            TaskExecutors.MAIN_THREAD
        ) { response ->
            successCallback.invoke(response)
        }.addOnFailureListener(
            TaskExecutors.MAIN_THREAD,
            LocationSettingsFailureListener(
                activity = activity,
                helper = this,
                continuation = continuation
            )
        )
    }

    /**
     * The caller supplies the callback, so this fallback resumes the caller's own continuation
     * with the GPS provider state.
     */
    internal fun openLocationSettings(
        activity: ComponentActivity,
        callback: BooleanResumeLambda
    ) {
        val providerCheck = ProviderStateCheck(
            context = activity,
            callback = callback,
            checksBluetooth = false
        )

        val launcherRef =
            kotlin.jvm.internal.Ref.ObjectRef<ActivityResultLauncher<Intent>?>()

        launcherRef.element = activity.activityResultRegistry.register(
            "gpsSettingsResultKey",
            ActivityResultContracts.StartActivityForResult(),
            ResultLauncherCallback(
                launcherRef,
                providerCheck,
                2
            )
        )

        // This action opens the system screen where the user can switch location on.
        val settingsIntent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)

        try {
            launcherRef.element?.launch(settingsIntent)
        } catch (e: Exception) {
            launcherRef.element?.unregister()
            // If the settings screen cannot be opened, the GPS state is read right away so the
            // coroutine still resumes.
            providerCheck.invoke()
        }
    }
}
