/*
 * Turns a permission result into one handler after unregistering the launcher. A grant runs
 * onGranted. A denial runs onDenied, unless onPermanentlyDenied is given, the SDK is above 23 and
 * no rationale should be shown. For example, on SDK 30 with no rationale, onPermanentlyDenied
 * runs.
 */
package app.mapper

import android.os.Build
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import kotlin.jvm.internal.Ref

class PermissionResultCallback<T>(
    val resultLauncher: Ref.ObjectRef<ActivityResultLauncher<T>?>,
    val onGranted: () -> Unit,
    val onPermanentlyDenied: (() -> Unit)?,
    val onDenied: (() -> Unit)?,
    val activity: ComponentActivity,
    val permission: PermissionType
) : ActivityResultCallback<Boolean> {
    override fun onActivityResult(result: Boolean) {
        val granted = result
        resultLauncher.element?.unregister()
        if (granted) {
            onGranted()
        } else if (onPermanentlyDenied == null) {
            onDenied?.invoke()
        } else if (Build.VERSION.SDK_INT > 23) {
            if (activity.shouldShowRequestPermissionRationale(permission.permissionName)) {
                onDenied?.invoke()
            } else {
                onPermanentlyDenied.invoke()
            }
        } else {
            onDenied?.invoke()
        }
    }
}
