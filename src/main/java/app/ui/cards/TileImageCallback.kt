package app.ui.cards

import android.graphics.drawable.Drawable
import app.imageloader.LoadCallback
import displaymode.ClearErrorEvent
import fr.pritadex.myairport.R
import fr.pritadex.myairport.ui.view.DisplayModeContainer

/** Ends the loading state of a small menu tile's image once the image is shown or has failed. */
class TileImageCallback(private val holder: TileViewHolder) : LoadCallback {

    override fun onLoadSuccess(drawable: Drawable?) = showContent()

    override fun onLoadFailed() = showContent()

    private fun showContent() {
        holder.itemView.findViewById<DisplayModeContainer>(R.id.imageContainerView)?.setDisplayMode(ClearErrorEvent())
    }
}
