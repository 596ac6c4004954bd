/*
 * Switches to the main dispatcher for each banner it receives and builds a PublishBannerLambda
 * from the view model and that banner.
 */
package app.flight.detail

import fr.pritadex.myairport.core.domain.model.banner.Banner
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class BannerCollectContinuation(
    private val viewModel: FlightDetailsViewModel
) : suspend (Banner) -> Unit {
    override suspend fun invoke(banner: Banner) {
        withContext(Dispatchers.Main) { PublishBannerLambda(this@BannerCollectContinuation.viewModel, banner) }
    }
}
