package app.imageloader

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * One load of [ImageLoadRequest.startLoad]: the image at [imageUrl] goes into [view] on the main thread; on failure
 * the placeholder is applied and [callback] is told.
 */
class ImageLoadTask(
    private val blurred: Boolean,
    private val imageUrl: String,
    private val request: ImageLoadRequest,
    private val requestManager: RequestManager,
    private val useCrossFade: Boolean,
    private val transientPlaceholderRes: Int?,
    private val scaleType: ImageTransformation,
    private val view: ImageView,
    private val skipCache: Boolean,
    private val placeholderLoadingView: View?,
    private val callback: LoadCallback?,
    private val errorRes: Int?,
    private val placeholderRes: Int?,
    private val showPlaceholder: Boolean?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) = withContext(Dispatchers.Main) {
        var builder = requestManager.load(imageUrl)
            .diskCacheStrategy(if (skipCache) DiskCacheStrategy.NONE else DiskCacheStrategy.ALL)
        transientPlaceholderRes?.let { builder = builder.placeholder(it) }
        if (useCrossFade) builder = builder.transition(DrawableTransitionOptions.withCrossFade())
        if (scaleType == ImageTransformation.NONE) builder = builder.dontTransform()
        builder.listener(object : RequestListener<Drawable> {
            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                ImageLoadRequest.applyPlaceholder(errorRes ?: placeholderRes, view, placeholderLoadingView, showPlaceholder)
                callback?.onLoadFailed()
                return true
            }

            override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                view.visibility = View.VISIBLE
                placeholderLoadingView?.visibility = View.GONE
                callback?.onResourceReady(resource)
                return false
            }
        }).into(view)
        Unit
    }
}
