/*
 * Runs off the main thread (CompressPhotoLauncher starts it on Dispatchers.Default) and decodes
 * the photo twice: a bounds-only pass sets the sample size, then the real decode follows. The
 * rotated bitmap is written over the same path. Only after a successful write are photoPath and
 * the preview updated, and FinishReportAction then runs on the main thread.
 */
package app.sanitary

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.ExifInterface
import app.logging.AppLogger
import app.mapper.IntentHelper
import java.io.FileOutputStream
import java.io.IOException
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * Downscales the photo at [path], applies its EXIF orientation and saves it back as JPEG,
 * then shows it as preview. The view model is updated on the main thread in any case.
 *
 * @param path photo path, overwritten with the compressed photo
 * @param viewModel owning view model
 */
internal class CompressPhotoTask(
    val path: String,
    val viewModel: SolveRaViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        // First read
        BitmapFactory.decodeFile(path, options)
        val actualWidth = options.outWidth
        val actualHeight = options.outHeight

        val desiredWidth = 1024f

        val widthRatio = actualWidth / desiredWidth
        val heightRatio = actualHeight / desiredWidth
        // The smaller ratio keeps the shorter side near 1024. A 4000x3000 photo gives 3.91 and
        // 2.93, so 3 is requested. An 800x600 photo rounds to 0 and is clamped to 1, as are the
        // negative sizes of a failed bounds read.
        val inSampleSize = max(1, min(widthRatio, heightRatio).roundToInt())

        options.inJustDecodeBounds = false
        options.inSampleSize = inSampleSize
        // Second read
        val bmp = BitmapFactory.decodeFile(path, options)

        // Stays null if reading EXIF throws, and then nothing is written.
        var rotatedBitmap: Bitmap? = null
        if (bmp != null) {
            try {
                val ei = ExifInterface(path)
                val orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL)

                // The default case copies, so bmp itself is not kept, because it is recycled
                // below.
                rotatedBitmap = when (orientation) {
                    ExifInterface.ORIENTATION_ROTATE_90 -> IntentHelper.rotateBitmap(bmp, 90f)
                    ExifInterface.ORIENTATION_ROTATE_180 -> IntentHelper.rotateBitmap(bmp, 180f)
                    ExifInterface.ORIENTATION_ROTATE_270 -> IntentHelper.rotateBitmap(bmp, 270f)
                    else -> bmp.copy(bmp.config, false)
                }
            } catch (e: IOException) {
                AppLogger.logger.d(e)
            }

            bmp.recycle()

            if (rotatedBitmap != null) {
                var saved = false
                try {
                    // Opening the stream truncates the original file. If opening fails, the outer
                    // catch logs it and saved stays false.
                    val out = FileOutputStream(path)
                    try {
                        rotatedBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)
                        out.flush()
                        out.close()
                        // Reached only if none of the calls above threw.
                        saved = true
                    } catch (ex: Exception) {
                        AppLogger.logger.d(ex)
                        out.close()
                    }
                } catch (e: Exception) {
                    AppLogger.logger.d(e)
                }

                // photoPath and the preview change only when the file was fully written.
                if (saved) {
                    viewModel.photoPath = path
                    withContext(Dispatchers.Main, PhotoPreviewUpdate(viewModel, rotatedBitmap))
                }
            }
        }

        // Runs whether or not a photo was saved, so the submit state is re-checked after each
        // attempt.
        withContext(Dispatchers.Main, FinishReportAction(viewModel))
    }
}
