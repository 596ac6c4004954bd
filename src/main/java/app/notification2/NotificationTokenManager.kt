/*
 * Keeps the Firebase Cloud Messaging token in step with the locally stored token and its
 * registration. syncToken holds a Mutex for its whole run, so concurrent calls execute one at a
 * time. It skips instant apps, enables FCM auto-init, fetches the current token and compares it
 * with the stored NotificationToken. A failed or empty lookup, a changed token or force leads to
 * saveAndRegisterToken; an unchanged token without a registrationId is only registered.
 */
package app.notification2

import android.content.Context

import app.auth.EmptyResult
import app.auth.ErrorSignal
import app.auth.Success
import app.cache.mapping.awaitTask
import app.logging.AppLogger.logger
import notification.NotificationCleanupUseCase
import notification.NotificationSource
import notification.NotificationSyncUseCase
import app.repository.NotificationRepositoryImpl
import kotlinx.coroutines.sync.Mutex
import app.text.StringUtils

import com.google.firebase.messaging.FirebaseMessaging

import fr.pritadex.myairport.core.domain.model.notification.NotificationToken

class NotificationTokenManager(
    private val context: Context,
    private val getNotificationTokenUseCase: NotificationSource,
    private val saveNotificationTokenUseCase: NotificationCleanupUseCase,
    private val registerNotificationTokenUseCase: NotificationSyncUseCase
) {
    /**
     * Serializes syncToken runs; it is released in the finally block.
     */
    private val tokenResultRepository = Mutex()

    suspend fun syncToken(force: Boolean) {
        try {
            tokenResultRepository.lock()
            if (context.packageManager.isInstantApp) {
                logger.verbose("App is InstantApp - skipping token handling")
                return@syncToken
            }
            logger.verbose("App is not InstantApp - checking FCM auto initialization")
            val firebaseMessaging = FirebaseMessaging.getInstance()
            // Auto-init lets FCM generate and refresh a token for this device.
            if (!firebaseMessaging.isAutoInitEnabled) {
                logger.verbose("Enabling FCM auto initialization")
                firebaseMessaging.isAutoInitEnabled = true
            }
            var token: String?
            // A failed token lookup is treated as a missing token
            token = try {
                // awaitTask suspends until the token task completes; any failure yields null,
                // which ends the sync with nothing saved or registered.
                firebaseMessaging.token.awaitTask()
            } catch (e: Exception) {
                null
            }
            // Only the presence of the token is logged; its value is masked.
            logger.verbose("FCM token = ${if (token == null) null else "***"}")
            // Null or blank tokens are ignored entirely.
            if (token != null && !StringUtils.isNullOrBlank(token)) {
                when (val result = (getNotificationTokenUseCase.notificationRepository as NotificationRepositoryImpl).getNotificationToken()) {
                    is ErrorSignal -> {
                        logger.verbose("Token could not be retrieved. Proceeding to saving and registration")
                        saveAndRegisterToken(token)
                    }
                    is EmptyResult -> {
                        logger.verbose("Token has not been saved yet. Proceeding to saving and registration")
                        saveAndRegisterToken(token)
                    }
                    is Success -> {
                        val storedToken = result.data as NotificationToken
                        // force skips the equality check, so a forced sync always saves and
                        // registers, even for an unchanged token.
                        if (!force && storedToken.token == token) {
                            val registrationId = storedToken.registrationId
                            // Here only registration runs and the stored token is not rewritten.
                            // If both the token and the registrationId are already present,
                            // nothing happens.
                            if (registrationId == null || StringUtils.isNullOrBlank(registrationId)) {
                                logger.verbose("Token has not changed but registrationId is null. Proceeding to registration")
                                (registerNotificationTokenUseCase.notificationRepository as NotificationRepositoryImpl).withTransactionWithTokenAsInput(token)
                            }
                            
                        } else {
                            logger.verbose("Token has changed. Proceeding to saving and registration")
                            saveAndRegisterToken(token)
                        }
                    }
                }
            } else return@syncToken
        } finally {
            // An IllegalStateException from unlock, raised when the mutex is not locked, is logged
            // rather than thrown out of syncToken.
            try {
                tokenResultRepository.unlock()
            } catch (e: IllegalStateException) {
                logger.logThrowable(e)
            }
        }
    }

    /**
     * The save runs before the registration, one after the other; if the save throws, the
     * registration is skipped.
     */
    suspend fun saveAndRegisterToken(token: String) {
        (saveNotificationTokenUseCase.notificationRepository as NotificationRepositoryImpl).syncTransactionWithTokenAsInput(token)
        (registerNotificationTokenUseCase.notificationRepository as NotificationRepositoryImpl).withTransactionWithTokenAsInput(token)
    }
    
}
