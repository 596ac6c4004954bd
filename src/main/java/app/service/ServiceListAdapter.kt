/*
 * Adapter for the rows inside one expanded service section. Group titles use TextItemViewHolder,
 * and both item model classes share a RoadmapTileViewHolder built with 2. Diffing uses
 * MultiTypeDiffCallback with 9, as the animated top-level adapter does.
 */
package app.service

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.DiffUtil
import app.main.list.MultiTypeDiffCallback
import app.callback.ItemCallback
import app.recycler.ItemListAdapter
import app.roadmap.callbacks.RoadmapTileViewHolder
import app.servicemenu3.IdentifiableItemModel
import app.servicemenu3.ServiceMenuChildlessItemModel
import app.servicemenu3.ServiceMenuGroupTitleModel
import app.servicemenu3.ServiceMenuItemModel
import java.util.ArrayList

class ServiceListAdapter(
        private val itemCallback: ItemCallback<Any>
) : ItemListAdapter() {

    /**
     * Unlike the top-level adapter, ServiceMenuItemModel and ServiceMenuChildlessItemModel both
     * map to 102, so nested entries always render as tiles; any other class throws.
     */
    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
            is ServiceMenuGroupTitleModel -> 101
            is ServiceMenuItemModel -> 102
            is ServiceMenuChildlessItemModel -> 102
            else -> throw Exception("Unknown item")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        101 -> TextItemViewHolder(parent)
        102 -> RoadmapTileViewHolder(2, parent, itemCallback)
        else -> throw Exception("Unknown viewType")
    }

    override fun createDiffCallback(oldItems: ArrayList<Any>, newItems: List<Any>): DiffUtil.Callback {
        return MultiTypeDiffCallback(oldItems, newItems, 9)
    }
}
