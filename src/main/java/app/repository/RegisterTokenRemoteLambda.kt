/*
 * Registers a notification token remotely: the stored token is wrapped in a domain registration,
 * copied field by field into its JSON model, and sent through the notification network DAO, whose
 * String? reply is returned.
 */
package app.repository

import fr.pritadex.myairport.core.domain.model.notification.NotificationTokenRegistration
import fr.pritadex.myairport.framework.notification.net.model.NotificationTokenRegistrationJson

class RegisterTokenRemoteLambda(
    private val owner: NotificationRepositoryImpl,
    private val token: String,
) : suspend () -> String? {
    override suspend operator fun invoke(): String? {
        // Device type is fixed at 0 for every registration made here.
        val registration = NotificationTokenRegistration(
            token = this.token,
            deviceType = 0,
        )
        return owner.notificationDataSource.networkDao.registerToken(
            NotificationTokenRegistrationJson(
                registration.token,
                registration.deviceType,
            )
        )
    }
}
