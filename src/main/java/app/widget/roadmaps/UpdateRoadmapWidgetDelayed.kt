/*
 * Waits config_longAnimTime milliseconds, then asks the provider's widget to update with
 * REFRESH_ROADMAPS set to true.
 */
package app.widget.roadmaps

import android.content.Context
import fr.pritadex.myairport.app_main.appwidget.roadmaps.list.RoadmapListAppWidgetProvider
import kotlinx.coroutines.delay

class UpdateRoadmapWidgetDelayed(
    private val context: Context,
    private val roadmapListAppWidgetProvider: RoadmapListAppWidgetProvider
) {

    suspend operator fun invoke() {
        // The wait length comes from a platform resource and is treated as milliseconds. Because
        // delay suspends, cancelling during the wait skips the update.
        delay(context.resources.getInteger(android.R.integer.config_longAnimTime).toLong())
        roadmapListAppWidgetProvider.updateAppWidgetUseCase.get().update(
            RoadmapListAppWidgetProvider::class.java,
            mapOf("REFRESH_ROADMAPS" to true)
        )
    }

}
