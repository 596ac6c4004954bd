/*
 * Turns a list of bookmark items into two kinds of row: POI bookmarks shown by
 * PoiBookmarkViewHolder and headers shown by ItemViewHolder. getItemViewType maps each item's
 * model class to a private view type code, and onCreateViewHolder maps that code back to a holder.
 * The item callback and deletion listener given to the constructor go to every POI holder.
 * createDiffCallback compares old and new lists with MultiTypeDiffCallback.
 */
package app.bookmarks3

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.DiffUtil
import app.booking.ui.ItemViewHolder
import app.poi.model.PoiBookmarkItemModel as BookmarkItemModel
import app.callback.ItemCallback
import app.main.list.MultiTypeDiffCallback
import app.recycler.ItemListAdapter
import fr.pritadex.myairport.app_main.profile.bookmarks.model.PoiBookmarkModel
import fr.pritadex.myairport.app_main.profile.bookmarks.model.PoiBookmarksHeaderModel
import java.util.ArrayList

class PoiBookmarksAdapter(
    val itemCallback: ItemCallback<Any>,
    val deletionListener: BookmarksUpdateLambda
) : ItemListAdapter() {

    /**
     * An item that is not a BookmarkItemModel throws ClassCastException. Any other subclass of it
     * throws "Unknown item".
     */
    override fun getItemViewType(itemIndex: Int): Int = when (val modelItem = items[itemIndex] as BookmarkItemModel) {
        is PoiBookmarkModel -> POI_BOOKMARK_POI_ITEM_VIEW_TYPE
        is PoiBookmarksHeaderModel -> POI_BOOKMARK_HEADER_ITEM_VIEW_TYPE
        else -> throw Exception("Unknown item")
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        POI_BOOKMARK_POI_ITEM_VIEW_TYPE -> PoiBookmarkViewHolder(
            parent, itemCallback, deletionListener
        )
        // Header rows are built with the argument 6, the same value handed to the diff callback.
        POI_BOOKMARK_HEADER_ITEM_VIEW_TYPE -> ItemViewHolder(parent, 6)
        else -> throw Exception("Unknown viewType")
    }

    override fun createDiffCallback(oldItems: ArrayList<Any>, newItems: List<Any>): DiffUtil.Callback = MultiTypeDiffCallback(oldItems, newItems, 6)

    companion object {
        // These codes only need to differ from each other, because getItemViewType and
        // onCreateViewHolder both match on them.
        private val POI_BOOKMARK_POI_ITEM_VIEW_TYPE = 100
        private val POI_BOOKMARK_HEADER_ITEM_VIEW_TYPE = 101
    }
}
