/*
 * Base DiffUtil callback over two fixed lists: items count as the same when their classes match,
 * and as unchanged when they are equal.
 */
package app.recycler

import androidx.recyclerview.widget.DiffUtil

abstract class ItemDiffCallback(
    val oldItems: List<Any>,
    val newItems: List<Any>
) : DiffUtil.Callback() {

    final override fun getOldListSize(): Int {
        return oldItems.size
    }

    final override fun getNewListSize(): Int {
        return newItems.size
    }

    public override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldItems[oldItemPosition] == newItems[newItemPosition]
    }

    public override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldItems[oldItemPosition]
        val newItem = newItems[newItemPosition]
        // For example, the strings "a" and "b" match here but differ in areContentsTheSame, so
        // DiffUtil reports a change rather than a removal and an insertion.
        return oldItem::class == newItem::class
    }

}
