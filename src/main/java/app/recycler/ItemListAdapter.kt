/*
 * Base RecyclerView adapter that holds one list of items and binds each position to a
 * BindableHolder. submitItems replaces the list in one of two ways. It applies a DiffUtil result
 * when a subclass supplies a callback and the caller asks for diffing; otherwise it does a full
 * refresh. Subclasses add holder creation and may override binding or diffing.
 */
package app.recycler

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.AdapterListUpdateCallback

abstract class ItemListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val items = ArrayList<Any>()

    /**
     * Returns null by default, in which case [submitItems] falls back to a full refresh.
     */
    open fun createDiffCallback( oldItems: ArrayList<Any>, newItems: List<Any>): DiffUtil.Callback? {
        return null
    }

    open fun bindItem(holder: BindableHolder<Any>, position: Int) {
        val model = items[position]
        holder.bind(model)
    }

    fun submitItems(newItems: List<Any>, useDiff: Boolean) {
        val currentItems = this.items
        val diffCallback = createDiffCallback(currentItems, newItems)
        if (useDiff && diffCallback != null) {
            // The diff must run before the list is cleared, because the callback was handed this
            // same ArrayList as its old items; move detection is off.
            val diff = DiffUtil.calculateDiff(diffCallback, false)
            currentItems.clear()
            currentItems.addAll(newItems)
            diff.dispatchUpdatesTo(AdapterListUpdateCallback(this))
        } else {
            currentItems.clear()
            currentItems.addAll(newItems)
            notifyDataSetChanged()
        }
    }

    final override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Every holder from onCreateViewHolder must be a BindableHolder, or this cast throws.
        bindItem(holder as BindableHolder<Any>, position)
    }

    companion object {
        fun inflateView(viewGroup: ViewGroup, layoutId: Int): View {
            val context = viewGroup.context
            val inflater = LayoutInflater.from(context)
            return inflater.inflate(layoutId, viewGroup, false)
        }
    }
}
