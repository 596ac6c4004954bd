/*
 * A list adapter whose every view holder is an ItemViewHolder of type 8, created for the given
 * parent and sharing the one callback object passed in.
 */
package app.sanitary

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.callback.ItemCallback
import app.booking.ui.ItemViewHolder
import app.recycler.ItemListAdapter

class ReportAdapterDelegate(val callbacks: ItemCallback<Any>) :
    ItemListAdapter() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ItemViewHolder(
            type = 8,
            parent = parent,
            itemCallback = callbacks,
        )
    }
}
