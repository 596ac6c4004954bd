package app.repository

import I9.D_2
import app.auth.AccessLevel

class FetchAuthorizedByKeyLambda(
    private val repository: NotificationRepositoryImpl,
    private val key: String,
    private val code: Int,
) {
    /**
     * Runs the fetch at AUTHORIZED level through dataRequestExecutor; key and code pass unchanged.
     */
    suspend operator fun invoke(scope: D_2) =
        repository.dataRequestExecutor.executeAuthorized(AccessLevel.AUTHORIZED) {
            repository.notificationDataSource.networkDao.fetchByKey(
                key, code
            )
        }
}
