/*
 * Schedules recurring updates for the roadmaps list widget with REFRESH_ROADMAPS set to true and
 * both durations set to fifteen minutes, then records a screen view.
 */
package app.widget.roadmaps

import app.tracking3.ScreenName
import fr.pritadex.myairport.app_main.appwidget.roadmaps.list.RoadmapListAppWidgetProvider
import java.time.Duration

class ScheduleRoadmapWidgetUpdate(private val roadmapListAppWidgetProvider: RoadmapListAppWidgetProvider) {

    suspend operator fun invoke() {
        roadmapListAppWidgetProvider.scheduleAppWidgetUpdateUseCase.get().run {
            schedule(
                RoadmapListAppWidgetProvider::class.java,
                mapOf(
                    "REFRESH_ROADMAPS" to true
                ),
                Duration.ofMinutes(15L),
                Duration.ofMinutes(15L)
            )
        }

        // This runs only after schedule returns, so if scheduling throws, no screen view is
        // tracked.
        roadmapListAppWidgetProvider.sendScreenTrackingUseCase.get().trackScreenView(ScreenName.WIDGET_ROADMAPS_LIST)
    }
}
