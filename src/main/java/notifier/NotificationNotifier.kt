/*
 * Wraps NotificationManagerCompat for one context: it reports whether the user allows
 * notifications and posts a built notification under an id.
 */
package notifier

import android.annotation.SuppressLint
import android.app.Notification
import android.content.Context
import androidx.core.app.NotificationManagerCompat

/**
 * Shows built notifications through the system notification manager.
 */
class NotificationNotifier(context: Context) {

    private val manager = NotificationManagerCompat.from(context)

    fun areNotificationsEnabled(): Boolean = manager.areNotificationsEnabled()

    @SuppressLint("MissingPermission")
    fun show(notification: Notification, notificationId: Int) {
        // Posting again with the same id updates the notification already shown under that id.
        manager.notify(notificationId, notification)
    }
}
