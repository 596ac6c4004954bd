/*
 * When invoked, reads whether Bluetooth or the GPS provider is currently on, as chosen by
 * checksBluetooth. It passes that Boolean to its BooleanResumeLambda, which resumes the waiting
 * coroutine.
 */
package app.location

import android.bluetooth.BluetoothManager
import android.content.Context
import android.location.LocationManager
import androidx.activity.ComponentActivity

internal class ProviderStateCheck(
    private val context: ComponentActivity,
    private val callback: BooleanResumeLambda,
    private val checksBluetooth: Boolean
) : Function0<Unit> {

    override fun invoke() {
        when {
            // Bluetooth check
            checksBluetooth -> {
                val manager = context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
                val adapter = manager.adapter
                // A device with no Bluetooth adapter yields null here, which counts as disabled.
                val isEnabled = adapter?.isEnabled ?: false
                callback.invoke(isEnabled)
            }

            // Location check
            else -> {
                val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
                // Only the GPS provider is consulted; network-based location being on does not
                // make this true.
                val isEnabled = manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                callback.invoke(isEnabled)
            }
        }
    }
}
