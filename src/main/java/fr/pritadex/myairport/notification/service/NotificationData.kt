package fr.pritadex.myairport.notification.service

/**
 * A push message's data as the messaging service reads it: type is the number found in the
 * message's "type" value.
 */
data class NotificationData(
    val title: String,
    val message: String,
    val pictureUrl: String?,
    val type: Int?,
    val targetId: String?,
    val url: String?
)

object AppConst {
    /** The push type that asks the app to refresh the followed flights. */
    const val NOTIFICATION_UPDATE_FIP = 1
}

/** The first run of digits in this text, or null when it has none. */
fun String.extractNumber(): Int? = Regex("\\d+").find(this)?.value?.toIntOrNull()
