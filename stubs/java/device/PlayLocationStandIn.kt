/*
 * Stand-in (not app code) for Play services' location service, which runs in Google's Play services app and can't be
 * had under Robolectric. It shadows the two LocationServices calls that the app makes (robolectric.properties names it):
 * the fused location client, whose location updates come from the device's LocationManager (its GPS provider, which
 * Robolectric's shadow feeds), and the settings client, whose check passes when the device's location is on and fails
 * without a resolution otherwise (the app then opens the system's location settings).
 */
package device

import android.app.Activity
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Status
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.location.LocationSettingsResult
import com.google.android.gms.location.LocationSettingsStatusCodes
import com.google.android.gms.location.SettingsClient
import com.google.android.gms.tasks.Tasks
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.lang.reflect.Proxy

@Implements(LocationServices::class)
class PlayLocationStandIn {
    companion object {
        /** The listeners on the device's GPS provider that stand for the fused client's callbacks. */
        private val listeners = HashMap<LocationCallback, LocationListener>()

        /** The fused client: requestLocationUpdates(request, callback, looper) and removeLocationUpdates(callback). */
        @JvmStatic @Implementation
        fun getFusedLocationProviderClient(activity: Activity): FusedLocationProviderClient {
            val manager = activity.applicationContext.getSystemService(LocationManager::class.java)
            return client(FusedLocationProviderClient::class.java) { name, args ->
                val callback = args.getOrNull(1) as? LocationCallback
                when {
                    name == "requestLocationUpdates" && callback != null && args[2] is Looper -> {
                        val listener = LocationListener { callback.onLocationResult(LocationResult.create(listOf(it))) }
                        listeners[callback] = listener
                        manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, (args[0] as LocationRequest).intervalMillis, 0f, listener, args[2] as Looper)
                        Tasks.forResult(null)
                    }
                    name == "removeLocationUpdates" && args[0] is LocationCallback -> {
                        listeners.remove(args[0])?.let(manager::removeUpdates)
                        Tasks.forResult(null)
                    }
                    else -> throw UnsupportedOperationException("$name is not stood in for")
                }
            }
        }

        /** The settings client: checkLocationSettings(request). */
        @JvmStatic @Implementation
        fun getSettingsClient(activity: Activity): SettingsClient {
            val manager = activity.applicationContext.getSystemService(LocationManager::class.java)
            return client(SettingsClient::class.java) { name, _ ->
                when {
                    name != "checkLocationSettings" -> throw UnsupportedOperationException("$name is not stood in for")
                    manager.isLocationEnabled -> Tasks.forResult(LocationSettingsResponse(LocationSettingsResult(Status.RESULT_SUCCESS, null)))
                    else -> Tasks.forException<LocationSettingsResponse>(ApiException(Status(LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE)))
                }
            }
        }

        private fun <T> client(type: Class<T>, answer: (String, Array<Any?>) -> Any?): T =
            type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, method, args -> answer(method.name, args ?: emptyArray()) })
    }
}
