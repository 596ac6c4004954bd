package app.flight.detail

import android.content.Context
import android.net.Uri
import fr.pritadex.myairport.R
import app.navigation.NavigationUtils2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CheckInNavigationContinuation(
    private val context: Context,
    private val viewModel: FlightDetailsViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Nothing happens when the device state is enabled or no flight details are loaded yet.
        if (!this.context.packageManager.isInstantApp) {
            this.viewModel.getFlightDetailsLiveData().value?.let { flightDetailsModel ->
                if (this.viewModel.routeAvailableLiveData.value == true) {
                    // The route carries both the check-in and boarding POI ids of the loaded
                    // flight.
                    NavigationUtils2.openUri(
                        Uri.parse(context.getString(R.string.uri) + "map").buildUpon().appendQueryParameter("poiStart", flightDetailsModel.checkInPoiId)
                            .appendQueryParameter("poiEnd", flightDetailsModel.boardingPoiId).build(),
                        this.context, null
                    )
                } else {
                    // The dialog needs the main thread, while this code runs on Default.
                    withContext(
                        Dispatchers.Main,
                        ShowErrorToastContinuation(this.context)
                    )
                }
            }
        }
    }
}
