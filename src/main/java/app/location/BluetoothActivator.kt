/*
 * Asks the user to turn Bluetooth on and suspends until it can report whether Bluetooth ended up
 * enabled. It first launches the system enable-Bluetooth request, and BluetoothEnableCallback
 * resumes with the user's answer. If that launch throws, it opens the Bluetooth settings screen
 * instead, paired with a ProviderStateCheck that resumes with the adapter's actual state.
 */
package app.location

import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.provider.Settings
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import app.mapper.ResultLauncherCallback
import kotlin.coroutines.suspendCoroutine

internal object BluetoothActivator {

    internal suspend fun enableBluetooth(activity: ComponentActivity): Boolean =
        suspendCoroutine { continuation ->

            val launcherRef = kotlin.jvm.internal.Ref.ObjectRef<ActivityResultLauncher<Intent>?>()

            // The launcher is registered by key without a lifecycle owner, so every path here must
            // unregister it by hand.
            launcherRef.element = activity.activityResultRegistry.register(
                "bluetoothActivationResultKey",
                ActivityResultContracts.StartActivityForResult(),
                BluetoothEnableCallback(
                    launcherRef = launcherRef,
                    continuation = continuation
                )
            )

            val enableIntent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)

            try {
                launcherRef.element?.launch(enableIntent)
            } catch (e: Exception) {
                // The failed launcher is dropped before the settings-screen fallback registers its
                // own.
                launcherRef.element?.unregister()

                val checkCallback = BooleanResumeLambda(continuation = continuation)
                val providerCheck = ProviderStateCheck(
                    context = activity,
                    callback = checkCallback,
                    checksBluetooth = true
                )

                val settingsLauncherRef =
                    kotlin.jvm.internal.Ref.ObjectRef<ActivityResultLauncher<Intent>?>()

                settingsLauncherRef.element = activity.activityResultRegistry.register(
                    "bluetoothSettingsResultKey",
                    ActivityResultContracts.StartActivityForResult(),
                    ResultLauncherCallback(
                        settingsLauncherRef,
                        providerCheck,
                        1
                    )
                )

                val settingsIntent = Intent(Settings.ACTION_BLUETOOTH_SETTINGS)

                try {
                    settingsLauncherRef.element?.launch(settingsIntent)
                } catch (e2: Exception) {
                    settingsLauncherRef.element?.unregister()
                    // If not even the settings screen opens, the adapter state is read right away
                    // so the coroutine still resumes.
                    providerCheck.invoke()
                }
            }
        }
}
