package app.mapper

import android.Manifest

/**
 * The runtime permissions the app asks for, with their system names.
 */
enum class PermissionType(val permissionName: String) {
    CAMERA(Manifest.permission.CAMERA),
    LOCATION(Manifest.permission.ACCESS_FINE_LOCATION),
    NOTIFICATION(Manifest.permission.POST_NOTIFICATIONS)
}
