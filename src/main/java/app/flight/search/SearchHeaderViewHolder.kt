package app.flight.search

import android.view.ViewGroup
import app.callback.ItemCallback
import app.recycler.InflatedViewHolder

/**
 * A row that only shows its layout; it binds nothing.
 */
class SearchHeaderViewHolder(layoutId: Int, parent: ViewGroup, callback: ItemCallback<Any?>?) :
    InflatedViewHolder<Any?>(layoutId, parent, callback) {

    override fun bind(data: Any?) {
        item = data
    }
}
