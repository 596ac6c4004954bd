/*
 * Handles clicks on the roadmap details screen, choosing one of three actions by kind: opening
 * through the view model, going to airline details by IATA code, or starting a coroutine in the
 * view model's scope.
 */
package app.roadmap.callbacks

import android.view.View
import app.navigation.FlightAirlineDetailsRoute
import app.navigation.NavigationUtils2
import app.roadmap.viewmodel.ContextInitLambda
import androidx.lifecycle.viewModelScope
import fr.pritadex.myairport.app_main.roadmap.ui.RoadmapDetailsActivity
import kotlinx.coroutines.launch

class RoadmapClickListener(
    private val activity: RoadmapDetailsActivity,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                activity.viewModel.open(activity)
            }
            1 -> {
                // Navigate to airline details
                val airline = activity.viewModel.airline
                // With no airline loaded, the click does nothing.
                if (airline != null) {
                    NavigationUtils2.navigate(FlightAirlineDetailsRoute(airline.iataCode), activity)
                }
            }
            else -> {
                // Launch a coroutine in the view model's scope
                val viewModel = activity.viewModel
                // The coroutine belongs to viewModelScope, so it is cancelled when the view model
                // is cleared, and it receives its own coroutine scope.
                viewModel.viewModelScope.launch {
                    ContextInitLambda(activity, viewModel).invoke(this)
                }
            }
        }
    }
}
