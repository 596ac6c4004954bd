package app.widget.roadmaps

import Aa.b_2
import fr.pritadex.myairport.app_main.appwidget.roadmaps.list.RoadmapListAppWidgetProvider

class RefreshRoadmapWidgetIfAccepted(private val roadmapListAppWidgetProvider: RoadmapListAppWidgetProvider) {

    suspend operator fun invoke() {
        // Without accepted terms nothing is loaded; the refresh is only logged as refused.
        if (roadmapListAppWidgetProvider.areTermsOfUseAcceptedUseCase.get().isAppEnabled())
            roadmapListAppWidgetProvider.refreshRoadmapsUseCase.get().loadRoadmaps()
        else
            b_2.a.g("Widget (roadmaps list) cannot be refreshed until legal terms are accepted")
    }
}
