/*
 * Cancels the scheduled updates keyed by the RoadmapListAppWidgetProvider class, fetching the
 * cancel use case through get() on each call.
 */
package app.widget.roadmaps

import fr.pritadex.myairport.app_main.appwidget.roadmaps.list.RoadmapListAppWidgetProvider

class CancelRoadmapWidgetUpdate(private val roadmapListAppWidgetProvider: RoadmapListAppWidgetProvider) {

    suspend operator fun invoke() {
        roadmapListAppWidgetProvider.cancelAppWidgetUpdateUseCase.get().cancelUpdate(RoadmapListAppWidgetProvider::class.java)
    }
}
