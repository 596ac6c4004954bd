/*
 * Applies observed values to the roadmaps list screen, chosen by the integer given at
 * construction. Code 0 takes a DisplayMode, 1 takes a tile list, and any other code takes a
 * Boolean that swaps the add icon between its enabled and disabled drawables.
 */
package app.roadmap.callbacks

import fr.pritadex.myairport.R
import app.sheet.BaseActivity
import displaymode.DisplayMode
import fr.pritadex.myairport.app_main.roadmap.ui.RoadmapsActivity

class RoadmapsActivityObserver(private val activity: RoadmapsActivity, private val uiStateId: Int) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        when (uiStateId) {
            0 -> {
                val displayMode = value as DisplayMode
                activity.displayModeContainer.setDisplayMode(displayMode)
                // Once a display mode arrives, the pull-to-refresh spinner is stopped.
                activity.swipeRefreshLayout.isRefreshing = false
            }

            1 -> {
                val items = value as List<Any?>
                (activity.adapter as TilesAdapter).submitItems(items as List<Any>, true)
            }

            else -> {
                val isEnabled = value as Boolean
                BaseActivity.setIconButton(activity, if (isEnabled) { R.drawable.ic_nav_add } else { R.drawable.ic_nav_add_disabled })
            }
        }
    }
}
