package app.imageloader

import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The load that [ImageLoadRequest.startLoad] starts: Glide loads [imageUrl] (an `assets://` URL from the
 * app's assets) into [view], with the placeholder until it arrives; [callback] hears the end. The values are
 * taken once, so the request can be reused at once.
 */
fun ImageLoadTask(
    blurred: Boolean,
    imageUrl: String,
    loader: ImageLoadRequest,
    requestManager: RequestManager,
    useCrossFade: Boolean,
    transientPlaceholderRes: Int?,
    scaleType: ImageTransformation,
    view: ImageView,
    skipCache: Boolean,
    placeholderLoadingView: View?,
    callback: LoadCallback?,
    serviceUrl: String?,
    placeholderRes: Int?,
    showPlaceholder: Boolean?,
): suspend CoroutineScope.() -> Unit = {
    val source = Uri.parse(imageUrl.replace("assets://", "file:///android_asset/"))
    var options = RequestOptions().diskCacheStrategy(if (skipCache) DiskCacheStrategy.NONE else DiskCacheStrategy.ALL)
    (transientPlaceholderRes ?: placeholderRes)?.let { options = options.placeholder(it) }
    placeholderRes?.let { options = options.error(it) }
    when (scaleType) {
        ImageTransformation.NONE -> options = options.dontTransform()
        ImageTransformation.CIRCULAR -> options = options.transform(CircleCrop())
        else -> Unit
    }
    withContext(Dispatchers.Main) {
        var request = requestManager.asDrawable().load(source).apply(options)
        if (useCrossFade || blurred) request = request.transition(DrawableTransitionOptions.withCrossFade())
        request.listener(object : RequestListener<Drawable> {
            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                ImageLoadRequest.applyPlaceholder(placeholderRes, view, placeholderLoadingView, showPlaceholder)
                callback?.onLoadFailed()
                return placeholderRes != null
            }

            override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                view.visibility = View.VISIBLE
                placeholderLoadingView?.visibility = View.GONE
                callback?.onLoadSuccess(resource)
                return false
            }
        }).into(view)
    }
}
