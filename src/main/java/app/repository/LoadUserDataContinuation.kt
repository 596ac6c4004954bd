/*
 * Runs RegisterTokenRemoteLambda as the network step and SaveTokenLambda as the result saver, both
 * built with key, through the request executor at AUTHORIZED level, and returns its result.
 */
package app.repository

import app.auth.AccessLevel
import kotlinx.coroutines.CoroutineScope

internal class LoadUserDataContinuation(
  private val repository: NotificationRepositoryImpl,
  private val key: String
) {

  suspend operator fun invoke(scope: CoroutineScope): Any? {
    val api = repository.dataRequestExecutor
    val accessLevel = AccessLevel.AUTHORIZED
    val fetch = RegisterTokenRemoteLambda(repository, key)
    val save = SaveTokenLambda(repository, key)
    return api.execute(accessLevel, getNetwork = fetch, saveNetworkResult = save)
  }
}
