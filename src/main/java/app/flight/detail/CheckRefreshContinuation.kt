package app.flight.detail

import android.content.Context
import fr.pritadex.myairport.app_flight.model.FlightDetailsModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CheckRefreshContinuation(
    private val viewModel: FlightDetailsViewModel,
    private val context: Context,
    private val flightDetails: FlightDetailsModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The banner is fetched only when none is shown yet and the app is not an instant app.
        if (this.viewModel.bannerLiveData.value == null &&
            !this.context.packageManager.isInstantApp
        ) {
            // The use case runs on IO, and each banner is switched back to Main when it is
            // published.
            withContext(
                Dispatchers.IO,
                FlightDetailsLoadContinuation(this.viewModel, this.flightDetails)
            )
        }
    }
}
