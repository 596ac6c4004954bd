/*
 * Changes a view's visibility to VISIBLE or GONE, chosen by id. Id 0 treats target as a
 * BaseSearchFragment and changes the clear button only after transitionEnded. Other ids treat it
 * as a RoadmapDetailsActivity.
 */
package app.poi.ui

import android.view.View
import fr.pritadex.myairport.app_main.roadmap.ui.RoadmapDetailsActivity

internal class VisibilityRunnable(private val target: Any, private val id: Int, private val visible: Boolean) : Runnable {
    override fun run() {
        when (id) {
            0 -> {
                val target = target as BaseSearchFragment
                if (target.transitionEnded) {
                    target.searchClearButton.visibility = if (visible) View.VISIBLE else View.GONE
                }
            }
            else -> {
                (target as RoadmapDetailsActivity).itineraryInfoTextView.visibility = if (visible) View.VISIBLE else View.GONE
            }
        }
    }
}
