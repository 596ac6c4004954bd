/*
 * Serves a one-shot location request. On the first batch of results it removes the registered
 * callback from the fused location client and resumes the suspended caller with the first location
 * in that batch.
 */
package app.location

import android.location.Location
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class LocationUpdateCallback(
    private val client: FusedLocationProviderClient,
    private val locationCallbackRef: kotlin.jvm.internal.Ref.ObjectRef<*>,
    private val continuation: Continuation<Location>
) : LocationCallback() {

    override fun onLocationResult(locationResult: LocationResult) {
        // The reference must hold a LocationCallback by the time results arrive, or this cast
        // throws. Removing it stops further updates.
        val callback = locationCallbackRef.element as LocationCallback

        client.removeLocationUpdates(callback)

        val location = locationResult.locations

        if (location.isNotEmpty()) {
            continuation.resume(location[0])
        }
    }
}
