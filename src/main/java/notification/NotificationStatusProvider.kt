/*
 * Decides whether a notification ping is due. It needs a non-blank registration ID from the stored
 * token, then collects the cached global config through NotificationStateCollector and returns
 * what that collector stored last.
 */
package notification

import app.config4.ConfigSaver
import fr.pritadex.myairport.core.domain.model.notification.NotificationToken
import app.domain.NotificationRepository
import app.auth.EmptyResult
import app.auth.FetchPolicy
import app.auth.Result2
import app.auth.Success
import kotlin.jvm.internal.Ref

class NotificationStatusProvider(
    val notificationRepository: NotificationRepository,
    val getGlobalConfigUseCase: ConfigSaver
) {

    suspend fun fetchNotificationState(): Result2<Unit> {
        val resultRef = Ref.ObjectRef<Result2<Unit>?>()

        val token = notificationRepository.getNotificationToken()
        val registrationId = if (token is Success) (token.data as NotificationToken?)?.registrationId else null

        // A failed or empty token lookup also leaves the ID null, so no config is fetched.
        if (registrationId.isNullOrBlank()) return EmptyResult()

        val configFlow = getGlobalConfigUseCase.updateConfig(FetchPolicy.CACHE)
        configFlow.collect(NotificationStateCollector(resultRef, this))

        // The Ref is still null if the flow emitted nothing.
        return resultRef.element ?: EmptyResult()
    }

}
