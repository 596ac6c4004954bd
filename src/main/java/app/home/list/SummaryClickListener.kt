/*
 * Forwards a click in SummaryViewHolder to its item callback, with index choosing both the view
 * reported and the model passed. Indexes 0 to 2 send the three rows with the points, loyalty card
 * and advantages models. Index 3, index 4, and any index above 4 send cardOne, cardTwo and
 * cardThree with entries 0, 1 and 2 of homeDashboardItemModel.
 */
package app.home.list

import android.view.View
import app.dashboard.model.HomeDashboardModel

class SummaryClickListener(private val holder: SummaryViewHolder, private val item: HomeDashboardModel, private val index: Int): View.OnClickListener {

    override fun onClick(view: View?) {
        // viewId holds the clicked view itself, not a resource id.
        val viewId = when(index) {
            0 -> {
                holder.rowOne
            }
            1 -> {
               holder.rowTwo
            }
            2 -> {
                holder.rowThree
            }
            3 -> {
                holder.cardOne
            }
            4 -> {
                holder.cardTwo
            }
            else -> {
                holder.cardThree
            }
        }
        holder.itemCallback.onItemClick(viewId,
            when (index) {
                0 -> {
                    item.homeDashboardPointsModel
                }

                1 -> {
                    item.homeDashboardLoyaltyCardModel
                }

                2 -> {
                    item.homeDashboardAdvantagesModel
                }

                3 -> {
                    item.homeDashboardItemModel[0]
                }

                4 -> {
                    item.homeDashboardItemModel[1]
                }

                else -> {
                    // A click with index 5 or above needs the list to hold three entries; with
                    // fewer, this indexing throws.
                    item.homeDashboardItemModel[2]
                }
            }
        )
    }
}
