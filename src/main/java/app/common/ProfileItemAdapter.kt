/*
 * Maps each item's class in the points lists to a view type and builds the matching view holder.
 * The adapter's view types (100 to 102) are separate from ProfileItemViewHolder's own constants (0
 * to 2), and onCreateViewHolder translates one into the other.
 */
package app.common

import android.view.ViewGroup

import app.booking.ui.ItemViewHolder
import app.profile.model.PointsSummaryItem
import app.profile.model.ProfileEarningPoint
import app.profile.model.ProfileEarningPointModel
import app.profile.model.ProfileHistoryPointModel
import app.recycler.InflatedViewHolder
import app.recycler.ItemListAdapter

class ProfileItemAdapter : ItemListAdapter() {

    override fun getItemViewType(position: Int): Int {
        // Every item must be a ProfileEarningPoint or this cast throws. For example, a
        // ProfileHistoryPointModel gives 101, which later creates a POINT_HISTORY holder.
        return when (items[position] as ProfileEarningPoint) {
            is ProfileEarningPointModel -> TYPE_EARNING_HISTORY
            is ProfileHistoryPointModel -> TYPE_POINT_HISTORY
            is PointsSummaryItem -> TYPE_SUMMARY
            else -> throw Exception("Unknown item")
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): InflatedViewHolder<*> {
        return when (viewType) {
            TYPE_EARNING_HISTORY -> ProfileItemViewHolder(parent, ProfileItemViewHolder.EARNING_HISTORY)
            TYPE_POINT_HISTORY -> ProfileItemViewHolder(parent, ProfileItemViewHolder.POINT_HISTORY)
            // Summary rows use a different holder class, not ProfileItemViewHolder.
            TYPE_SUMMARY -> ItemViewHolder(parent, 7)
            else -> throw Exception("Unknown viewType")
        }
    }

    companion object {
        const val TYPE_EARNING_HISTORY = 100
        const val TYPE_POINT_HISTORY = 101
        const val TYPE_SUMMARY = 102
    }
}
