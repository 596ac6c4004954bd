/*
 * Receives Glide's outcome for a request built by loadImage and reacts to it on the main thread. A
 * failure is handed to PendingLoad, which may retry from a service URL. A success is shown through
 * ImageSetRunnable. For a production remote address, a bitmap copy is also saved in the background
 * and linked to that address.
 */
package app.imageloader

import com.bumptech.glide.load.engine.GlideException as A_2

import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView

import androidx.core.graphics.drawable.toBitmap

import com.bumptech.glide.RequestManager

import kotlinx.coroutines.launch

class ImageRequestListener(
    private val view: View?,
    private val imageView: ImageView,
    private val myManager: RequestManager,
    private val loader: ImageLoadRequest,
    private val callback: LoadCallback?,
    private val useLinearInterpolation: ImageTransformation,
    private val myCache: Boolean?,
    private val placeholder: Int?,
    private val errorImageId: Int?,
    private val myServiceUrl: String?,
    private val url: String,
    private val fromMemory: Boolean,
    private val myFromMemory: Boolean,
    private val isProd: Boolean
) : com.bumptech.glide.request.RequestListener<Drawable> {

    /**
     * Each call makes a new Handler on the main looper, so PendingLoad runs on the UI thread
     * whatever thread Glide reports from. Returning false leaves Glide's own failure handling on
     * the target in place.
     */
    override fun onLoadFailed(e: A_2?, model: Any?, target: com.bumptech.glide.request.target.Target<Drawable>, isFirstResource: Boolean): Boolean {
        val mHandler = Handler(Looper.getMainLooper())
        val r = PendingLoad(
            myServiceUrl, loader, placeholder, imageView, view, myCache,
            callback, e, myManager, fromMemory, errorImageId, myFromMemory,
            useLinearInterpolation, this.isProd
        )
        mHandler.post(r)
        return false
    }

    override fun onResourceReady(resource: Drawable, model: Any, target: com.bumptech.glide.request.target.Target<Drawable>?, dataSource: com.bumptech.glide.load.DataSource, isFirstResource: Boolean): Boolean {
        val drawable = resource as Drawable
        Handler(Looper.getMainLooper()).post(
            ImageSetRunnable(
                loader, imageView, view, callback,
                drawable
            )
        )
        // Here url is the resolved imageFile from loadImage, so this branch runs only when no
        // local copy was found. The copy is linked to the address only if saveBitmapToCache
        // returns a file.
        if (this.isProd && (this.url.startsWith("http://", false) || this.url.startsWith("https://", false))) {
            // keep a local copy of the remote image for later loads
            loader.coroutineScope.get().launch(loader.dispatcher.value) {
                val imageFile = loader.saveImageToDiskUseCase.get().saveBitmapToCache(drawable.toBitmap())
                if (imageFile != null) {
                    loader.saveImageLocalUrlUseCase.get().cacheImage(url, imageFile)
                }
            }
        }
        return false
    }
}
