/*
 * Requests a runtime permission. If the checker already reports it granted, onGranted runs at
 * once. Otherwise a one-shot launcher is registered under a fixed key with a
 * PermissionResultCallback, which unregisters it and chooses the handler.
 */
package app.mapper

import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import kotlin.jvm.internal.Ref

class PermissionRequester(
    val isPermissionGrantedUseCase: PermissionChecker
) {
    fun requestPermission(
        activity: ComponentActivity,
        permission: PermissionType,
        onGranted: () -> Unit,
        onDenied: (() -> Unit)? = null,
        onPermanentlyDenied: (() -> Unit)? = null
    ) {
        if (isPermissionGrantedUseCase.isPermissionGranted(activity,permission)) {
            onGranted()
        } else {
            // The Ref lets the callback reach the launcher that register returns after the
            // callback is built.
            val resultLauncher:Ref.ObjectRef<ActivityResultLauncher<String>?> = Ref.ObjectRef()
            resultLauncher.element = activity.activityResultRegistry.register(
                "permissionResultKey", ActivityResultContracts.RequestPermission(),
                PermissionResultCallback(resultLauncher, onGranted,onPermanentlyDenied,onDenied,activity,permission)
            )
            resultLauncher.element?.launch(permission.permissionName, null)
        }
    }
}
