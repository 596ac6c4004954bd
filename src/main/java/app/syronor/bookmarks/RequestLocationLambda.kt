/*
 * Gets one device location and feeds it into the nearest-terminal lookup. Nothing happens if
 * ensureLocationEnabled returns false. Otherwise the loading holder gets a LoadingEvent and the
 * coroutine suspends on fused location updates delivered on the main looper. The first non-null
 * location is then passed to FetchPoisForLocation under Dispatchers.Default.
 */
package app.syronor.bookmarks

import android.location.Location
import android.os.Looper
import androidx.activity.ComponentActivity
import app.mapper.DomainMapper
import displaymode.LoadingEvent
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

class RequestLocationLambda(
    private val viewModel: PoiTerminalsViewModel,
    private val activity: ComponentActivity,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        if (!viewModel.activateLocationUseCase.ensureLocationEnabled(activity)) return
        viewModel.loadingLive.value.value = LoadingEvent()
        // Requests high-accuracy updates every 10 s and suspends until a location arrives
        val location = suspendCancellableCoroutine<Location> { continuation ->
            val client = LocationServices.getFusedLocationProviderClient(activity)
            // Declared lateinit before assignment so the callback object can refer to itself when
            // it unregisters.
            lateinit var locationCallback: LocationCallback
            locationCallback = object : LocationCallback() {
                override fun onLocationResult(result: LocationResult) {
                    // A result with no last location is ignored and the request keeps running.
                    // Otherwise the updates are removed before the continuation resumes.
                    val lastLocation = result.lastLocation ?: return
                    client.removeLocationUpdates(locationCallback)
                    continuation.resume(lastLocation)
                }
            }
            val request = LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, 10000L).build()
            client.requestLocationUpdates(request, locationCallback, Looper.getMainLooper())
            // If the coroutine is cancelled while waiting, the location updates are removed here.
            continuation.invokeOnCancellation { client.removeLocationUpdates(locationCallback) }
        }
        DomainMapper.withCoroutineContext(Dispatchers.Default) {
            FetchPoisForLocation(viewModel, location).invoke(this)
        }
    }
}
