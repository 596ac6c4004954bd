/*
 * Turns a NotificationViewModel's two post methods into one suspend call, each passed as a block
 * to DomainMapper.launchWithContext.
 */
package app.notification

import app.mapper.DomainMapper
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers

class RegisterLambda(private val viewModel: NotificationViewModel) {
    // Starts both publishing jobs in parallel
    suspend operator fun invoke() {
        DomainMapper.withCoroutineContext<Unit>(Dispatchers.Default) {
            // Both launches use this block's scope.
            DomainMapper.launchWithContext(this, null, { viewModel.postAppInstanceId() }, 3)
            DomainMapper.launchWithContext(this, null, { viewModel.postNotificationToken() }, 3)
        }
    }
}
