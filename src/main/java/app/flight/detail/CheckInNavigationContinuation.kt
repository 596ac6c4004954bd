/*
 * Outside instant apps, once flight details are loaded, navigates to a MapRoute holding the
 * check-in and boarding POI ids when a route is flagged available, and otherwise shows an error
 * dialog on the main dispatcher.
 */
package app.flight.detail

import android.content.Context
import app.navigation.MapRoute
import app.navigation.NavigationUtils2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CheckInNavigationContinuation(
    private val context: Context,
    private val viewModel: FlightDetailsViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Both an instant app and a null details value end the call with nothing shown.
        if (!this.context.packageManager.isInstantApp) {
            this.viewModel.getFlightDetailsLiveData().value?.let { flightDetailsModel ->
                if (this.viewModel.routeAvailableLiveData.value == true) {
                    NavigationUtils2.navigate(
                        MapRoute(
                            null, flightDetailsModel.checkInPoiId,
                            flightDetailsModel.boardingPoiId, null, 0
                        ),
                        this.context
                    )
                } else {
                    // Called from CheckInFlowContinuation, this code runs on the default
                    // dispatcher, so the dialog is moved to the main one.
                    withContext(
                        Dispatchers.Main,
                        ShowErrorToastContinuation(this.context)
                    )
                }
            }
        }
    }
}
