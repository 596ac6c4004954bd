/*
 * Adapter for the booking screen's tile list. ListUtils maps each item to a view type and each
 * view type to a holder, and TileDiffCallback compares the old and new lists when items are
 * submitted.
 */
package app.booking.ui

import app.cms.tile.JalteRelModel
import app.ui.cards.TileDiffCallback
import app.recycler.BindableHolder
import app.recycler.ItemListAdapter

import android.view.ViewGroup

import app.callback.ItemCallback
import app.tiles.ListUtils

class BookingItemAdapter(val listener: ItemCallback<Any>) : ItemListAdapter() {

    /** Whether the user is logged in, as the booking screen last heard it. */
    private var isConnected: Boolean = false

    override fun createDiffCallback(
        oldItems: ArrayList<Any>,
        newItems: List<Any>
    ) = TileDiffCallback(oldItems, newItems)

    /**
     * An item that ListUtils cannot classify throws here instead of rendering.
     */
    override fun getItemViewType(position: Int) = items[position].run {
        ListUtils.getViewType(this) ?: throw Exception("Unknown item")
    }

    /**
     * Every holder receives the same listener; a view type ListUtils does not know throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindableHolder<*> =
        ListUtils.createViewHolder(viewType, parent, listener) ?: throw Exception("Unknown viewType")

    /** Shows the booking menu tiles. */
    fun submitList(items: List<JalteRelModel>?) = submitItems(items.orEmpty(), true)

    /**
     * Only stores the flag; no rebind of visible items is triggered here.
     */
    fun setConnected(value: Boolean) {
        isConnected = value
    }
}
