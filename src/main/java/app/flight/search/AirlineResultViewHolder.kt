/*
 * Binds the title of one search-list row, with a mode fixed at construction that picks the layout,
 * the title view id and how the bound item is cast and read. The constructor resolves the layout
 * and title view once through the companion lookups. bind then dispatches on the same mode into
 * bindSearchItem or bindDestinationItem, which switch on mode again. Each path stores the item in
 * the inherited item field before setting the text.
 */
package app.flight.search

import android.view.ViewGroup
import android.widget.TextView
import app.flightsearch.AirlineSearchAirlineModel
import app.flightsearch.AirlineSearchCountryModel
import app.flightsearch.DestinationItem
import app.flightsearch.FlightSearchHistoryQueryModel
import app.flightsearch.FlightSearchQueryModel
import app.flightsearch.SearchItem
import app.recycler.InflatedViewHolder
import app.callback.ItemCallback
import fr.pritadex.myairport.app_flight.model.AirlineLightModel

class AirlineResultViewHolder(
    val mode: Int,
    parent: ViewGroup,
    callback: ItemCallback<Any?>
) : InflatedViewHolder<Any?>(getContainerLayoutId(mode), parent, callback) {
    /**
     * The lookup must give an id that exists in the layout chosen for the same mode, or the
     * not-null assertion throws while the holder is built.
     */
    val titleView: TextView = itemView.findViewById<TextView>(getTitleViewId(mode))!!

    /**
     * Mode 0 expects an AirlineLightModel, 1 an airline search item, 2 a country search item, 3 a
     * history query, and 4 or any other value a query model. A null or mismatched item throws a
     * cast exception.
     */
    override fun bind(data: Any?) {
        when (this.mode) {
            0 -> {
                val model = data as AirlineLightModel
                this.item = model
                this.titleView.text = model.name
            }
            1 -> bindSearchItem(data as SearchItem)
            2 -> bindSearchItem(data as SearchItem)
            3 -> bindDestinationItem(data as DestinationItem)
            else -> bindDestinationItem(data as DestinationItem)
        }
    }

    fun bindSearchItem(item: SearchItem) {
        when (this.mode) {
            1 -> {
                this.item = item
                this.titleView.text = (item as AirlineSearchAirlineModel).airlineModel.name
            }
            else -> {
                this.item = item
                this.titleView.text = (item as AirlineSearchCountryModel).country
            }
        }
    }

    fun bindDestinationItem(item: DestinationItem) {
        when (this.mode) {
            3 -> {
                this.item = item
                this.titleView.text = (item as FlightSearchHistoryQueryModel).query
            }
            else -> {
                this.item = item
                this.titleView.text = (item as FlightSearchQueryModel).query
            }
        }
    }

    companion object {
        // Modes 0 and 1 share the same item layout
        private fun getContainerLayoutId(mode: Int): Int {
            return when (mode) {
                1 -> 2097348611
                2 -> 2097348613
                3 -> 2097348621
                4 -> 2097348624
                else -> 2097348611
            }
        }

        /**
         * Modes 3 and 4 resolve to the same title id, as do modes 0 and 1 through the else branch.
         * So mode 4 inflates its own layout but reads the title from the id it shares with mode 3.
         */
        private fun getTitleViewId(mode: Int): Int {
            return when (mode) {
                1 -> 2097283077
                2 -> 2097283091
                3 -> 2097283153
                4 -> 2097283153
                else -> 2097283077
            }
        }
    }
}
