/*
 * A list adapter whose integer id, fixed at construction, selects both its diffing and the rows it
 * builds, with every row reporting to the same owner callback.
 */
package app.language3

import app.main.list.MultiTypeDiffCallback
import app.callback.ItemCallback
import app.poi.ui.ResultViewHolder
import app.poi.ui.PoiItemHolder
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import app.recycler.InflatedViewHolder
import app.recycler.ItemListAdapter

class LanguageAdapter(@JvmField val owner: ItemCallback<Any>, @JvmField val id: Int) : ItemListAdapter() {

    /**
     * Id 1 diffs old against new items with a multi-type callback built with 7.
     */
    override fun createDiffCallback(oldList: ArrayList<Any>, newList: List<Any>): DiffUtil.Callback? {
        when (this.id) {
            1 -> return MultiTypeDiffCallback(oldList, newList, 7)
            else -> {
                // Other ids still run the base implementation but discard its result and return
                // null.
                super.createDiffCallback(oldList, newList)
                return null
            }
        }
    }

    /**
     * Id 0 builds result rows and any other id builds point-of-interest rows with 2.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InflatedViewHolder<*> {
        when (this.id) {
            0 -> return ResultViewHolder(parent, this.owner)
            else -> return PoiItemHolder(2, parent, this.owner)
        }
    }
}
