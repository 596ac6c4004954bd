/*
 * Turns an incoming Firebase message into a NotificationModel, decides whether to show it, and
 * then runs follow-up work tied to its type. handleRemoteMessage drives the flow: it maps the
 * message, asks shouldShowNotification, builds and shows the notification, then calls
 * handleSilentNotification. shouldShowNotification checks a fixed series of gates, and the first
 * one that fails blocks display. The dependencies are Lazy, so each use case is only created when
 * a branch actually calls get().
 */
package app.notification2

import notifier.NotificationNotifier
import app.auth.EmptyResult
import app.auth.ErrorSignal
import app.logging.AppLogger
import app.mapper.PermissionChecker
import app.mapper.PermissionType
import app.roadmap.LoadRoadmapsUseCase
import appwidget.AppWidgetUpdater
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.os.Build
import app.notification.SendNotificationFeedbackUseCase
import javax.inject.Inject
import dagger.Lazy
import notification2.NotificationMapper
import notification2.NotificationModel
import notification2.NotificationSubType
import notification2.NotificationType.FLIGHT_INFO
import notification2.NotificationType.LOYALTY
import notification2.NotificationType.MESSAGE
import notification2.NotificationType.ROADMAP
import notification2.NotificationType.SILENT
import com.google.firebase.messaging.RemoteMessage
import settings.AreFlightNotificationsActivatedUseCase
import app.profile.GetCurrentUserUseCase

/**
 * Handler for Firebase Cloud Messaging notifications.
 *
 * Handles:
 * - Processing notifications received from FCM
 * - Deciding whether to show them
 * - Silent notifications
 * - Roadmap and widget refresh on roadmap notifications
 */
class FirebaseNotificationHandler @Inject constructor(
    val notificationFactory: NotificationMapper,
    val createNotificationUseCase: NotificationFactory,
    val getCurrentUserUseCase: Lazy<GetCurrentUserUseCase>,
    val sendNotificationFeedbackUseCase: Lazy<SendNotificationFeedbackUseCase>,
    val areFlightNotificationsActivatedUseCase: Lazy<AreFlightNotificationsActivatedUseCase>,
    val isPermissionGrantedUseCase: Lazy<PermissionChecker>,
    val refreshRoadmapsUseCase: Lazy<LoadRoadmapsUseCase>,
    val updateAppWidgetUseCase: Lazy<AppWidgetUpdater>
) {

    /**
     * Follow-up work runs whether or not the notification was shown. For example, a SILENT message
     * with FEEDBACK subtype is never displayed, but it still sends its feedback.
     */
    suspend fun handleRemoteMessage(context: Context, remoteMessage: RemoteMessage) {
        val notification = notificationFactory.getNotificationFromRemoteMessageData(context, remoteMessage)

        // A null result means the message data could not be mapped, so neither display nor any
        // follow-up happens.
        if (notification == null) {
            AppLogger.e("Firebase notification could not be created")
            return
        }

        // Show notification
        if (shouldShowNotification(context, notification)) {
            val builtNotification = createNotificationUseCase.buildNotification(context, notification)
            val notifier = NotificationNotifier(context)
            notifier.show(builtNotification, notification.notificationId)
        } else {
            AppLogger.e("Firebase notification should not be shown")
        }

        // Run the type-specific follow-up actions
        handleSilentNotification(notification)
    }

    /**
     * Despite its name, this acts on two types: SILENT messages with FEEDBACK subtype, and ROADMAP
     * messages. Every other type, including SILENT with any other subtype, does nothing here.
     */
    suspend fun handleSilentNotification(notification: NotificationModel) {
        when (notification.notificationType) {
            SILENT -> {
                AppLogger.info("Firebase notification is silent")
                when (notification.notificationSubType) {
                    NotificationSubType.FEEDBACK -> {
                        // Feedback needs the message id, so a FEEDBACK message without one is
                        // dropped without logging.
                        val msgId = notification.notificationMessageId ?: return
                        sendNotificationFeedbackUseCase.get().invoke(msgId)
                    }
                    else -> Unit
                }
            }
            ROADMAP -> {
                // The roadmaps are reloaded before the widgets are updated, so the widgets are
                // refreshed after the new roadmap data has been loaded.
                refreshRoadmapsUseCase.get().loadRoadmaps()
                // Each widget provider is looked up by name at runtime. Class.forName throws if
                // the class is absent, and asSubclass throws if it does not extend
                // AppWidgetProvider.
                updateAppWidgetUseCase.get().update(
                    Class.forName("fr.pritadex.myairport.app_main.appwidget.roadmaps.list.RoadmapListAppWidgetProvider")
                        .asSubclass(AppWidgetProvider::class.java),
                    null
                )
                updateAppWidgetUseCase.get().update(
                    Class.forName("fr.pritadex.myairport.app_main.appwidget.roadmaps.flipper.RoadmapFlipperAppWidgetProvider")
                        .asSubclass(AppWidgetProvider::class.java),
                    null
                )
            }
            else -> Unit
        }
    }

    /**
     * Gates run in order and the first failing one returns false. For example, a FLIGHT_INFO
     * message on Android 13 passes when permission is granted and notifications are enabled, but
     * returns false if the flight setting is off.
     */
    suspend fun shouldShowNotification(context: Context, notification: NotificationModel): Boolean {
        // Check permission on Android 13+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            !isPermissionGrantedUseCase.get().isPermissionGranted(context, PermissionType.NOTIFICATION)
        ) return false

        // Check if notifications are enabled
        val notifier = NotificationNotifier(context)
        // This checks whether the system allows notifications, which is separate from the runtime
        // permission check above that only applies from Android 13.
        if (!notifier.areNotificationsEnabled()) return false

        // Don't show silent notifications
        if (notification.notificationType == SILENT) return false

        // Check user authentication for certain types
        if (notification.notificationType in linkedSetOf(LOYALTY, MESSAGE)) {
            val user = getCurrentUserUseCase.get().invoke()
            // Only ErrorSignal or EmptyResult blocks LOYALTY and MESSAGE notifications. Any other
            // result counts as a signed-in user.
            if (user is ErrorSignal || user is EmptyResult) return false
        }

        // Check flight notification setting
        if (notification.notificationType == FLIGHT_INFO &&
            areFlightNotificationsActivatedUseCase.get().isFlightNotificationsActivated() == false
        ) return false

        return true
    }

}
