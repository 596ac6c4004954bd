package app.repository

import app.auth.AuthFlowCoordinator
import app.auth.DataSource
import app.auth.Result2
import app.domain.NotificationRepository
import app.notification.data.NotificationDataSources
import app.util2.DateTimeUtils
import fr.pritadex.myairport.core.domain.model.notification.NotificationToken
import java.time.OffsetDateTime
import kotlinx.coroutines.coroutineScope

/**
 * Properties are public so AuthorizedRequestLambda can reach dataRequestExecutor.
 */
class NotificationRepositoryImpl(
    val notificationDataSource: NotificationDataSources,
    val dataRequestExecutor: AuthFlowCoordinator,
) : NotificationRepository {

    /** The stored push token and its registration id, from the cache. */
    override suspend fun getNotificationToken(): Result2<NotificationToken> = dataRequestExecutor.execute(
        dataSource = DataSource.CACHE,
        getCache = { notificationDataSource.notificationTokenCacheDao.get()?.let { NotificationToken(it.token, it.registrationId) } }
    )

    /** Stores the token, without a registration id. */
    suspend fun syncTransactionWithTokenAsInput(token: String) = SaveNotificationToken(this, token)()

    /** Registers the token with the backend, then stores it with the id the backend gave. */
    suspend fun withTransactionWithTokenAsInput(token: String) = coroutineScope { LoadUserDataContinuation(this@NotificationRepositoryImpl, token)(this) }

    override suspend fun clearUserData() {
        coroutineScope { ClearUserDataContinuation(this@NotificationRepositoryImpl)(this) }
    }

    override suspend fun sendNotificationFeedback(messageId: String) {
        coroutineScope { FetchAuthorizedByKeyLambda(this@NotificationRepositoryImpl, messageId, FEEDBACK_RECEIVED)(this) }
    }

    override suspend fun sendNotificationPing() {
        coroutineScope { AuthorizedRequestLambda(this@NotificationRepositoryImpl)(this) }
    }

    /** When the last ping was sent, from the cache. */
    override suspend fun lastUpdateConfig(): Result2<OffsetDateTime> =
        coroutineScope { ConfigCacheFetch(this@NotificationRepositoryImpl)(this) } as Result2<OffsetDateTime>

    override suspend fun trackLastRequest(time: OffsetDateTime) {
        coroutineScope { AuthorizedTrackLambda(this@NotificationRepositoryImpl, time)(this) }
    }

    companion object {
        /** The feedback status of a message that reached the device. */
        const val FEEDBACK_RECEIVED = 1
    }
}
