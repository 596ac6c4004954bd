/*
 * Shows or hides three header views of the roadmap details screen when told to by image loading
 * callbacks.
 */
package app.roadmap.callbacks

import app.sheet.ImageLoadCallback
import fr.pritadex.myairport.app_main.roadmap.ui.RoadmapDetailsActivity

class ViewVisibilityListener(
    private val activity: RoadmapDetailsActivity
) : ImageLoadCallback {

    @Override
    override fun showViews() {
        // Showing is skipped once the activity's stateChanged flag is set; 0 is View.VISIBLE.
        if (!activity.stateChanged) {
            activity.flightNameLabelTextView.setVisibility(0)
            activity.flightAdditionalInfoContainer.setVisibility(0)
            activity.tilesDisplayModeContainer.setVisibility(0)
        }
    }

    @Override
    override fun hideViews() {
        // Hiding always applies; 4 is View.INVISIBLE, so the views keep their layout space.
        activity.flightNameLabelTextView.setVisibility(4)
        activity.flightAdditionalInfoContainer.setVisibility(4)
        activity.tilesDisplayModeContainer.setVisibility(4)
    }
}
