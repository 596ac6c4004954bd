/*
 * Reports whether the context holds the permission, comparing checkSelfPermission with
 * PERMISSION_GRANTED.
 */
package app.mapper

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

class PermissionChecker() {

    fun isPermissionGranted(context: Context, permission: PermissionType): Boolean =
        ContextCompat.checkSelfPermission(context, permission.permissionName) ==
            PackageManager.PERMISSION_GRANTED
}
