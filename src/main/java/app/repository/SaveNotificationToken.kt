/*
 * Stores the given token in the notification token cache with a null registration id. It builds a
 * NotificationToken first, then maps its two fields into a NotificationTokenEntity before saving.
 */
package app.repository

import fr.pritadex.myairport.core.domain.model.notification.NotificationToken
import fr.pritadex.myairport.framework.notification.cache.model.NotificationTokenEntity

internal class SaveNotificationToken(
    private val tokenSource: NotificationRepositoryImpl,
    private val token: String
) {

    suspend operator fun invoke() {
        tokenSource.notificationDataSource.apply {
            notificationTokenCacheDao.save(
                NotificationToken(
                    token,
                    null
                ).let { NotificationTokenEntity(it.token, it.registrationId) }
            )
        }
    }
}
