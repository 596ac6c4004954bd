package app.imageloader

import android.graphics.drawable.Drawable

/** Told when an image request ends: with the drawable shown, or with a failure. */
interface LoadCallback {
    fun onResourceReady(drawable: Drawable)
    fun onLoadFailed()
}
