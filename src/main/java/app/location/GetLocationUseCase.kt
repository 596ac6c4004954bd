package app.location

import android.annotation.SuppressLint
import android.app.Activity
import android.location.Location
import com.google.android.gms.location.LocationServices
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/** The device's last known position from the fused location provider, or null when it has none. */
class GetLocationUseCase {

    @SuppressLint("MissingPermission")
    suspend operator fun invoke(activity: Activity): Location? = suspendCoroutine { continuation ->
        LocationServices.getFusedLocationProviderClient(activity).lastLocation
            .addOnSuccessListener { continuation.resume(it) }
            .addOnFailureListener { continuation.resume(null) }
    }
}
