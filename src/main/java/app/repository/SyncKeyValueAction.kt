package app.repository

import kotlinx.coroutines.CoroutineScope

/**
 * Runs the request for the provided key through the data request executor.
 */
class SyncKeyValueAction(private val scope: UserRepository, private val key: String) {

    /**
     * Updates the value for key through the authorized executor and returns whatever
     * executeAuthorized returns.
     */
    suspend operator fun invoke(coroutineScope: CoroutineScope) = scope.dataRequestExecutor.executeAuthorized(
            request = { scope.userDataSource.updateValue(key) }
    )
}
