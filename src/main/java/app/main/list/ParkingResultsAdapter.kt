/*
 * Builds rows for a results list in one of two modes fixed by the constructor. With a
 * ParkingResultsCallback it creates ParkingViewHolder rows and diffs updates with
 * MultiTypeDiffCallback. With a PoiListener it creates ItemViewHolder rows and returns no diff
 * callback.
 */
package app.main.list

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.list.holder.ItemViewHolder
import app.list.holder.ProductListener
import app.poi.ui.PoiListener
import app.recycler.ItemListAdapter

class ParkingResultsAdapter : ItemListAdapter {

    /**
     * Exactly one of callback and listener is non-null, because each constructor sets the other to
     * null.
     */
    private val callback: ParkingResultsCallback?
    private val listener: PoiListener?

    constructor(callback: ParkingResultsCallback) {
        this.callback = callback
        this.listener = null
    }

    constructor(listener: PoiListener) {
        this.listener = listener
        this.callback = null
    }

    override fun createDiffCallback(
        oldItems: ArrayList<Any>,
        newItems: List<Any>
    ): DiffUtil.Callback? {
        return if (this.listener != null) {
            super.createDiffCallback(oldItems, newItems)
            null
        } else MultiTypeDiffCallback(oldItems, newItems, 0)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return if (this.callback != null) {
            ParkingViewHolder(parent, this.callback)
        } else {
            ItemViewHolder(parent, this.listener as ProductListener)
        }
    }
}
