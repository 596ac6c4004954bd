/*
 * Adapter for the top-level service menu, which mixes group titles, expandable sections and
 * childless tiles in a grid. getItemViewType maps each model class to a code, and
 * onCreateViewHolder maps that code to a holder. Sections receive the animation callback so that
 * their collapse can reach the fragment. Diffing is delegated to MultiTypeDiffCallback, and the
 * attach hook adjusts layout params per holder type.
 */
package app.service

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.main.list.MultiTypeDiffCallback
import app.callback.ItemCallback
import androidx.recyclerview.widget.RecyclerView
import service.ServiceDiffProvider
import app.recycler.ItemListAdapter
import app.roadmap.callbacks.RoadmapTileViewHolder
import app.servicemenu3.IdentifiableItemModel
import app.servicemenu3.ServiceMenuChildlessItemModel
import app.servicemenu3.ServiceMenuGroupTitleModel
import app.servicemenu3.ServiceMenuItemModel
import java.util.ArrayList

class ServiceAnimatedAdapter(
        private val itemCallback: ItemCallback<Any>,
        private val animationCallback: ServiceDiffProvider
) : ItemListAdapter() {

    /**
     * Any item outside the three model classes throws, so submitted lists may hold only these. For
     * example, a ServiceMenuItemModel gives 102 and therefore a ServiceSectionViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
            is ServiceMenuGroupTitleModel -> 101
            is ServiceMenuItemModel -> 102
            is ServiceMenuChildlessItemModel -> 103
            else -> throw Exception("Unknown item")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        100 -> SectionHeaderViewHolder(parent)
        101 -> TextItemViewHolder(parent)
        102 -> ServiceSectionViewHolder(parent, itemCallback, animationCallback)
        103 -> RoadmapTileViewHolder(3, parent, itemCallback)
        else -> throw Exception("Unknown viewType")
    }

    override fun createDiffCallback(oldItems: ArrayList<Any>, newItems: List<Any>): DiffUtil.Callback {
        return MultiTypeDiffCallback(oldItems, newItems, 9)
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        val layoutParams = holder.itemView.layoutParams
        // Headers span the whole width of the staggered grid
        if (layoutParams is StaggeredGridLayoutManager.LayoutParams && (holder is SectionHeaderViewHolder || holder is TextItemViewHolder)) {
            layoutParams.isFullSpan = true
        }
    }
}
