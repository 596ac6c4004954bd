package app.imageloader

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.View
import android.widget.ImageView

import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Resolves the URL to a cached file, an asset or a remote source, then builds the request with
 * options and a transformation. The load starts on the main dispatcher.
 */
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
    view: View,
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
    // File URIs are loaded without asking for auth headers.
    val url2: Any = if (imageFile.startsWith("file://", false)) {
        Uri.parse(imageFile)
    } else {
        val headers = loader.authHeaderUseCase.get().getHeaders(imageFile)
        if (headers != null) {
            val headerBuilder = J1.q_2()
            for ((key, value) in headers) {
                val factory = J1.r_2(value)
                headerBuilder.a()
                var factories = headerBuilder.b[key]
                if (factories == null) {
                    factories = ArrayList()
                    headerBuilder.b[key] = factories
                }
                // The flag is cleared here, so any later User-Agent value is appended rather than
                // replacing.
                if (headerBuilder.c && "User-Agent".equals(key, ignoreCase = true)) {
                    // the first explicit User-Agent replaces the default one
                    factories.clear()
                    factories.add(factory)
                    headerBuilder.c = false
                } else {
                    factories.add(factory)
                }
            }
            headerBuilder.a = true
            J1.o_2(imageFile, J1.s_2(headerBuilder.b))
        } else {
            // With no headers, the string is loaded as a plain Uri.
            Uri.parse(imageFile)
        }
    }
    var requestBuilder: RequestBuilder<Drawable> =
        RequestBuilder(manager.s, manager, Drawable::class.java, manager.t).load(url2)
    // The transition is added only when fromMemory is set.
    if (fromMemory) {
        val animation = N1.c_2()
        animation.s = U1.a_2(200, true)
        requestBuilder = requestBuilder.transition(animation)
    }
    // This checks the resolved path, not the input URL, so a remote image already cached locally
    // takes the second branch.
    val sDefaultRequestOptions = if (isProd && (imageFile.startsWith("http://", false) || imageFile.startsWith("https://", false))) {
        F1.p_2.b
    } else {
        F1.p_2.a
    }
    var r = S1.f_2().d(sDefaultRequestOptions)
    if (placeholder != null) {
        r = r.j(placeholder)
    }
    when (useLinearInterpolation) {
        ImageTransformation.NONE -> {
            r = r.e()
        }
        // DEFAULT leaves the options unchanged.
        ImageTransformation.DEFAULT -> {
        }
        ImageTransformation.CIRCULAR -> {
            r = r.q(M1.j_2())
        }
        ImageTransformation.ROUNDED -> {
            r.m(M1.o_2.f, M1.o_2.b)
            val resources = imageView.context.resources
            // The radius comes from a dimension resource in pixels, so it follows screen density.
            val roundedCorners = M1.z_2(resources.getDimensionPixelSize(R.dimen.image_corner_5))
            r = r.p(roundedCorners, true)
        }
        ImageTransformation.ROTATE_90 -> {
            r = r.p(M1.y_2(90), true)
        }
        ImageTransformation.ROTATE_180 -> {
            r = r.p(M1.y_2(180), true)
        }
        ImageTransformation.ROTATE_270 -> {
            r = r.p(M1.y_2(270), true)
        }
    }
    requestBuilder = requestBuilder.apply(r)
    // Both branches attach the listener and start the load on Main. With checkLocal, the listener
    // is also built there.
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
 * Targets the image view and returns the target. Throws IllegalArgumentException when the
 * transcode class is neither Bitmap nor a Drawable type.
 */
private fun intoImageView(requestBuilder: RequestBuilder<Drawable>, imageView: ImageView): T1.b_2 {
    W1.o_2.a()
    I9.H_2.b(imageView)
    // without an explicit transformation, one is derived from the view's scale type
    val options = if (!S1.a_2.g(requestBuilder.s, 2048) && requestBuilder.F && imageView.scaleType != null) {
        when (imageView.scaleType) {
            ImageView.ScaleType.CENTER_CROP -> requestBuilder.clone().h(M1.o_2.c, M1.h_2())
            ImageView.ScaleType.CENTER_INSIDE -> {
                val bClone = requestBuilder.clone().h(M1.o_2.b, M1.i_2())
                bClone.Q = true
                bClone
            }
            ImageView.ScaleType.FIT_CENTER, ImageView.ScaleType.FIT_START, ImageView.ScaleType.FIT_END -> {
                val bClone = requestBuilder.clone().h(M1.o_2.a, M1.v_2())
                bClone.Q = true
                bClone
            }
            ImageView.ScaleType.FIT_XY -> {
                val bClone = requestBuilder.clone().h(M1.o_2.b, M1.i_2())
                bClone.Q = true
                bClone
            }
            else -> requestBuilder
        }
    } else {
        requestBuilder
    }
    val transcodeClass = requestBuilder.U
    val viewTarget: T1.b_2
    // Bitmap must match exactly, while any Drawable subclass is accepted.
    if (Bitmap::class.java.equals(transcodeClass)) {
        viewTarget = T1.b_2(imageView, 0)
    } else if (Drawable::class.java.isAssignableFrom(transcodeClass)) {
        viewTarget = T1.b_2(imageView, 1)
    } else {
        throw IllegalArgumentException("Unhandled class: $transcodeClass, try .as*(Class).transcode(ResourceTranscoder)")
    }
    requestBuilder.x(viewTarget, options)
    return viewTarget
}
