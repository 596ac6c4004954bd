package fr.pritadex.myairport.notification.service

import app.logging.AppLogger
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import dagger.Lazy
import fr.pritadex.myairport.common.MyAirportApplication
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class AdpFirebaseMessagingService : FirebaseMessagingService() {

    @Inject
    lateinit var ioDispatcher: Lazy<CoroutineDispatcher>

    @Inject
    lateinit var defaultDispatcher: Lazy<CoroutineDispatcher>

    @Inject
    lateinit var serviceScope: Lazy<CoroutineScope>

    override fun onMessageReceived(message: RemoteMessage) {

        AppLogger.logMessage("Firebase notification received")
        // Logs the whole data payload, including any url or targetId.
        AppLogger.logMessage(message.data.toString())

        // Building and showing the notification runs in serviceScope, so this callback returns
        // before it finishes.
        serviceScope.get().launch {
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
                // Only this type triggers a flight refresh, which runs after
                // createNotificationUseCase in the same coroutine.
                if(notificationData.type == AppConst.NOTIFICATION_UPDATE_FIP){
                    refreshFlightsUseCase()
                }
            }
        }
    }

    override fun onNewToken(token: String) {
        // The token itself is only logged here; saveFcmTokenUseCase receives no argument.
        AppLogger.logMessage("New FCM token : $token" )
        serviceScope.get().launch {
            saveFcmTokenUseCase()
        }
    }

    /**
     * The injected Lazy fields are read only in callbacks that follow onCreate, so injection must
     * stay here after super.
     */
    override fun onCreate() {
        super.onCreate()
        (application as MyAirportApplication).appComponent.inject(this)
    }
}
