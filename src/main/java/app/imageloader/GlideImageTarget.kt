/*
 * Glide target that sends load results back to the main thread and to the owning ImageLoadRequest.
 * A failure posts an ImageLoadRunnable that retries with the fallback URL, or applies errorResId
 * when there is no fallback. A success posts an ImageSetRunnable that shows the drawable. Then, if
 * sizeKnown is set and the URL is remote, it converts the drawable to a bitmap in the owner's
 * scope, saves the bitmap to disk and records a mapping from the remote URL to the local one.
 * Clearing the load empties the image view.
 */
package app.imageloader

import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import androidx.core.graphics.drawable.toBitmap
import com.bumptech.glide.RequestManager
import com.bumptech.glide.request.target.CustomTarget
import kotlinx.coroutines.launch

class GlideImageTarget(
    private val view: View?,
    private val imageView: ImageView,
    private val requestManager: RequestManager,
    private val owner: ImageLoadRequest,
    private val listener: LoadCallback?,
    private val transformation: ImageTransformation,
    private val flag: Boolean?,
    private val errorResId: Int?,
    private val placeholderId: Int?,
    private val url: String,
    private val fallbackUrl: String?,
    private val sizeKnown: Boolean,
    private val animate: Boolean,
    private val crossFade: Boolean
) : CustomTarget<android.graphics.drawable.Drawable>() {

    override fun onLoadFailed(errorDrawable: android.graphics.drawable.Drawable?) {
        // Tries the fallback URL next, or shows the placeholder when there is none
        val handler: Handler = Handler(Looper.getMainLooper())
        // A new main-looper Handler is created on each callback, so the retry and every view
        // change run on the main thread whichever thread Glide calls from.
        handler.post(
            ImageLoadRunnable(
                fallbackUrl,
                owner,
                errorResId,
                imageView,
                view,
                flag,
                listener,
                requestManager,
                animate,
                placeholderId,
                crossFade,
                transformation,
                sizeKnown
            )
        )
    }

    override fun onResourceReady(
        resource: android.graphics.drawable.Drawable,
        transition: com.bumptech.glide.request.transition.Transition<
                in android.graphics.drawable.Drawable
                >?
    ) {
        val handler: Handler = Handler(Looper.getMainLooper())
        handler.post(
            ImageSetRunnable(
                imageView,
                resource,
                owner,
                view,
                listener
            )
        )

        // Remote images are also stored locally and their local URL remembered
        if (sizeKnown) {
            if (url.startsWith("http://") || url.startsWith("https://")) {
                // The launch runs asynchronously, so the bitmap conversion and the disk write are
                // not ordered against the ImageSetRunnable posted above.
                owner.imageLoaderScope.get().launch(owner.requestScope.value) {
                    val bitmap: Bitmap = resource.toBitmap()

                    val localImageUrl: String? = owner.saveImageToDiskUseCase.get().saveBitmapToCache(bitmap)
                    // A null result means nothing was saved, so no URL mapping is recorded.
                    if (localImageUrl != null) {
                        owner.saveImageLocalUrlUseCase.get().cacheImage(url, localImageUrl)
                    }
                }
            }
        }
    }

    override fun onLoadCleared(placeholder: android.graphics.drawable.Drawable?) {
        // Removes the drawable so the view stops referencing a resource Glide may reuse after the
        // load is cleared.
        imageView.setImageDrawable(null)
    }
}
