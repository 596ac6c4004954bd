/*
 * Hands the notification token cache clear to the request executor as its network step, with a
 * null access level, and returns its result.
 */
package app.repository

import kotlinx.coroutines.CoroutineScope

internal class ClearUserDataContinuation(
  private val repository: NotificationRepositoryImpl
) {

  suspend operator fun invoke(scope: CoroutineScope): Any? {
    val api = repository.dataRequestExecutor
    val clear = ClearUserCacheContinuation(repository)
    return api.execute(accessLevel = null, getNetwork = { clear() })
  }
}
