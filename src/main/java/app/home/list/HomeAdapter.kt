/*
 * Drives the home list by mapping each item to a view type, building the matching holder, and
 * making card, summary and text rows span every column of a staggered grid. ListUtils is asked
 * first for both the view type and the holder. The local types apply only when it returns null:
 * 200 is HomeDashboardModel with SummaryViewHolder, and 201 is HomeDashboardAnonymousModel with
 * CardViewHolder. Updates go through submitItems and are diffed by MultiTypeDiffCallback.
 */
package app.home.list

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.dashboard.model.HomeDashboardAnonymousModel
import app.dashboard.model.HomeDashboardModel
import app.main.list.MultiTypeDiffCallback
import app.recycler.BindableHolder
import app.recycler.LifecycleAdapter
import app.ui.cards.TextViewHolder
import app.callback.ItemCallback
import app.tiles.ListUtils

class HomeAdapter(private val itemCallback: ItemCallback<Any>) : LifecycleAdapter() {

    override fun getItemViewType(position: Int): Int {
        return ListUtils.getViewType(items[position]) ?: when(items[position]) {
            is HomeDashboardModel -> {
                // This number must match the 200 case in onCreateViewHolder; changing one without
                // the other builds the wrong holder or throws.
                200
            }
            is HomeDashboardAnonymousModel -> {
                201
            }
            else -> {
                // An item that neither ListUtils nor these branches recognise throws here, so
                // every submitted item needs a known type.
                throw Exception("Unknown item")
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindableHolder<*> {
        return ListUtils.createViewHolder(viewType, parent, itemCallback) ?: when(viewType) {
            200 -> {
                SummaryViewHolder(parent,itemCallback)
            }
            201 -> {
                CardViewHolder(parent,itemCallback)
            }
           else -> {
                throw Exception("Unknown viewType")
            }
        }
    }

    override fun onHolderAttached(holder: BindableHolder<*>) {
        super.onHolderAttached(holder)
        (holder.itemView.layoutParams as? StaggeredGridLayoutManager.LayoutParams)?.let {
            when(holder) {
                is CardViewHolder, is TextViewHolder, is SummaryViewHolder -> {
                    it.isFullSpan = true
                }

                else -> {
                }
            }
        }
    }

    /** Shows the dashboard's tiles, in place of those shown. */
    fun submitTiles(tiles: List<Any>) = submitItems(tiles, true)

    /** Adds one tile after those shown. */
    fun submitItem(item: Any) = submitItems(items + item, true)

    override fun createDiffCallback(oldItems: ArrayList<Any>, newItems: List<Any>): DiffUtil.Callback {
        return MultiTypeDiffCallback(
            oldItems,
            newItems,
            3
        )
    }
}
