/*
 * Extends the activity's floating action button when dy is negative and shrinks it when dy is
 * positive. A dy of zero leaves it unchanged.
 */
package app.roadmap.callbacks

import androidx.recyclerview.widget.RecyclerView
import fr.pritadex.myairport.app_main.roadmap.ui.RoadmapsActivity

class RoadmapsScrollListener(private val activity: RoadmapsActivity) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        if (dy < 0) {
            activity.extendedFab.extend()
        } else if (dy > 0) {
            activity.extendedFab.shrink()
        }
    }
}
