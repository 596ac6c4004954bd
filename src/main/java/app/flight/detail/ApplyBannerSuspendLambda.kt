package app.flight.detail

import app.banner2.BannerModel
import kotlinx.coroutines.CoroutineScope

/**
 * Shows the resolved partner banner under the search form; runs on the main thread.
 */
class ApplyBannerSuspendLambda(
    private val viewModel: FlightSearchViewModel,
    private val banner: BannerModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.boardingPassResult.value = banner
    }
}
