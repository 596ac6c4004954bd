/*
 * Builds a flight-details request from the optional filters and passes it to the network fetcher.
 * If a reply comes back, it becomes a Banner. Both dates are sent as ISO strings. A null reply
 * gives a null banner, and a reply with no imageUrl or link throws.
 */
package app.banner.data

import app.banner.BannerFlightDetailsFetcher
import app.cache.PrefixedBookCache
import app.util2.toIsoString
import fr.pritadex.myairport.core.domain.model.banner.Banner
import fr.pritadex.myairport.framework.banner.net.model.BannerFlightDetailsRequestJson
import java.time.OffsetDateTime
import datasource.BannerDataSource

class BannerRepositoryImpl constructor(
        bannerCacheDao: PrefixedBookCache,
        val networkDao: BannerFlightDetailsFetcher
) : BannerDataSource {
    override suspend fun fetchBanner(isDeparture: Boolean?, airportCode: String?, airlineCode: String?, flightNumber: String?, dateMin: OffsetDateTime?, dateMax: OffsetDateTime?): Banner? {
        // dateMin becomes the isAfter bound and dateMax the isBefore bound. A null date stays null
        // in the request.
        val flightDetailsRequestJson = BannerFlightDetailsRequestJson(
                isDeparture = isDeparture,
                airportCode = airportCode,
                airlineCode = airlineCode,
                isAfter = dateMin?.toIsoString(),
                isBefore = dateMax?.toIsoString(),
                flightNumber = flightNumber
        )
        val fetchFlightDetails = networkDao.fetchFlightDetails(flightDetailsRequestJson)

        // A null reply returns null instead of throwing. A reply missing imageUrl or link throws
        // rather than yielding a Banner with a blank image or link.
        return fetchFlightDetails?.run {
            Banner(
                    imageUrl = imageUrl ?: throw Exception("imageUrl can not be null"),
                    link = link ?: throw Exception("link can not be null"),
                    title = title
            )
        }
    }

}
