/*
 * Suspend callable that starts a Glide load. It builds a GlideImageTarget from the captured load
 * options, hands that target to the RequestBuilder held in the Ref and returns it. The target's
 * callbacks then take over for both success and failure.
 */
package app.imageloader

import android.view.View
import android.widget.ImageView
import com.bumptech.glide.RequestManager
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

class GlideLoadLambda(
    private val requestBuilder: Ref.ObjectRef<com.bumptech.glide.RequestBuilder<android.graphics.drawable.Drawable>>,
    private val sizeKnown: Boolean,
    private val url: String,
    private val owner: ImageLoadRequest,
    private val imageView: ImageView,
    private val view: View?,
    private val listener: LoadCallback?,
    private val fallbackUrl: String?,
    private val errorResId: Int?,
    private val flag: Boolean?,
    private val requestManager: RequestManager,
    private val animate: Boolean,
    private val placeholderId: Int?,
    private val crossFade: Boolean,
    private val transformation: ImageTransformation
) {
    suspend operator fun invoke(
        @Suppress("UNUSED_PARAMETER") scope: CoroutineScope
    ): GlideImageTarget {
        // The builder is read from the Ref only when the callable is invoked, so the
        // RequestBuilder stored there last is the one that runs.
        val builder: Ref.ObjectRef<com.bumptech.glide.RequestBuilder<android.graphics.drawable.Drawable>> = requestBuilder
        val target = GlideImageTarget(
            view,
            imageView,
            requestManager,
            owner,
            listener,
            transformation,
            flag,
            errorResId,
            placeholderId,
            url,
            fallbackUrl,
            sizeKnown,
            animate,
            crossFade
        )
        // into() starts the request, and its outcome arrives through the target's callbacks rather
        // than through this return value.
        builder.element.into(target)
        return target
    }
}
