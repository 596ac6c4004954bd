/*
 * Runs on the main thread after a failed load and picks the fallback. A non-empty myServiceUrl
 * starts a fresh load through loader.startLoad and returns. Otherwise the placeholder is applied
 * and the callback, if any, is told of the failure.
 */
package app.imageloader

import com.bumptech.glide.load.engine.GlideException as A_2

import android.view.View
import android.widget.ImageView

import com.bumptech.glide.RequestManager

class PendingLoad(
    private val myServiceUrl: String?,
    private val loader: ImageLoadRequest,
    private val myPlaceholder: Int?,
    private val imageView: ImageView,
    private val view: View?,
    private val myCache: Boolean?,
    private val callback: LoadCallback?,
    e: A_2?,
    private val myManager: RequestManager,
    private val myFromMemory: Boolean,
    private val errorImageId: Int?,
    private val checkLocal: Boolean,
    private val useLinearInterpolation: ImageTransformation,
    private val isProd: Boolean
) : Runnable {
    override fun run() {
        if (!myServiceUrl.isNullOrEmpty()) {
            loader.startLoad(myManager, myServiceUrl, imageView, myFromMemory, errorImageId, myPlaceholder, view, myCache, checkLocal, useLinearInterpolation, callback, isProd)
            return
        }
        // This runs only for a null or empty myServiceUrl, so onLoadFailed is never called after a
        // retry has been started.
        ImageLoadRequest.applyPlaceholder(myPlaceholder, imageView, view, myCache)
        if (callback != null) {
            callback.onLoadFailed()
        }
    }
}
