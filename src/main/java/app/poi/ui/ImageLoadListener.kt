package app.poi.ui

import android.graphics.drawable.Drawable
import androidx.recyclerview.widget.RecyclerView
import app.imageloader.LoadCallback
import displaymode.ClearErrorEvent
import fr.pritadex.myairport.R
import fr.pritadex.myairport.ui.view.DisplayModeContainer

/**
 * Ends the loading state of an image once it is shown or has failed. [kind] tells which screen
 * [target] is; 2 is a place tile of the shop menu, whose container waits on its image.
 */
class ImageLoadListener(private val target: Any, private val kind: Int) : LoadCallback {

    override fun onLoadSuccess(drawable: Drawable?) = showContent()

    override fun onLoadFailed() = showContent()

    private fun showContent() {
        if (kind == 2) {
            (target as RecyclerView.ViewHolder).itemView
                .findViewById<DisplayModeContainer>(R.id.displayModeContainer_2)
                ?.setDisplayMode(ClearErrorEvent())
        }
    }
}
