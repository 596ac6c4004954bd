/*
 * Builds an Android Notification from a NotificationModel. On Android O and later it first creates
 * a default-importance channel and a high-importance channel, each only if it is missing, and each
 * with the app's raw sound and blue lights. Before O, the same sound and a maximum priority go on
 * the builder instead. It then wraps an implicit VIEW intent in an immutable PendingIntent and
 * picks the channel from isHighPriority. It can also add a large icon scaled into a 48dp square,
 * and a big-text or big-picture style. getSoundUri supplies the sound URI for both the channel
 * setup and the pre-O path.
 */
package app.notification2

import app.cache.mapping.dpToPx
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.media.AudioAttributes
import android.net.Uri
import android.os.Build
import android.util.TypedValue

import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap

import fr.pritadex.myairport.R
import notification2.NotificationIconType
import notification2.NotificationModel

import kotlin.math.roundToInt

object NotificationFactory {

    /**
     * Resolves the raw sound resource as an android.resource URI under the running package, so the
     * same sound backs both channels and the pre-O builder.
     */
    fun getSoundUri(context: Context): Uri {
        val packageName = context.packageName
        return Uri.parse("android.resource://$packageName/raw/adp_notif")
    }

    fun buildNotification(
        context: Context,
        notificationModel: NotificationModel
    ): Notification {
        // Create notification channels if needed
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Default priority channel
            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // A channel's sound, lights and importance cannot be changed by the app once created,
            // so this existence check makes repeat calls cheap; edits to these settings only reach
            // devices that do not yet have the channel.
            if (notificationManager.getNotificationChannel(context.getString(R.string.notification_channel_id_default)) == null) {
                val defaultNotificationChannel = NotificationChannel(
                    context.getString(R.string.notification_channel_id_default),
                    context.getString(R.string.notification_channel_name_default),
                    NotificationManager.IMPORTANCE_DEFAULT
                )
                // The description reuses the channel name string.
                defaultNotificationChannel.description = context.getString(R.string.notification_channel_name_default)
                defaultNotificationChannel.enableLights(true)
                defaultNotificationChannel.lightColor = Color.BLUE
                defaultNotificationChannel.setSound(
                    getSoundUri(
                        context
                    ), AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                        .build()
                )
                notificationManager.createNotificationChannel(defaultNotificationChannel)
            }
            // High priority channel
            if (notificationManager.getNotificationChannel(context.getString(R.string.notification_channel_id_high)) == null) {
                val highNotificationChannel = NotificationChannel(
                    context.getString(R.string.notification_channel_id_high),
                    context.getString(R.string.notification_channel_name_high),
                    NotificationManager.IMPORTANCE_HIGH
                )
                highNotificationChannel.description = context.getString(R.string.notification_channel_name_high)
                highNotificationChannel.enableLights(true)
                highNotificationChannel.lightColor = Color.BLUE
                highNotificationChannel.setSound(
                    getSoundUri(
                        context
                    ), AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                        .build()
                )
                notificationManager.createNotificationChannel(highNotificationChannel)
            }
        }

        // The model's URI, not a component name, decides which activity handles the tap.
        val intent = Intent()
        intent.action = Intent.ACTION_VIEW

        // Setting data alone clears any type, and setting the type alone clears the data, so both
        // go through setDataAndType when a type is present.
        if (notificationModel.dataType != null) {
            intent.setDataAndType(notificationModel.dataUri, notificationModel.dataType)
        } else {
            intent.data = notificationModel.dataUri
        }
        if (notificationModel.dataFlags != null) {
            intent.addFlags(
                notificationModel.dataFlags
            )
        }

        // The request code is always 0, so two notifications share a PendingIntent only when their
        // intents match on action, data and type. FLAG_UPDATE_CURRENT then refreshes the shared
        // one in place.
        val launchIntent = PendingIntent.getActivity(
            context,
            0,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        // The channel id is ignored before O, where priority is set further down instead.
        val builder = NotificationCompat.Builder(
            context,
            if (notificationModel.isHighPriority) {
                context.getString(R.string.notification_channel_id_high)
            } else {
                context.getString(R.string.notification_channel_id_default)
            }
        )
        builder.setSmallIcon(NotificationIconType.DEFAULT.resId)
        builder.setContentTitle(notificationModel.title)
        builder.setContentText(notificationModel.description)

        if (notificationModel.showLargeIcon) {
            var drawable: Drawable? = null
            // Sources are tried in order: a positive resource id, then the drawable, then the
            // bitmap. With none of them, setLargeIcon receives null and the notification has no
            // large icon.
            if (notificationModel.drawableResId > 0) {
                drawable = ContextCompat.getDrawable(context, notificationModel.drawableResId)
            } else if (notificationModel.drawable != null) {
                drawable = notificationModel.drawable
            } else if (notificationModel.bitmap != null) {
                drawable = BitmapDrawable(context.resources, notificationModel.bitmap)
            }
            val largeIconBitmap = if (drawable != null) {
                // The drawable is scaled to a 48dp height, keeping its aspect ratio, then centered
                // on a square of that side. For example, 48dp = 144px and a 96x48 drawable give a
                // ratio of 2.0 and a 288x144 bitmap. It is drawn at x = 72 - 144 = -72, so its
                // sides are cropped. A tall drawable instead leaves empty bars left and right.
                val targetHeightInPx = dpToPx(context, 48)
                val aspectRatio = drawable.intrinsicWidth.toFloat() / drawable.intrinsicHeight.toFloat()
                val newWidth = (targetHeightInPx * aspectRatio).roundToInt()
                val bitmap = drawable.toBitmap(newWidth, targetHeightInPx)
                val bitmap2 = Bitmap.createBitmap(targetHeightInPx, targetHeightInPx, bitmap.config)
                val canvas = Canvas(bitmap2)
                canvas.drawBitmap(
                    bitmap,
                    canvas.width / 2.0f - bitmap.width / 2.0f,
                    canvas.height / 2.0f - bitmap.height / 2.0f,
                    null
                )
                bitmap2
            } else {
                null
            }
            builder.setLargeIcon(largeIconBitmap)
        }

        // Big text takes precedence if both style flags are set. Big picture is applied only when
        // the model carries a bitmap; otherwise no style is set.
        if (notificationModel.useBigTextStyle) {
            builder.setStyle(NotificationCompat.BigTextStyle().bigText(notificationModel.description))
        } else if (notificationModel.useBigPictureStyle) {
            if (notificationModel.bitmap != null) {
                builder.setStyle(NotificationCompat.BigPictureStyle().bigPicture(notificationModel.bitmap))
            }
        }
        // Shows the post time in the notification header.
        builder.setShowWhen(true)
        builder.setColor(ContextCompat.getColor(context, 2131034232))
        // Tapping the notification dismisses it as well as firing the content intent.
        builder.setAutoCancel(true)
        // Pre-O devices
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            // Channels do not exist before O, so sound and priority are set per notification here.
            // Only high-priority models are raised to PRIORITY_MAX.
            builder.setSound(getSoundUri(context))
            if (notificationModel.isHighPriority) {
                builder.priority = NotificationCompat.PRIORITY_MAX
            }
        }

        builder.setContentIntent(launchIntent)
        return builder.build()
    }
}
