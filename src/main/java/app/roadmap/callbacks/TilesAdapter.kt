/*
 * Adapter for the roadmap tiles list. onCreateViewHolder ignores viewType and always returns an
 * ItemViewHolder built from the parent and holderFactory.
 */
package app.roadmap.callbacks

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.callback.ItemCallback
import app.list.holder.ItemViewHolder
import app.recycler.ItemListAdapter

class TilesAdapter(val holderFactory: ItemCallback<Any>) : ItemListAdapter() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ItemViewHolder(parent, holderFactory)
    }
}
