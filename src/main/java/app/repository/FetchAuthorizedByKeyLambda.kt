/*
 * Sends feedback made of a stored key and code through the notification network DAO, run by the
 * request executor at authorized access level.
 */
package app.repository

import kotlinx.coroutines.CoroutineScope
import app.auth.AccessLevel

class FetchAuthorizedByKeyLambda(
    private val repository: NotificationRepositoryImpl,
    private val key: String,
    private val code: Int,
) {
    suspend operator fun invoke(scope: CoroutineScope) =
        repository.dataRequestExecutor.execute(AccessLevel.AUTHORIZED, getNetwork = {
            repository.notificationDataSource.networkDao.sendFeedback(
                key, code
            )
        })
}
