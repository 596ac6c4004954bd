/*
 * Handles the result of an activity launched for an image. It always unregisters its launcher
 * first, so each registration handles one result. On RESULT_OK it reports the returned data URI,
 * the output file's absolute path and any bitmap in the "data" extra; on any other code it deletes
 * the output file.
 */
package app.mapper

import android.app.Activity
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Parcelable
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import java.io.File
import kotlin.jvm.internal.Ref

class ImagePickResultCallback<T>(
    val resultLauncher: Ref.ObjectRef<out ActivityResultLauncher<T>?>,
    val onResult: (Uri?, String, Bitmap?) -> Unit,
    val outputFile: File
) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        resultLauncher.element?.unregister()
        if (result.resultCode == Activity.RESULT_OK) {
            val data = result.data
            val uri = data?.data
            val path = outputFile.absolutePath
            val extras = data?.extras
            val bitmapExtra = if (extras != null) {
                // The typed getParcelable overload is used only above API 33; older levels cast
                // the untyped value, so a non-Bitmap becomes null.
                if (Build.VERSION.SDK_INT > 33) {
                    extras.getParcelable("data", Bitmap::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    extras.getParcelable<Parcelable>("data") as? Bitmap
                }
            } else {
                null
            }
            onResult(uri, path, bitmapExtra)
        } else {
            outputFile.delete()
        }
    }
}
