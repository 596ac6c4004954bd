/*
 * Enables swipe-to-refresh only while the app bar's reported vertical offset is 0, meaning fully
 * expanded; any collapse disables it.
 */
package app.roadmap.callbacks

import fr.pritadex.myairport.app_main.roadmap.ui.RoadmapDetailsActivity
import com.google.android.material.appbar.AppBarLayout

class SwipeRefreshListener(private val activity: RoadmapDetailsActivity) : AppBarLayout.OnOffsetChangedListener {

    override fun onOffsetChanged(appBarLayout: AppBarLayout, newState: Int) {
        val isIdle = newState == 0
        activity.swipeRefreshLayout.setEnabled(isIdle)
    }

}
