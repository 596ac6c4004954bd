/*
 * Connects a dialog button to a suspended coroutine waiting for the notification permission. A
 * grant resumes the continuation with true and a permanent denial resumes it with false. A plain
 * denial passes the continuation to the owner's showPermissionRationale.
 */
package app.notification2

import android.content.DialogInterface
import androidx.activity.ComponentActivity
import app.mapper.PermissionType
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * Permission dialog click listener: requests the notification permission
 * and resumes the continuation with the outcome.
 */

class PermissionDialogClickListener(
    val owner: NotificationPermissionRequester,
    val activity: ComponentActivity,
    val continuation: Continuation<Boolean>
) : DialogInterface.OnClickListener {

    /**
     * The which argument is ignored, so any button in the dialog starts the permission request.
     */
    override fun onClick(dialog: DialogInterface, which: Int) {
        owner.askPermissionUseCase.requestPermission(
            activity = activity,
            permission = PermissionType.NOTIFICATION,
            onGranted = { continuation.resume(true) },
            onDenied = { owner.showPermissionRationale(activity, continuation) },
            onPermanentlyDenied = { continuation.resume(false) }
        )
    }
}
