/*
 * Rebuilds the home tiles list from a received tile group. When the captured network state came
 * from the network, it first reloads roadmaps and updates both roadmap app widgets.
 */
package app.flow2

import android.content.Context
import app.auth.DataSource
import app.auth.Result2
import fr.pritadex.myairport.app_main.appwidget.roadmaps.flipper.RoadmapFlipperAppWidgetProvider
import fr.pritadex.myairport.app_main.appwidget.roadmaps.list.RoadmapListAppWidgetProvider
import fr.pritadex.myairport.core.domain.model.home.HomeTilesGroup
import fr.pritadex.myairport.core.domain.model.profile.User

class HomeTilesUpdateLambda(
    private val networkState: Result2<*>,
    private val owner: HomeDashboardViewModel,
    private val context: Context,
    private val user: User?
) {

    suspend operator fun invoke(homeTilesGroup: HomeTilesGroup) {
        // Only network-sourced results trigger the roadmap reload and the widget updates. Results
        // from any other source go straight to rebuilding the tiles.
        if (networkState.source == DataSource.NETWORK) {
            owner.refreshRoadmapsUseCase.loadRoadmaps()
            val appWidgetUpdater = owner.updateAppWidgetUseCase
            appWidgetUpdater.update(RoadmapListAppWidgetProvider::class.java, null)
            appWidgetUpdater.update(RoadmapFlipperAppWidgetProvider::class.java, null)
        }
        owner.buildHomeTilesList(context, user, homeTilesGroup)
    }
}
