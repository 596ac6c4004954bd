/*
 * Caches a notification token together with the registration id returned for it; the token is
 * captured at construction and the id arrives as the call argument.
 */
package app.repository

import fr.pritadex.myairport.core.domain.model.notification.NotificationToken
import fr.pritadex.myairport.framework.notification.cache.model.NotificationTokenEntity
import app.text.sorroundExtract

class SaveTokenLambda(
    private val owner: NotificationRepositoryImpl,
    private val token: String,
) : suspend (String) -> Unit {
    override suspend operator fun invoke(registrationId: String) {
        // The incoming id goes through sorroundExtract with a double quote as both delimiters; the
        // parameter is shadowed, so later lines see only the processed value.
        val registrationId = registrationId.sorroundExtract("\"", "\"")
        val token = NotificationToken(
            token = this@SaveTokenLambda.token,
            registrationId = registrationId,
        )
        owner.notificationDataSource.notificationTokenCacheDao.save(
            NotificationTokenEntity(
                token.token,
                token.registrationId,
            ),
        )
    }
}
