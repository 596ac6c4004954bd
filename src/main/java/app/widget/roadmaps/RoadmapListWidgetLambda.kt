/*
 * Mode 0 returns a RoadmapListItemsFactory for the provider. Any other mode returns a
 * CoroutineScope combining T_2.a with the provider's job.
 */
package app.widget.roadmaps

import I9.T_2
import fr.pritadex.myairport.app_main.appwidget.roadmaps.list.RoadmapListAppWidgetProvider
import kotlinx.coroutines.CoroutineScope

class RoadmapListWidgetLambda(private val roadmapListAppWidgetProvider: RoadmapListAppWidgetProvider, private val mode: Int): () -> Any {
    override fun invoke(): Any {
        // Every nonzero mode, including negative ones, yields the scope, and because the result is
        // typed Any, callers must cast it.
        return when (mode) {
            0 -> RoadmapListItemsFactory(roadmapListAppWidgetProvider)
            // scope for the widget's background work
            else -> CoroutineScope(T_2.a + roadmapListAppWidgetProvider.job)
        }
    }
}
