package app.widget

import fr.pritadex.myairport.app_main.appwidget.roadmaps.flipper.RoadmapFlipperAppWidgetProvider

import `j$`.time.Duration

import kotlin.Pair

import maps.singletonMapOf

import tracking.Screen

class ScheduleWidgetUpdateCoroutine(private val provider: RoadmapFlipperAppWidgetProvider) {

  suspend operator fun invoke() {
    provider.scheduleAppWidgetUpdateUseCase.get().schedule(
      RoadmapFlipperAppWidgetProvider::class.java,
      singletonMapOf(Pair("REFRESH_ROADMAPS", true)),
      Duration.ofMinutes(15L),
      Duration.ofMinutes(15L)
    )

    provider.sendScreenTrackingUseCase.get().trackScreenView(Screen.WIDGET_ROADMAPS_FLIPPER)
  }
}
