package app.mapper

import androidx.activity.ComponentActivity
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
        // A permission that is already granted calls onGranted at once, and no launcher is
        // registered.
        if (isPermissionGrantedUseCase.isPermissionGranted(activity,permission)) {
            onGranted()
        } else {
            // Every request uses the same "permissionResultKey". The Ref lets the callback reach
            // the launcher after d returns.
            val resultLauncher:Ref.ObjectRef<c.d_2<String>?> = Ref.ObjectRef()
            resultLauncher.element = activity.activityResultRegistry.d(
                "permissionResultKey", d.c_2(0),
                PermissionResultCallback(resultLauncher, onGranted,onPermanentlyDenied,onDenied,activity,permission)
            )
            resultLauncher.element?.a(permission.permissionName, null)
        }
    }
}
