package app.share

import android.app.Activity
import android.content.ContentValues
import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import app.mapper.PermissionChecker
import androidx.core.app.NotificationManagerCompat
import app.notification2.NotificationFactory
import fr.pritadex.myairport.R
import notification2.NotificationModel
import notification2.NotificationType
import java.io.File
import java.io.IOException

/**
 * Writes bitmaps to the shared image collection and posts a notification pointing at the saved
 * image.
 */
internal class MediaSaver(
    private val notificationChannelSettings: PermissionChecker,
    private val notificationHelper: NotificationFactory
) {

    fun showSavedNotification(activity: Activity, uri: Uri, bitmap: Bitmap) {
        // The random id in 1..9999 is reused for notify. A later notification that draws the same
        // id replaces the earlier one.
        val notificationId = (1..9999).random()
        notificationHelper.buildNotification(
            context = activity,
            NotificationModel(
                notificationId,
                NotificationType.DEFAULT,
                null,
                null,
                "Rptn",
                activity.getString(R.string.share_photo_feedback_success_notification_title),
                uri,
                "image/*",
                1,
                0,
                null,
                bitmap,
                true,
                true,
                false,
                true
            )
        ).also {
            NotificationManagerCompat.from(activity).notify(notificationId, it)
        }
    }

    companion object {
        /**
         * Save the [bitmap] to the gallery (aka MediaStore) and return the [Uri] to the system [MediaStore].
         * The [mimeType] indicates the type of image  of the [bitmap].
         * The [displayName] is the name of the [bitmap] shown in the system gallery.
         * The [retryOnConflict] indicates if we should retry in case there is a name conflict.
         * @return The [Uri] of the saved image in the [MediaStore].
         */
        fun saveBitmapToGallery(
            activity: Activity,
            bitmap: Bitmap,
            format: Bitmap.CompressFormat,
            quality: Int,
            mimeType: String,
            displayName: String,
            retryOnConflict: Boolean,
        ): Uri {

            // RELATIVE_PATH is a MediaStore column from Android 10 onward. The image lands under
            // Pictures/Example App.
            val newImageDetails = ContentValues().apply {
                put(MediaStore.Images.Media.DISPLAY_NAME, displayName)
                put(MediaStore.Images.Media.MIME_TYPE, mimeType)
                put(
                    MediaStore.Images.Media.RELATIVE_PATH,
                    Environment.DIRECTORY_PICTURES + File.separator + "Example App"
                )
            }

            var newImageUri: Uri? = null

            try {
                val resolver = activity.contentResolver

                // Add a specific media item to the primary external image collection.
                val imageCollection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI

                newImageUri = resolver.insert(imageCollection, newImageDetails)

                // A null insert result means no row exists, so the catch block has nothing to
                // delete and rethrows without retrying.
                if (newImageUri == null) {
                    throw IOException("Failed to create new MediaStore record.")
                }
                // A null stream and a failed compress both surface as IOException. Since the row
                // already exists, the catch deletes it before rethrowing.
                resolver.openOutputStream(newImageUri)?.use { stream ->
                    if (!bitmap.compress(format, quality, stream))
                        throw IOException("Failed to save bitmap.")
                } ?: throw IOException("Failed to open output stream.")

                return newImageUri

            } catch (e: Throwable) {
                if (newImageUri != null) {
                    // Don't leave an orphan entry in the MediaStore
                    activity.contentResolver.delete(newImageUri, null, null)
                    throw e
                } else {
                    // A retry is attempted only if no row was created and the error is an
                    // IllegalStateException. Passing retryOnConflict = false caps this at one
                    // retry. For example, "photo" is retried once as "photo_<current millis>".
                    if (e is IllegalStateException && retryOnConflict) {
                        return saveBitmapToGallery(
                            activity,
                            bitmap,
                            format,
                            quality,
                            mimeType,
                            "${displayName}_${System.currentTimeMillis()}",
                            retryOnConflict = false
                        )
                    } else
                        throw e
                }
            }
        }
    }
}
