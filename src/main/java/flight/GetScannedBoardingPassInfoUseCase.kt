package flight

import app.auth.Result2
import app.flightsearch.AirlineSearchModel
import app.flightsearch.FlightSearchModel
import app.util2.DateTimeUtils
import fr.pritadex.myairport.core.domain.model.flight.Flight
import java.time.OffsetDateTime

/**
 * Finds today's flights of the destination or country read from a boarding pass, through the search use case.
 */
class GetScannedBoardingPassInfoUseCase(
    val searchFlightsUseCase: SearchFlightsUseCase
) {
    suspend operator fun invoke(data: AirlineSearchModel): Result2<List<Flight>> =
        searchFlightsUseCase(FlightSearchModel(false, DateTimeUtils.startOfDay(OffsetDateTime.now()),
            data.country?.country, data.destination?.destination, null))
}
