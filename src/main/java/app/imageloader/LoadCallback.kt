package app.imageloader

import android.graphics.drawable.Drawable

/** Told how an image load ended. */
interface LoadCallback {
    fun onLoadSuccess(drawable: Drawable?) {}
    fun onLoadFailed() {}
}
