/*
 * Publishes a banner by assigning it to the view model's bannerLiveData.
 */
package app.flight.detail

import fr.pritadex.myairport.core.domain.model.banner.Banner

internal fun PublishBannerLambda(
    viewModel: FlightDetailsViewModel,
    banner: Banner,
) {
    viewModel.bannerLiveData.value = banner
}
