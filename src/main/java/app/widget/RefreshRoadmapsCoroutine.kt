/*
 * Loads roadmaps through the provider's refresh use case only when the terms-of-use use case
 * reports the app as enabled; otherwise it only logs that the refresh is blocked.
 */
package app.widget

import fr.pritadex.myairport.app_main.appwidget.roadmaps.flipper.RoadmapFlipperAppWidgetProvider

import app.logging.AppLogger

class RefreshRoadmapsCoroutine(private val provider: RoadmapFlipperAppWidgetProvider) {

  suspend operator fun invoke() {
    val areTermsOfUseAcceptedUseCase =
      provider.areTermsOfUseAcceptedUseCase.get()

    if (areTermsOfUseAcceptedUseCase.isAppEnabled()) {
      provider.refreshRoadmapsUseCase.get().loadRoadmaps()
    } else {
      AppLogger.log("Widget (roadmaps list) cannot be refreshed until legal terms are accepted")
    }
  }
}
