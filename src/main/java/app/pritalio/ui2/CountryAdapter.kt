/*
 * Chooses a row layout for each country entry. getItemViewType tags specific countries 100 and the
 * other entry 101, and onCreateViewHolder turns those same numbers back into view holders that
 * share one listener. The two methods must agree on the numbers; any other item class or view type
 * throws.
 */
package app.pritalio.ui2

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.callback.ItemCallback
import rptnmodel.RptnCountry
import fr.pritadex.myairport.app_pritalio.model.RptnCountryModel
import fr.pritadex.myairport.app_pritalio.model.RptnCountryOtherModel
import app.recycler.ItemListAdapter

class CountryAdapter(val listener: ItemCallback<RptnCountry>) : ItemListAdapter() {

    override fun getItemViewType(position: Int): Int {
        return when (items[position] as RptnCountry) {
            is RptnCountryModel -> 100
            is RptnCountryOtherModel -> 101
            else -> throw Exception("Unknown item")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            100 -> CountryViewHolder(parent, listener)
            101 -> OtherCountryViewHolder(parent, listener)
            else -> throw Exception("Unknown viewType")
        }
    }
}
