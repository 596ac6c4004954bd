/*
 * Suspends for the platform's long animation time, read from the context's resources, then asks
 * the provider's use case to update the widgets with REFRESH_ROADMAPS set to true. If the
 * coroutine is cancelled during the wait, no update is requested.
 */
package app.widget

import kotlinx.coroutines.delay

import android.content.Context

import fr.pritadex.myairport.app_main.appwidget.roadmaps.flipper.RoadmapFlipperAppWidgetProvider

import kotlin.Pair



class DelayedWidgetUpdateCoroutine(
  private val context: Context,
  private val provider: RoadmapFlipperAppWidgetProvider
) {
  suspend operator fun invoke() {
    val longAnimTime = context.resources.getInteger(android.R.integer.config_longAnimTime).toLong()
    delay(longAnimTime)
    provider.updateAppWidgetUseCase.get().update(
      RoadmapFlipperAppWidgetProvider::class.java,
      mapOf(Pair("REFRESH_ROADMAPS", true))
    )
  }
}
