package app.recycler

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.callback.ItemCallback

/**
 * A list row that shows one item; clicks go to [itemCallback] when there is one.
 */
abstract class BindableHolder<T>(
    view: View,
    open val itemCallback: ItemCallback<T>?
) : RecyclerView.ViewHolder(view) {

    /** The item shown by this row, kept for the click listeners. */
    var item: Any? = null

    init {
        // The whole row is clickable: the item it shows goes to the callback.
        @Suppress("UNCHECKED_CAST")
        view.setOnClickListener { v -> itemCallback?.onItemClick(v, item as T) }
    }

    abstract fun bind(data: T)
}
