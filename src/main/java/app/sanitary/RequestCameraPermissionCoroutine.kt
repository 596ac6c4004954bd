/*
 * Asks for camera permission through the view model's use case. A denial sets the loading event
 * and a permanent denial sets the error event, through FormActionCallback indexes 0 and 1.
 */
package app.sanitary

import androidx.activity.ComponentActivity
import app.booking.handlers.DeferredActionLambda
import app.mapper.PermissionType

class RequestCameraPermissionCoroutine(
    private val viewModel: SolveRaViewModel,
    private val activity: ComponentActivity,
) {
    fun invoke() {
        viewModel.askPermissionUseCase.requestPermission(
            activity = activity,
            permission = PermissionType.CAMERA,
            DeferredActionLambda(5, activity, viewModel),
            onDenied = FormActionCallback(viewModel, 0),
            onPermanentlyDenied = FormActionCallback(viewModel, 1),
        )
    }
}
