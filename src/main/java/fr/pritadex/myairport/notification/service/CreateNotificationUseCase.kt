/*
 * Shows a push message as a notification. It checks that notifications are on, fills a
 * NotificationModel from the message, builds the notification with NotificationFactory and posts
 * it through NotificationNotifier.
 */
package fr.pritadex.myairport.notification.service

import android.content.Context
import android.net.Uri
import app.notification2.NotificationFactory
import notification2.NotificationModel
import notification2.NotificationType
import notifier.NotificationNotifier

/**
 * Builds the notification of a push message and shows it, unless the user turned notifications
 * off. A message with a url opens it when tapped.
 */
class CreateNotificationUseCase(private val context: Context) {

    suspend operator fun invoke(notificationData: NotificationData) {
        val notifier = NotificationNotifier(context)
        // Checked first, so nothing is built when notifications are off.
        if (!notifier.areNotificationsEnabled()) return
        // The id is the data's hashCode, so two pushes with equal fields share an id and the later
        // one replaces the one shown.
        val notification = NotificationModel(
            notificationId = notificationData.hashCode(),
            notificationType = NotificationType.DEFAULT,
            notificationSubType = null,
            notificationMessageId = notificationData.targetId,
            title = notificationData.title,
            description = notificationData.message,
            dataUri = notificationData.url?.let { Uri.parse(it) },
            drawableResId = 0,
            showLargeIcon = false,
            useBigTextStyle = true,
            useBigPictureStyle = false,
            isHighPriority = false
        )
        notifier.show(NotificationFactory.buildNotification(context, notification), notification.notificationId)
    }
}
