/*
 * Unwraps a successful airline result and pushes its logo URL into the view model's
 * loadingLiveData.
 */
package app.roadmap.viewmodel

import app.auth.Result2
import app.auth.Success
import fr.pritadex.myairport.core.domain.model.flight.Airline
import kotlinx.coroutines.CoroutineScope

class AirlineLogoUpdater(private val viewModel: RoadmapViewModel, private val airline: Result2<*>) : DomainLambda() {
    override suspend fun invoke(coroutineScope: CoroutineScope) {
        val url = (airline as Success).data as Airline
        // Skipping an equal value avoids notifying observers again with the same URL.
        if (this.viewModel.loadingLiveData.value != url.logoURL) {
            this.viewModel.loadingLiveData.setValue(url.logoURL);
        }
        return;
    }
}
