/*
 * Receives FCM messages and token refreshes. Its dependencies are injected in onCreate from the
 * application's component. Each message is logged and then handled in a coroutine on the injected
 * scope. Messages whose type matches a NotificationType name, ignoring case, go to the
 * FirebaseNotificationHandler. All others are mapped to NotificationData and given to
 * createNotificationUseCase, and the FIP-update type also reloads roadmaps. A new token launches a
 * token sync on the same scope.
 */
package fr.pritadex.myairport.notification.service

import app.logging.AppLogger
import app.notification2.FirebaseNotificationHandler
import app.notification2.NotificationTokenManager
import app.roadmap.LoadRoadmapsUseCase
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import dagger.Lazy
import fr.pritadex.myairport.common.MyAirportApplication
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import notification2.NotificationType

class AdpFirebaseMessagingService : FirebaseMessagingService() {

    @Inject
    lateinit var ioDispatcher: Lazy<CoroutineDispatcher>

    @Inject
    lateinit var defaultDispatcher: Lazy<CoroutineDispatcher>

    @Inject
    lateinit var serviceScope: Lazy<CoroutineScope>

    @Inject
    lateinit var createNotificationUseCase: CreateNotificationUseCase

    @Inject
    lateinit var refreshFlightsUseCase: Lazy<LoadRoadmapsUseCase>

    @Inject
    lateinit var saveFcmTokenUseCase: NotificationTokenManager

    /** Handles the messages whose type names a NotificationType (roadmap, silent, loyalty...). */
    @Inject
    lateinit var firebaseNotificationHandler: Lazy<FirebaseNotificationHandler>

    override fun onMessageReceived(message: RemoteMessage) {

        AppLogger.logMessage("Firebase notification received")
        AppLogger.logMessage(message.data.toString())

        serviceScope.get().launch {
            // A missing type gives null, which matches no entry, so such messages fall through to
            // the generic notification path.
            if (NotificationType.entries.any { it.name.equals(message.data["type"], true) }) {
                firebaseNotificationHandler.get().handleRemoteMessage(this@AdpFirebaseMessagingService, message)
                // Returning here stops a handled message from also producing a generic
                // notification.
                return@launch
            }
            // Missing title or message become empty strings, while image, target and URL stay
            // null. The type is passed through extractNumber, and that result is what gets
            // compared below.
            message.data.let { messageMapData ->
                NotificationData(
                    title = messageMapData["title"] ?: "",
                    message = messageMapData["message"] ?: "",
                    pictureUrl = messageMapData["imageUrl"],
                    type = messageMapData["type"]?.extractNumber(),
                    targetId = messageMapData["targetId"],
                    url = messageMapData["url"]
                )
            }.let { notificationData ->
                createNotificationUseCase(notificationData)
                // The roadmap reload starts only after createNotificationUseCase has returned for
                // this message.
                if(notificationData.type == AppConst.NOTIFICATION_UPDATE_FIP){
                    refreshFlightsUseCase.get().loadRoadmaps()
                }
            }
        }
    }

    override fun onNewToken(token: String) {
        AppLogger.logMessage("New FCM token : $token" )
        serviceScope.get().launch {
            // The token argument is logged but not passed on; the sync runs on the service scope,
            // not in this callback.
            saveFcmTokenUseCase.syncToken(false)
        }
    }

    override fun onCreate() {
        // Injection must follow super.onCreate and come before any message or token callback,
        // because every injected field is lateinit.
        super.onCreate()
        (application as MyAirportApplication).appComponent.inject(this)
    }
}
