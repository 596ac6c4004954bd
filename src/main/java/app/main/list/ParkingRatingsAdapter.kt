/*
 * Lists parking ratings with two row kinds, and loading more pages depends on binding.
 * ParkingRatingModel maps to view type 100 and a ratings holder. ParkingRatingPlaceholder maps to
 * type 101 and a placeholder holder. Binding a placeholder asks the activity's view model for the
 * next page.
 */
package app.main.list

import android.view.ViewGroup
import app.parking.ParkingRatingPlaceholder
import app.parking.RatingItem
import app.recycler.BindableHolder
import app.recycler.InflatedViewHolder
import app.recycler.ItemListAdapter
import fr.pritadex.myairport.app_main.booking.parking.model.ParkingRatingModel

class ParkingRatingsAdapter(val owner: RatingItemClickListener) : ItemListAdapter() {

    override fun getItemViewType(position: Int): Int {
        // Any other RatingItem subtype throws here, and onCreateViewHolder throws for any type
        // other than 100 or 101.
        return when (items[position] as RatingItem) {
            is ParkingRatingModel -> 100
            is ParkingRatingPlaceholder -> 101
            else -> throw Exception("Unknown item")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InflatedViewHolder<*> {
        return when (viewType) {
            // Type 0 selects the default placeholder layout in that holder.
            101 -> ParkingRatingPlaceholderViewHolder(parent, 0)
            100 -> ParkingRatingViewHolder(parent)
            else -> throw Exception("Unknown viewType")
        }
    }

    override fun bindItem(holder: BindableHolder<Any>, position: Int) {
        super.bindItem(holder, position)
        // Each bind of a placeholder calls loadNextPage, so the call repeats whenever that row is
        // bound again, for example after scrolling away and back.
        if (items[position] is ParkingRatingPlaceholder) {
            with(owner) { activity.viewModel.loadNextPage() }
        }
    }
}
