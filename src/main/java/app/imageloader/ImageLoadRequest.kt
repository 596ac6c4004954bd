/*
 * Holds the settings for one image load, set field by field, and turns them into a coroutine.
 * load() needs a target from setTarget. With a non-empty URL it hands a Glide RequestManager and
 * the settings to an ImageLoadTask launched on imageLoaderScope with a lazily built dispatcher.
 * Otherwise it shows the placeholder and reports failure to the callback. After load() the fields
 * are reset, so each load must be configured again. The dependencies are dagger Lazy providers, so
 * none is built until first requested.
 */
package app.imageloader

import kotlinx.coroutines.CoroutineDispatcher
import android.view.View
import android.widget.ImageView
import app.image.ImageCacheWriter
import app.image.LocalImageLocator
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import dagger.Lazy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ImageLoadRequest(
    val getImageLocalUrlUseCase: Lazy<LocalImageLocator>,
    val saveImageLocalUrlUseCase: Lazy<ImageCacheWriter>,
    val saveImageToDiskUseCase: Lazy<ImageFileSaver>,
    val imageLoaderScope: Lazy<CoroutineScope>,
    val getImageLoaderHeadersUseCase: Lazy<AuthHeaderProvider>,
) {
    // loadImage and ImageRequestListener read the use cases, the scope and the dispatcher under these names
    val localImageUrlUseCase: Lazy<LocalImageLocator> get() = getImageLocalUrlUseCase
    val authHeaderUseCase: Lazy<AuthHeaderProvider> get() = getImageLoaderHeadersUseCase
    val coroutineScope: Lazy<CoroutineScope> get() = imageLoaderScope
    val dispatcher: kotlin.Lazy<CoroutineDispatcher> get() = requestScope

    var imageUrl: String? = null
    var imageView: ImageView? = null
    var placeholderResId: Int? = null
    /**
     * Only true lets applyPlaceholder hide the view when neither a placeholder resource nor a
     * loading view is given; null and false leave the view as it is.
     */
    var showPlaceholder: Boolean? = null
    var scaleType: ImageTransformation = ImageTransformation.DEFAULT
    var callback: LoadCallback? = null
    var skipCache: Boolean = false
    var useCrossFade: Boolean = false

    /**
     * RequestContextInitializer builds the dispatcher on the first read, whether through
     * requestContext in startLoad or through dispatcher.
     */
    val requestScope: kotlin.Lazy<CoroutineDispatcher> = lazy(RequestContextInitializer)
    private val requestContext: CoroutineDispatcher by requestScope

    companion object {
        @JvmStatic
        fun applyPlaceholder(
            placeholderRes: Int?,
            imageView: ImageView,
            placeholderLoadingView: View?,
            show: Boolean?,
        ) {
            // Branches are tried in order: with both a resource and a loading view, only the
            // resource is shown and the loading view is untouched; with neither, show == true
            // hides the image, and null or false change nothing.
            when {
                placeholderRes != null -> {
                    imageView.visibility = View.VISIBLE
                    imageView.setImageResource(placeholderRes)
                }

                placeholderLoadingView != null -> {
                    placeholderLoadingView.visibility = View.VISIBLE
                    imageView.visibility = View.GONE
                }

                show == true -> imageView.visibility = View.GONE
            }
        }
    }

    init {
        // Sets the same defaults as the declarations, matching the state load() leaves behind.
        reset()
    }

    fun reset() {
        imageUrl = null
        imageView = null
        placeholderResId = null
        showPlaceholder = null
        scaleType = ImageTransformation.DEFAULT
        callback = null
        skipCache = false
        useCrossFade = false
    }

    /**
     * Takes every option as an argument instead of reading the fields, so it works without
     * configuring the request; it launches the task and returns at once.
     */
    fun startLoad(
        requestManager: RequestManager,
        imageUrl: String,
        view: ImageView,
        skipCache: Boolean,
        transientPlaceholderRes: Int?,
        placeholderRes: Int?,
        placeholderLoadingView: View?,
        showPlaceholder: Boolean?,
        useCrossFade: Boolean,
        scaleType: ImageTransformation,
        callback: LoadCallback?,
        blurred: Boolean,
    ) {
        imageLoaderScope.get().launch(
            context = requestContext,
            block = ImageLoadTask(
                blurred,
                imageUrl,
                this,
                requestManager,
                useCrossFade,
                transientPlaceholderRes,
                scaleType,
                view,
                skipCache,
                placeholderLoadingView,
                callback,
                null,
                placeholderRes,
                showPlaceholder,
            ),
        )
    }

    @JvmName("load")
    fun load() {
        // Without a target it returns before reset(), so any settings made so far remain for a
        // later load().
        val localImageView = imageView ?: return
        val requestManager = Glide.with(localImageView)

        imageView?.let {
            // takeIf turns an empty URL into null; since startLoad returns the non-null Unit, the
            // elvis branch runs only for a null or empty URL.
            imageUrl?.takeIf(String::isNotEmpty)
                ?.let { imageUrl ->
                    startLoad(
                        requestManager = requestManager,
                        imageUrl = imageUrl,
                        view = it,
                        skipCache = skipCache,
                        transientPlaceholderRes = null,
                        placeholderRes = placeholderResId,
                        placeholderLoadingView = null,
                        showPlaceholder = showPlaceholder,
                        useCrossFade = false,
                        scaleType = scaleType,
                        callback = callback,
                        blurred = useCrossFade,
                    )
                }
                ?: applyPlaceholder(
                    placeholderResId,
                    it,
                    null,
                    showPlaceholder,
                ).also {
                    // Failure is reported only when a callback was set.
                    callback?.let { listener ->
                        IllegalArgumentException("url provided is null or empty")
                        listener.onLoadFailed()
                    }
                }
        }

        // Clears all settings after a load is started or refused; startLoad has already received
        // its values as arguments.
        reset()
    }

    fun setTarget(imageView: ImageView) {
        this@ImageLoadRequest.imageView = imageView
    }
}
