/*
 * Saves the given time, formatted by the DateTimeUtils toIsoString extension, in the notification
 * ping cache and returns Unit.
 */
package app.repository

import app.util2.DateTimeUtils
import java.time.OffsetDateTime

class TrackLambda(
    private val owner: NotificationRepositoryImpl,
    private val time: OffsetDateTime,
) : suspend () -> Any {
    override suspend fun invoke(): Any {
        owner.notificationDataSource.notificationPingCacheDao.save(with(DateTimeUtils) { time.toIsoString() })
        return Unit
    }
}
