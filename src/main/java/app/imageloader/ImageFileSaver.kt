/*
 * Writes a bitmap as a PNG into an images folder under the app cache directory and returns the
 * file's URI string, or logs the error and returns null if writing fails.
 */
package app.imageloader

import android.graphics.Bitmap
import android.net.Uri
import fr.pritadex.myairport.common.MyAirportApplication
import app.logging.AppLogger
import java.io.File
import java.io.Serializable
import java.util.UUID

class ImageFileSaver(val application: MyAirportApplication) {

    fun saveBitmapToCache(bitmap: Bitmap): String? {
        val imagesDirectory = File(application.cacheDir, "/images")

        if (!imagesDirectory.exists()) {
            // mkdir creates only this one level; if it fails, opening the stream below throws and
            // the method returns null.
            imagesDirectory.mkdir()
        }

        // A random UUID with no extension names each file, so separate calls write separate files.
        val fileName = UUID.randomUUID().toString()

        return runCatching {
            val saveFile = File(imagesDirectory, fileName)
            saveFile.outputStream().use { fOut ->
                bitmap.compress(Bitmap.CompressFormat.PNG, 90, fOut)
            }
            val fileUrl = Uri.fromFile(saveFile).toString()
            fileUrl
        }.onFailure { error ->
            AppLogger.logger.d(error)
        }.getOrNull()
    }
}
