/*
 * On each call builds either a RoadmapFlipperHelper for the provider when the type is 0, or, for
 * any other type, a scope that combines the background dispatcher with the provider's dispatcher.
 */
package app.widget

import coroutines.DispatcherRegistry
import coroutines.scopeOf

import fr.pritadex.myairport.app_main.appwidget.roadmaps.flipper.RoadmapFlipperAppWidgetProvider

class ProviderLambda(val member: RoadmapFlipperAppWidgetProvider, val memberType: Int) : () -> Any {
  override fun invoke(): Any = when (memberType) {
    0 -> RoadmapFlipperHelper(member)
    else -> scopeOf(DispatcherRegistry.background + member.dispatcher.value)
  }
}
