/*
 * Main-thread step that runs after a failed load. With a non-empty URL it restarts the load
 * through the owner, passing the same options. Otherwise it applies errorResId through the shared
 * placeholder helper and reports the failure to the listener.
 */
package app.imageloader

import com.bumptech.glide.load.engine.GlideException
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.RequestManager

class ImageLoadRunnable(
    private val url: String?,
    private val owner: ImageLoadRequest,
    private val errorResId: Int?,
    private val imageView: ImageView,
    private val view: View?,
    private val flag: Boolean?,
    private val listener: LoadCallback?,
    private val requestManager: RequestManager,
    private val animate: Boolean,
    private val placeholderId: Int?,
    private val crossFade: Boolean,
    private val transformation: ImageTransformation,
    private val sizeKnown: Boolean
) : Runnable {
    override fun run() {
        // Null and empty are treated alike: for example, a fallbackUrl of "" skips the retry and
        // falls through to the error image.
        if (!url.isNullOrEmpty()) {
            owner.startLoad(
                requestManager,
                url,
                imageView,
                animate,
                placeholderId,
                errorResId,
                view,
                flag,
                crossFade,
                transformation,
                listener,
                sizeKnown
            )
            // Returning here keeps a retried load from also showing the error image and reporting
            // a failure.
            return
        }

        ImageLoadRequest.applyPlaceholder(errorResId, imageView, view, flag)

        listener?.let {
            GlideException("loading failed")
            it.onLoadFailed()
        }
    }
}
