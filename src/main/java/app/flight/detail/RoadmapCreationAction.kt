/*
 * Starts following a flight from the details screen once details are loaded. An instant app opens
 * the roadmap route through a browsable VIEW intent carrying the composite key. When the view
 * model already holds a composite key, RoadmapCompositeKeyAction runs on Main. Otherwise
 * notification permission is requested, then RoadmapPermissionHandledAction runs on Main and
 * RoadmapFlightDetailsAction on IO, in that order.
 */
package app.flight.detail

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import app.navigation.HomeRoadmapRoute
import app.navigation.NavigationUtils2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

class RoadmapCreationAction(

    private var viewModel: FlightDetailsViewModel,
    private var activity: ComponentActivity
) {
    suspend fun invoke(scope: CoroutineScope) {
        // Without loaded flight details, nothing happens.
        val flightDetails = viewModel.getFlightDetailsLiveData().value ?: return
        val context = activity

        if (context.packageManager.isInstantApp) {
            activity.let { context ->
                val compositeKey = flightDetails.compositeKey
                (Intent(
                    Intent.ACTION_VIEW,
                    NavigationUtils2.buildUri(HomeRoadmapRoute(null, 0), context)
                ).addCategory(Intent.CATEGORY_BROWSABLE)).also {
                    val bundle = Bundle()
                    bundle.putString("roadmapCreationCompositeKey", compositeKey)
                    it.putExtras(bundle)
                    // Request code 333 marks this launch in the activity's result callback.
                    context.startActivityForResult(it, 333)
                }
            }
        } else if (viewModel.flightCompositeKey != null) {
            withContext(Dispatchers.Main) {
                RoadmapCompositeKeyAction(viewModel, context).invoke(this)
            }
        } else {
            // Runs before both context switches, so it precedes the two actions below.
            viewModel.handleRoadmapNotificationPermissionUseCase.requestPermission(context)
            withContext(Dispatchers.Main) {
                RoadmapPermissionHandledAction(viewModel).invoke(this)
            }
            withContext(Dispatchers.IO) {
                RoadmapFlightDetailsAction(viewModel, context, flightDetails).invoke(this)
            }
        }
    }
}
