/*
 * Turns a push message's data map into a NotificationModel, matching the type and subType names
 * case-insensitively against their enums and filling fixed display defaults.
 */
package notification2

import android.content.Context
import android.net.Uri
import com.google.firebase.messaging.RemoteMessage
import fr.pritadex.myairport.R

/**
 * Builds the notification model from a push message's data: title, message, type, subType, messageId and url.
 * A message without a known type gives no notification.
 */
class NotificationMapper {

    fun getNotificationFromRemoteMessageData(context: Context, remoteMessage: RemoteMessage): NotificationModel? {
        val data = remoteMessage.data
        // A data value of "flight_info" selects FLIGHT_INFO; a missing or unknown type returns
        // null before any other field is read.
        val type = NotificationType.entries.firstOrNull { it.name.equals(data["type"], true) } ?: return null
        // The data's messageId takes precedence over the message's own id; both may be null.
        val messageId = data["messageId"] ?: remoteMessage.messageId
        // With no id, the id is the hash of the whole data map's text, so identical payloads get
        // the same id; only FLIGHT_INFO is high priority.
        return NotificationModel(
            notificationId = (messageId ?: data.toString()).hashCode(),
            notificationType = type,
            notificationSubType = NotificationSubType.entries.firstOrNull { it.name.equals(data["subType"], true) },
            notificationMessageId = messageId,
            title = data["title"] ?: context.getString(R.string.app_name),
            description = data["message"] ?: "",
            dataUri = data["url"]?.let { Uri.parse(it) },
            drawableResId = 0,
            showLargeIcon = false,
            useBigTextStyle = true,
            useBigPictureStyle = false,
            isHighPriority = type == NotificationType.FLIGHT_INFO
        )
    }
}
