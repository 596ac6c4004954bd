/*
 * Refreshes roadmaps only when isAppEnabled returns true; otherwise it logs a warning and nothing
 * is loaded.
 */
package app.widget.roadmaps

import app.logging.AppLogger
import fr.pritadex.myairport.app_main.appwidget.roadmaps.list.RoadmapListAppWidgetProvider

class RefreshRoadmapWidgetIfAccepted(private val roadmapListAppWidgetProvider: RoadmapListAppWidgetProvider) {

    suspend operator fun invoke() {
        // The check runs on every invoke, so once the terms are accepted, the next call refreshes
        // without any other change.
        if (roadmapListAppWidgetProvider.areTermsOfUseAcceptedUseCase.get().isAppEnabled())
            roadmapListAppWidgetProvider.refreshRoadmapsUseCase.get().loadRoadmaps()
        else
            AppLogger.warn("Widget (roadmaps list) cannot be refreshed until legal terms are accepted")
    }
}
