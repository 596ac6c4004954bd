package app.repository

import kotlinx.coroutines.CoroutineScope

internal class UserSessionExpiredFlowContinuation(
  private val repository: UserRepository
) {

  suspend operator fun invoke(scope: CoroutineScope): L9.x_2<*> {
    // The flow is created on first access and reused afterwards.
    if (repository.userSessionExpiredFlow == null) {
      repository.userSessionExpiredFlow = L9.E_2.a(1, null, 4)
    }
    // Once the null check has assigned a flow, the throw is reached only if the property is
    // cleared in between.
    return repository.userSessionExpiredFlow
      ?: throw UninitializedPropertyAccessException("lateinit property userSessionExpiredFlow has not been initialized")
  }
}
