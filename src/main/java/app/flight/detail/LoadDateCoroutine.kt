package app.flight.detail

import androidx.activity.ComponentActivity
import app.auth.EmptyResult
import app.auth.Result2
import app.auth.Success
import app.repository.FlightRepositoryImpl
import fr.pritadex.myairport.core.domain.model.flight.Flight
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.time.OffsetDateTime

/**
 * LoadDateCoroutine - Looks up the flight described by a code.
 *
 * Reads departure airport, arrival airport, carrier, flight number and day of year
 * from fixed positions of the code, decides from the airports (ORY/CDG) whether the
 * flight is a departure or an arrival, queries the flight repository and collects
 * the result.
 *
 * @param viewModel FlightSearchViewModel for state
 * @param dateCode Code holding the flight data at fixed positions
 * @param callback Passed on to the result handler
 */
internal class LoadDateCoroutine(
    private val viewModel: FlightSearchViewModel,
    private val dateCode: String,
    private val callback: ComponentActivity
) {
    suspend operator fun CoroutineScope.invoke() = withContext(Dispatchers.IO) {

        val holder = viewModel.getScannedBoardingPassInfoUseCase

        // The code must be at least 47 characters long, or substring throws. Each field is
        // fixed-width, trimmed of padding and lowercased before comparison.
        val origin = dateCode.substring(30, 33).trim().lowercase()
        val destination = dateCode.substring(33, 36).trim().lowercase()
        val airlineCode = dateCode.substring(36, 39).trim().lowercase()
        val flightNumber = dateCode.substring(39, 44).trim().lowercase()
        // Day of year of the flight
        val rawTimeMarker = dateCode.substring(44, 47).trim().lowercase().toIntOrNull()

        // Any blank field or a non-numeric day gives an empty result without querying the
        // repository.
        val airportResult: Result2<List<Flight>> = if (origin.isBlank() || destination.isBlank() || airlineCode.isBlank() || flightNumber.isBlank() || rawTimeMarker == null) {
            EmptyResult()
        } else {
            // Check departure and arrival airports
            val isArrival = when {
                // Origin is checked first, so a flight between ory and cdg counts as a departure.
                // When neither airport matches, the result is EmptyResult().
                origin == "ory" || origin == "cdg" -> false
                destination == "ory" || destination == "cdg" -> true
                else -> null
            }
            isArrival?.let { arrival ->
                val normalizedAirlineCode = "$airlineCode$flightNumber"
                val timeMarker = OffsetDateTime.now()
                // Keeps today's time and offset. A day outside the current year's range (such as
                // 366 in a non-leap year) throws DateTimeException.
                var dateTime = timeMarker.withDayOfYear(rawTimeMarker)
                // There is a two-day grace period. If today is day 100, day 99 stays in this year
                // while day 50 moves to next year.
                if (dateTime.isBefore(timeMarker.minusDays(2))) {
                    // A day already past belongs to next year
                    dateTime = dateTime.withYear(timeMarker.year + 1)
                }
                // Epoch milliseconds at second precision, e.g. 1_700_000_000 s becomes
                // 1_700_000_000_000 ms.
                val messageTimestamp = (dateTime.toEpochSecond()) * 1000
                val flightRepository = holder.searchFlightsUseCase.flightRepository as FlightRepositoryImpl
                val flightListResult = flightRepository.getFlights(
                    arrival,
                    messageTimestamp,
                    normalizedAirlineCode,
                    null
                )
                flightListResult
            } ?: EmptyResult()
        }

        // Collect flight list results
        val resultHandler = FlightListObserver(this, viewModel, callback)
        val currentFlightListHandler = DetailsStateObserver(viewModel)

        if (airportResult is Success) resultHandler(airportResult.data) else currentFlightListHandler(airportResult)
    }
}
