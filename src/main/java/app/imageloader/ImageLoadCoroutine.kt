package app.imageloader

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.View
import android.widget.ImageView

import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy
import com.bumptech.glide.load.resource.bitmap.Rotate
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.ViewTarget
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory

import fr.pritadex.myairport.R

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun loadImage(
    isProd: Boolean,
    url: String,
    loader: ImageLoadRequest,
    manager: RequestManager,
    fromMemory: Boolean,
    placeholder: Int?,
    useLinearInterpolation: ImageTransformation,
    imageView: ImageView,
    checkLocal: Boolean,
    view: View?,
    callback: LoadCallback?,
    myServiceUrl: String?,
    errorImageId: Int?,
    myCache: Boolean?
) {
    val imageFile = if (isProd && (url.startsWith("http://", false) || url.startsWith("https://", false))) {
        loader.localImageUrlUseCase.get().getLocalImagePath(url) ?: url
    } else {
        url.replace("assets://", "file:///android_asset/", false)
    }
    val url2: Any = if (imageFile.startsWith("file://", false)) {
        Uri.parse(imageFile)
    } else {
        // A non-null map, even an empty one, wraps the address in a GlideUrl that sends each pair
        // as a request header; a null map falls back to a plain Uri.
        val headers = loader.authHeaderUseCase.get().getHeaders(imageFile)
        if (headers != null) {
            val headerBuilder = LazyHeaders.Builder()
            for ((key, value) in headers) {
                headerBuilder.addHeader(key, value)
            }
            GlideUrl(imageFile, headerBuilder.build())
        } else {
            Uri.parse(imageFile)
        }
    }
    var requestBuilder: RequestBuilder<Drawable> =
        manager.asDrawable().load(url2)
    // When fromMemory is true, the new drawable fades over the current one for 200 ms.
    if (fromMemory) {
        val animation = DrawableTransitionOptions()
        animation.crossFade(DrawableCrossFadeFactory.Builder(200).setCrossFadeEnabled(true).build())
        requestBuilder = requestBuilder.transition(animation)
    }
    // This tests imageFile, not url. A remote address with a saved local copy is a file path by
    // now and gets ALL. One that is still remote skips the disk cache, because
    // ImageRequestListener saves its own copy after loading.
    val sDefaultRequestOptions = if (isProd && (imageFile.startsWith("http://", false) || imageFile.startsWith("https://", false))) {
        DiskCacheStrategy.NONE
    } else {
        DiskCacheStrategy.ALL
    }
    var r = RequestOptions().diskCacheStrategy(sDefaultRequestOptions)
    if (placeholder != null) {
        r = r.placeholder(placeholder)
    }
    when (useLinearInterpolation) {
        ImageTransformation.NONE -> {
            r = r.dontTransform()
        }
        ImageTransformation.DEFAULT -> {
        }
        ImageTransformation.CIRCULAR -> {
            r = r.transform(CircleCrop())
        }
        ImageTransformation.ROUNDED -> {
            r.downsample(DownsampleStrategy.CENTER_INSIDE)
            val resources = imageView.context.resources
            // The corner radius is read from resources in pixels, so it follows screen density.
            val roundedCorners = RoundedCorners(resources.getDimensionPixelSize(R.dimen.image_corner_5))
            r = r.transform(roundedCorners)
        }
        ImageTransformation.ROTATE_90 -> {
            r = r.transform(Rotate(90))
        }
        ImageTransformation.ROTATE_180 -> {
            r = r.transform(Rotate(180))
        }
        ImageTransformation.ROTATE_270 -> {
            r = r.transform(Rotate(270))
        }
    }
    requestBuilder = requestBuilder.apply(r)
    // Both branches end with Glide's into(ImageView) on the main thread, which Glide requires.
    // They differ only in whether the listener is attached there or on the calling context.
    if (checkLocal) {
        withContext(Dispatchers.Main) {
            requestBuilder = requestBuilder.listener(ImageRequestListener(view, imageView, manager, loader, callback, useLinearInterpolation, myCache, errorImageId, placeholder, myServiceUrl, imageFile, checkLocal, fromMemory, isProd))
            intoImageView(requestBuilder, imageView)
        }
    } else {
        requestBuilder = requestBuilder.listener(ImageRequestListener(view, imageView, manager, loader, callback, useLinearInterpolation, myCache, errorImageId, placeholder, myServiceUrl, imageFile, checkLocal, fromMemory, isProd))
        withContext(Dispatchers.Main) {
            intoImageView(requestBuilder, imageView)
        }
    }
}

/**
 * loadImage ignores the returned ViewTarget.
 */
private fun intoImageView(requestBuilder: RequestBuilder<Drawable>, imageView: ImageView): ViewTarget<ImageView, Drawable> =
    requestBuilder.into(imageView)
