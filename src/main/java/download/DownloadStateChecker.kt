/*
 * Checks the device's shared image store for a saved eligibility card by matching file names
 * against a fixed prefix.
 */
package download

import android.content.Context
import android.provider.MediaStore

/** Tells whether the e-gate eligibility card was already saved to the gallery. */
class DownloadStateChecker private constructor(private val context: Context) {

    /**
     * The trailing % makes LIKE a prefix match, so any saved copy counts; a null cursor or any
     * exception yields false.
     */
    fun isDownloaded(): Boolean = try {
        context.contentResolver.query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            arrayOf(MediaStore.Images.Media._ID),
            "${MediaStore.Images.Media.DISPLAY_NAME} LIKE ?",
            arrayOf("rptn_eligibility_card%"),
            null
        )?.use { it.count > 0 } ?: false
    } catch (e: Exception) {
        false
    }

    companion object {
        fun from(context: Context) = DownloadStateChecker(context)
    }
}
