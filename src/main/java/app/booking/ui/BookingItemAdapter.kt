package app.booking.ui

import app.cms.tile.JalteRelModel
import app.ui.cards.TileDiffCallback
import app.recycler.CopyableCliWriter
import app.recycler.ItemListAdapter

import android.view.ViewGroup

import app.callback.ItemCallback
import app.tiles.ListUtils

class BookingItemAdapter(val listener: ItemCallback) : ItemListAdapter() {
    override fun createDiffCallback(
        oldItems: ArrayList<JalteRelModel>,
        newItems: List<JalteRelModel>
    ) = TileDiffCallback(oldItems, newItems)

    /**
     * A tile model with no known view type throws here, so onCreateViewHolder only receives types
     * that ListUtils itself returned.
     */
    override fun getItemViewType(position: Int) = getItems()[position].run {
        ListUtils.getViewType(this) ?: throw Exception("Unknown item")
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CopyableCliWriter =
        ListUtils.createViewHolder(viewType, parent, listener) ?: throw Exception("Unknown viewType")
}
