/*
 * Fetches the flight-details banner by handing the executor's executeRequest a block that reads
 * the culture name from the lazily supplied provider and calls the banner API with it and the
 * request body, returning the nullable BannerJson that executeRequest yields.
 */
package app.banner

import app.language.CultureProvider as GetCultureCodeUseCase
import dagger.Lazy as InstanceSupplier
import fr.pritadex.myairport.framework.banner.net.BannerApiService
import fr.pritadex.myairport.framework.banner.net.model.BannerFlightDetailsRequestJson
import fr.pritadex.myairport.framework.banner.net.model.BannerJson
import app.network.NetworkErrorClassifier as RetrofitRequestExecutor

public class BannerFlightDetailsFetcher public constructor(
    private val apiService: BannerApiService,
    private val getCultureCodeUseCase: InstanceSupplier<GetCultureCodeUseCase>,
    private val retrofitRequestExecutor: RetrofitRequestExecutor,
) {
    // The culture code is fetched inside the executor so its failures are reported as network errors
    public suspend fun fetchFlightDetails(flightDetailsRequest: BannerFlightDetailsRequestJson): BannerJson? =
        retrofitRequestExecutor.executeRequest {
            // get() on the dagger Lazy supplier obtains the culture provider only when a request
            // actually runs, not when the fetcher is constructed.
            apiService.getFlightDetailsBanner(getCultureCodeUseCase.get().fetchCultureName(), flightDetailsRequest)
        }
}
