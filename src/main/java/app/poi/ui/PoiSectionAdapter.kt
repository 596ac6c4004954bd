/*
 * Adapts a sectioned POI list of empty-state, header and universe items into three row types. Each
 * item class maps to a private id in getItemViewType, and onCreateViewHolder matches those same
 * ids as literals. Empty and universe rows share PoiItemHolder and differ only in the viewType
 * passed to it.
 */
package app.poi.ui

import app.callback.ItemCallback
import app.poi.items.EmptyItem
import app.syronor.bookmarks.model.HeaderItem
import poi.PoiUniverseItemModel
import app.syronor.bookmarks.model.PoiItem as PoiItemModel2
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.main.list.MultiTypeDiffCallback
import app.recycler.ItemListAdapter

class PoiSectionAdapter(
    val viewModel: ItemCallback<Any>
) : ItemListAdapter() {

    /**
     * These three ids must stay equal to the literals 100, 101 and 102 in onCreateViewHolder.
     */
    private val emptyItemId = 100

    private val headerItemId = 101

    private val poiItemId = 102

    override fun getItemViewType(position: Int): Int {
        // The cast to PoiItem runs before the class checks, so an item that is not a PoiItem fails
        // with ClassCastException instead of reaching the else branch.
        return when (items[position] as PoiItemModel2) {
            is EmptyItem -> emptyItemId
            is HeaderItem -> headerItemId
            is PoiUniverseItemModel -> poiItemId
            else -> {
                throw Exception("Unknown item")
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return when (viewType) {
            // An EmptyItem row uses PoiItemHolder type 0 (DEFAULT_VIEW_TYPE), which binds an
            // EmptyItem label.
            100 -> PoiItemHolder(
                0,
                parent,
                viewModel
            )

            // Headers use their own holder and receive no item callback.
            101 -> ResultViewHolder(parent)
            // A universe item uses PoiItemHolder type 1, which is the chip layout.
            102 -> PoiItemHolder(
                1,
                parent,
                viewModel
            )

            else -> {
                throw Exception("Unknown viewType")
            }
        }
    }

    override fun createDiffCallback(
        oldItems: ArrayList<Any>,
        newItems: List<Any>
    ): DiffUtil.Callback {
        return MultiTypeDiffCallback(
            oldItems,
            newItems,
            5
        )
    }
}
