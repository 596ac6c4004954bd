/*
 * Asks the provider's cancel-update use case to cancel updates registered for the
 * RoadmapFlipperAppWidgetProvider class.
 */
package app.widget

import fr.pritadex.myairport.app_main.appwidget.roadmaps.flipper.RoadmapFlipperAppWidgetProvider

class CancelWidgetUpdateCoroutine(private val provider: RoadmapFlipperAppWidgetProvider) {
  suspend operator fun invoke() {
    provider.cancelAppWidgetUpdateUseCase.get().cancelUpdate(RoadmapFlipperAppWidgetProvider::class.java)
  }
}
