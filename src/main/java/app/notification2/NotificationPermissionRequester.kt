package app.notification2

import android.os.Build
import app.mapper.PermissionRequester
import app.mapper.PermissionType
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class NotificationPermissionRequester(
    private val askPermissionUseCase: PermissionRequester,
) {

    suspend fun requestPermission(activity: androidx.activity.ComponentActivity): Boolean = suspendCoroutine<Boolean> { continuation ->
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            askPermissionUseCase.requestPermission(
                activity,
                PermissionType.NOTIFICATION,
                { continuation.resume(true) },
                { askPermissionUseCase.goToPermissionScreen(it) },
                { continuation.resume(false) },
            )
        } else {
            continuation.resume(true)
        }
    }
}
