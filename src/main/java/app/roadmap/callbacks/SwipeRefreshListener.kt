package app.roadmap.callbacks

import fr.pritadex.myairport.app_main.roadmap.ui.RoadmapDetailsActivity
import widget.StateChangeListener

class SwipeRefreshListener(private val activity: RoadmapDetailsActivity) : StateChangeListener {

    override fun onCreate(newState: Int) {
        // Pull-to-refresh stays enabled only while newState is 0; any other state disables it.
        val isIdle = newState == 0
        activity.swipeRefreshLayout.setEnabled(isIdle)
    }

}
