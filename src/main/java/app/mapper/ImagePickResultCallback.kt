package app.mapper

import android.app.Activity
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Parcelable
import java.io.File
import kotlin.jvm.internal.Ref

class ImagePickResultCallback<T>(
    val resultLauncher: Ref.ObjectRef<c.d_2<T>?>,
    val onResult: (Uri?, String, Bitmap?) -> Unit,
    val outputFile: File
) : c.c_2<c.b_2> {
    override fun a(result: c.b_2) {
        resultLauncher.element?.b()
        // For any result other than RESULT_OK, the output file is deleted and onResult is never
        // called.
        if (result.s == Activity.RESULT_OK) {
            val data = result.t
            val uri = data?.data
            val path = outputFile.absolutePath
            val extras = data?.extras
            // bitmapExtra is null when there are no extras or when "data" is not a Bitmap. The
            // file path is still passed.
            val bitmapExtra = if (extras != null) {
                // The typed getParcelable is used only above API 33. Older versions use the
                // deprecated form with a safe cast.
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
