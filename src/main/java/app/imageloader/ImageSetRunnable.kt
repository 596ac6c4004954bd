/*
 * Runnable that finishes a successful load on the main thread. It makes the target ImageView
 * visible, hides the placeholder view and passes the drawable to the listener. The two public
 * constructors differ only in parameter order, and that order decides whether the drawable is also
 * set on the view.
 */
package app.imageloader

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView

class ImageSetRunnable private constructor(
    private val setsDrawable: Boolean,
    private val owner: ImageLoadRequest,
    private val targetView: ImageView,
    private val placeholderView: View?,
    private val listener: LoadCallback?,
    private val resource: Drawable
) : Runnable {

    /**
     * The form that takes targetView first sets the drawable; GlideImageTarget uses this one.
     */
    constructor(
        targetView: ImageView,
        resource: Drawable,
        owner: ImageLoadRequest,
        placeholderView: View?,
        listener: LoadCallback?
    ) : this(true, owner, targetView, placeholderView, listener, resource)

    /**
     * This form leaves the view's current drawable unchanged, though the resource still reaches
     * the listener.
     */
    constructor(
        owner: ImageLoadRequest,
        targetView: ImageView,
        placeholderView: View?,
        listener: LoadCallback?,
        resource: Drawable
    ) : this(false, owner, targetView, placeholderView, listener, resource)

    override fun run() {
        // Only the first form puts the drawable on the target view
        if (setsDrawable) {
            targetView.setImageDrawable(resource)
        }
        targetView.visibility = View.VISIBLE
        placeholderView?.visibility = View.GONE
        listener?.onLoadSuccess(resource)
    }
}
