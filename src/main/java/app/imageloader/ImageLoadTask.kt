package app.imageloader

import android.view.View
import android.widget.ImageView
import com.bumptech.glide.RequestManager
import kotlinx.coroutines.CoroutineScope

/**
 * The load that [ImageLoadRequest.startLoad] starts: [loadImage] with the same values in the same order (a remote
 * image's local copy first, the image headers of the app's API, then Glide into [view]). The values are taken once,
 * so the request can be reused at once.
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
    loadImage(
        blurred, imageUrl, loader, requestManager, useCrossFade, transientPlaceholderRes, scaleType, view, skipCache,
        placeholderLoadingView, callback, serviceUrl, placeholderRes, showPlaceholder,
    )
}
