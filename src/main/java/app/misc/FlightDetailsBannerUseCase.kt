package app.misc

import app.language.CultureProvider
import dagger.Lazy
import fr.pritadex.myairport.core.domain.model.banner.Banner
import fr.pritadex.myairport.framework.banner.net.BannerApiService
import fr.pritadex.myairport.framework.banner.net.model.BannerFlightDetailsRequestJson
import java.time.OffsetDateTime
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * The partner banner of a flight's detail screen, chosen by the backend from the flight's
 * direction, terminal, airports and times.
 */
class FlightDetailsBannerUseCase(
    private val bannerApiService: BannerApiService,
    private val cultureProvider: Lazy<CultureProvider>
) {
    /** Emits the banner, or nothing when the backend has none for this flight. */
    operator fun invoke(
        isArrival: Boolean?,
        terminalCode: String?,
        departureIataCode: String?,
        arrivalIataCode: String?,
        departureDateTime: OffsetDateTime?,
        arrivalDateTime: OffsetDateTime?
    ): Flow<Banner> = flow {
        val request = BannerFlightDetailsRequestJson(
            isArrival, terminalCode, departureIataCode, departureDateTime?.toString(), arrivalDateTime?.toString(), arrivalIataCode
        )
        val json = bannerApiService.getFlightDetailsBanner(cultureProvider.get().fetchCultureName(), request).execute().body()
        json?.imageUrl?.let { emit(Banner(it, json.link.orEmpty(), json.title)) }
    }
}
