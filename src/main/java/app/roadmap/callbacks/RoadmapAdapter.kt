/*
 * Turns roadmap items into view types and view holders for a staggered grid. getItemViewType picks
 * a type code from the item's class, its code and its templateId. onCreateViewHolder maps that
 * code back to a holder. onHolderAttached widens title and image holders to the full row, and list
 * updates are diffed through MultiTypeDiffCallback.
 */
package app.roadmap.callbacks

import fr.pritadex.myairport.R
import app.callback.ItemCallback
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.main.list.MultiTypeDiffCallback
import app.main.list.ParkingRatingPlaceholderViewHolder
import app.recycler.BindableHolder
import app.recycler.LifecycleAdapter
import calendar.RoadmapItem
import fr.pritadex.myairport.app_main.roadmap.model.TileModel
import fr.pritadex.myairport.app_main.roadmap.model.TileSetTitleModel

class RoadmapAdapter(val itemCallback: ItemCallback<Any>) : LifecycleAdapter() {
    override fun getItemViewType(position: Int): Int {
        // Every item must be a RoadmapItem. Any other type fails this cast before the when is
        // reached.
        val item = items[position] as RoadmapItem
        return when (item) {
            is TileSetTitleModel -> 100
            is TileModel -> when {
                // A tile whose code is "resaParking" gets type 104 whatever its templateId is.
                item.code == "resaParking" -> 104
                else -> when (item.templateId) {
                    1 -> 101
                    2 -> 102
                    3 -> 103
                    else -> 101
                }
            }
            else -> throw Exception("Unknown item")
        }
    }

    /**
     * Types 101 and 102 are variants 0 and 1 of RoadmapTileViewHolder. Type 103 is the image tile
     * and 104 the parking placeholder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        100 -> TileSetTitleViewHolder(parent)
        101 -> RoadmapTileViewHolder(0, parent, itemCallback)
        102 -> RoadmapTileViewHolder(1, parent, itemCallback)
        103 -> ImageTileViewHolder(parent, itemCallback)
        104 -> ParkingRatingPlaceholderViewHolder(R.layout.item_action_smooth, parent, itemCallback)
        else -> throw Exception("Unknown viewType")
    }

    override fun onHolderAttached(holder: BindableHolder<*>) {
        super.onHolderAttached(holder)
        // The params only have this type under a StaggeredGridLayoutManager. Otherwise the cast
        // yields null and the holder is left as it is.
        val layoutParams = holder.itemView.layoutParams as? StaggeredGridLayoutManager.LayoutParams
        if (layoutParams != null) {
            // Title rows and image tiles take the whole row, while other tiles share columns.
            if (holder is TileSetTitleViewHolder || holder is ImageTileViewHolder) layoutParams.isFullSpan = true
        }
    }

    override fun createDiffCallback(oldItems: ArrayList<Any>, newItems: List<Any>): DiffUtil.Callback = MultiTypeDiffCallback(oldItems, newItems, 8)
}
