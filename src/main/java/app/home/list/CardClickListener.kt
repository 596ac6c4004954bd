/*
 * Forwards a click on one of CardViewHolder's two cards to the holder's item callback. Index 0
 * sends firstCard with entry 0 of homeDashboardItemModel; any other index sends secondCard with
 * entry 1.
 */
package app.home.list

import android.view.View
import app.dashboard.model.HomeDashboardAnonymousModel

class CardClickListener(private val holder: CardViewHolder, private val item: HomeDashboardAnonymousModel, private val index: Int): View.OnClickListener {

    override fun onClick(view: View?) {
        when(index) {
            0 -> {
                item.homeDashboardItemModel[0].let {
                    val cardView = holder.firstCard
                    holder.itemCallback.onItemClick(cardView,it)
                }
            }
            else -> {
                // A click needs the list to hold at least two entries; with fewer, this indexing
                // throws.
                item.homeDashboardItemModel[1].let {
                    val cardView = holder.secondCard
                    holder.itemCallback.onItemClick(cardView,it)
                }
            }
        }

    }
}
