// The Glide library code that R8 inlined into loadImage: LazyHeaders.Builder's addHeader and build on its fields
// with the GlideUrl made from them, and RequestBuilder.into(ImageView). Glide supplies them; loadImage calls them.
// Out of the build (build-excludes.txt).
package app.imageloader

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView

import com.bumptech.glide.RequestBuilder

/** LazyHeaders.Builder.addHeader for each header, then GlideUrl(imageFile, builder.build()). */
private fun glideUrlWithHeaders(imageFile: String, headers: Map<String, String>): Any {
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
}

/** RequestBuilder.into(ImageView). */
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
