package app.datasource

import fr.pritadex.myairport.core.domain.model.banner.Banner
import java.time.OffsetDateTime

/** The ad banner shown for one flight, from the backend. */
interface BannerDataSource {
    suspend fun fetchBanner(isDeparture: Boolean?, airportCode: String?, airlineCode: String?, flightNumber: String?, dateMin: OffsetDateTime?, dateMax: OffsetDateTime?): Banner?
}
