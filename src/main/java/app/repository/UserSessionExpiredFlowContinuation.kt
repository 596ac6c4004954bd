/*
 * Returns the session-expired shared flow kept on the repository, so later callers share one
 * instance.
 */
package app.repository

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow

internal class UserSessionExpiredFlowContinuation(
  private val repository: UserRepository
) {

  suspend operator fun invoke(scope: CoroutineScope): MutableSharedFlow<Boolean> {
    // The flow is created on first access and reused afterwards.
    if (repository.userSessionExpiredFlow == null) {
      // A replay of 1 lets a subscriber that arrives late still get the last value emitted.
      repository.userSessionExpiredFlow = MutableSharedFlow(1)
    }
    return repository.userSessionExpiredFlow
      ?: throw UninitializedPropertyAccessException("lateinit property userSessionExpiredFlow has not been initialized")
  }
}
