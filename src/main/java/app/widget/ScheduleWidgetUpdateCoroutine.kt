/*
 * Schedules updates of the RoadmapFlipperAppWidgetProvider widgets with REFRESH_ROADMAPS set to
 * true, passing 15 minutes for both durations. Once scheduling returns, it records a screen view
 * for the roadmaps flipper widget.
 */
package app.widget

import fr.pritadex.myairport.app_main.appwidget.roadmaps.flipper.RoadmapFlipperAppWidgetProvider

import java.time.Duration

import kotlin.Pair



import app.tracking3.ScreenName

class ScheduleWidgetUpdateCoroutine(private val provider: RoadmapFlipperAppWidgetProvider) {

  suspend operator fun invoke() {
    provider.scheduleAppWidgetUpdateUseCase.get().schedule(
      RoadmapFlipperAppWidgetProvider::class.java,
      mapOf(Pair("REFRESH_ROADMAPS", true)),
      Duration.ofMinutes(15L),
      Duration.ofMinutes(15L)
    )

    provider.sendScreenTrackingUseCase.get().trackScreenView(ScreenName.WIDGET_ROADMAPS_FLIPPER)
  }
}
