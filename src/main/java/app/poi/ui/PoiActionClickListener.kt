/*
 * Handles two actions on a POI details screen, chosen by index. Index 0 passes the shown POI to
 * the details view model through HandleSelectedPoiLambda via DomainMapper.launchWithContext, with
 * errors routed to eventLiveData. Any other index opens the map route for the POI currently held
 * in poiModelLiveData.
 */
package app.poi.ui

import android.view.View
import app.syronor.bookmarks.HandleSelectedPoiLambda
import app.mapper.DomainMapper
import app.navigation.MapRoute
import app.navigation.NavigationUtils2
import app.startup2.ErrorHandler
import fr.pritadex.myairport.app_main.poi.model.SyroNorModel
import fr.pritadex.myairport.app_main.poi.ui.PoiDetailsActivity
import scopes.ViewModelScopes

class PoiActionClickListener(
    val activity: PoiDetailsActivity,
    val index: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (index) {
            0 -> {
                val viewModel = activity.poiDetailsViewModel
                // Reads poi and poiId from the activity at click time, so the values used are the
                // current ones, not those present when the listener was built.
                val poi = activity.poi
                val poiId = activity.poiId
                with(viewModel) {
                    DomainMapper.launchWithContext(
                        ViewModelScopes.scopeOf(this),
                        ErrorHandler(eventLiveData),
                        HandleSelectedPoiLambda(poi, this, poiId, null),
                        2
                    )
                }
            }
            else -> {
                val poi = activity.poiDetailsViewModel.poiModelLiveData.value as SyroNorModel?
                if (poi != null) {
                    NavigationUtils2.navigate(
                        MapRoute(poi.id, null, null, null, 126),
                        activity
                    )
                }
            }
        }
    }
}
