/*
 * Clears the service data source's cache as an authorized request run by the owner's request
 * executor, returning the executor's result.
 */
package app.repository

import kotlinx.coroutines.CoroutineScope

class PrimaryDataRequestRunner internal constructor(private val owner: ServiceRepositoryImpl) {

    suspend operator fun invoke(coroutineScope: CoroutineScope) =
        owner.dataRequestExecutor.executeAuthorized {
            owner.serviceDataSource.clearCache()
        }
}
