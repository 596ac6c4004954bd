/*
 * Holds the data needed to build one notification as an immutable value: ids and texts, an
 * optional data Uri with type and flags, icon sources and display-style switches.
 */
package notification2

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri

/**
 * As a data class it gets value equality and copy(), so a variant can change one field.
 */
data class NotificationModel(
    val notificationId: Int,
    val notificationType: NotificationType,
    val notificationSubType: NotificationSubType?,
    val notificationMessageId: String?,
    val title: String,
    val description: String,
    val dataUri: Uri?,
    val dataType: String? = null,
    val dataFlags: Int? = null,
    val drawableResId: Int,
    val drawable: Drawable? = null,
    val bitmap: Bitmap? = null,
    val showLargeIcon: Boolean,
    val useBigTextStyle: Boolean,
    val useBigPictureStyle: Boolean,
    val isHighPriority: Boolean
)
