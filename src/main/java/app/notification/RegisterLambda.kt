package app.notification

import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers

class RegisterLambda(private val viewModel: NotificationViewModel) {
    // Starts both publishing jobs in parallel
    suspend operator fun invoke() {
        withContext<Unit>(Dispatchers.Default) {
            // Both jobs are launched side by side, so a slow token read does not hold back the
            // instance id.
            this.launch { viewModel.postAppInstanceId() }
            this.launch { viewModel.postNotificationToken() }
        }
    }
}
