package app.booking.handlers

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.TextView
import app.imageloader.LoadCallback

/** Shows a recommended product card's title once its picture is shown or has failed. */
class TitleTextCallback(private val titleText: TextView?) : LoadCallback {

    override fun onLoadSuccess(drawable: Drawable?) = showTitle()

    override fun onLoadFailed() = showTitle()

    private fun showTitle() {
        titleText?.visibility = View.VISIBLE
    }
}
