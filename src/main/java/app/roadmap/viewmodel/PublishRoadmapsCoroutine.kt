/*
 * Stores the mapped models in the view model's isLoading holder, then, for network results only,
 * asks both roadmap widget providers to update.
 */
package app.roadmap.viewmodel

import app.auth.DataSource
import app.auth.Result2
import fr.pritadex.myairport.app_main.roadmap.model.RoadmapModel
import fr.pritadex.myairport.app_main.appwidget.roadmaps.flipper.RoadmapFlipperAppWidgetProvider
import fr.pritadex.myairport.app_main.appwidget.roadmaps.list.RoadmapListAppWidgetProvider

fun PublishRoadmapsCoroutine(viewModel: RoadmapViewModel2, roadmaps: List<RoadmapModel>, source: Result2<*>) {
    viewModel.isLoading.value = roadmaps
    // Widgets only need a refresh when fresh data came from the network
    if (source.source == DataSource.NETWORK) {
        // The list provider is updated before the flipper provider, each through its own get()
        // call and with null as the second argument.
        viewModel.updateAppWidgetUseCase.get().update(RoadmapListAppWidgetProvider::class.java, null)
        viewModel.updateAppWidgetUseCase.get().update(RoadmapFlipperAppWidgetProvider::class.java, null)
    }
}
