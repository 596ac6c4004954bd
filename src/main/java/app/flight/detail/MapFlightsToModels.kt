/*
 * Turns domain flights into FlightModel rows tagged with the search's arrival or departure mode,
 * picks the row to focus on, and publishes both. The focus is the first row whose arrival or
 * departure time equals or follows the current minute. If no row matches, the last row is used.
 * The result is stored on viewModel.pendingQuery before PublishFilterResultLambda is used on
 * MainDispatcher.
 */
package app.flight.detail

import app.flightsearch.FlightResultsModel
import app.flightsearch.FlightSearchModel
import app.util.MainDispatcher
import fr.pritadex.myairport.app_flight.model.FlightModel
import fr.pritadex.myairport.core.domain.model.flight.Flight
import java.time.OffsetDateTime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

class MapFlightsToModels(
    private var viewModel: FlightSearchViewModel,
    private var selectionParams: FlightSearchModel,
    private var flights: List<Flight>

) {
    suspend fun invoke(scope: CoroutineScope) {
        // Input order is kept, so the scan below finds the earliest upcoming flight only if
        // flights arrive sorted by that time.
        val flightsUi = ArrayList<FlightModel>(flights.size).apply {
            for (flight in flights) {
                FlightModel(
                    compositeKey = flight.compositeKey,
                    flightName = flight.flightName,
                    departureIataCode = flight.departureIataCode,
                    arrivalIataCode = flight.arrivalIataCode,
                    departureAirportName = flight.departureAirportName,
                    arrivalAirportName = flight.arrivalAirportName,
                    statusLabel = flight.statusLabel,
                    airlineName = flight.airlineName,
                    terminalLongName = flight.terminalLongName,
                    departureDateTime = flight.departureDateTime,
                    arrivalDateTime = flight.arrivalDateTime,
                    isDepartureTimeAvailable = flight.isDepartureTimeAvailable,
                    isArrivalTimeAvailable = flight.isArrivalTimeAvailable,
                    statusName = flight.statusName
                ).apply {
                    // Every row gets the same isArrival from the search, and that value picks
                    // which time the scan compares.
                    isArrival = selectionParams.isArrival
                }.also { add(it) }
            }
        }
        var nextFlightIndex = 0
        selectionParams.let {
            var arrival = it.isArrival

            // Truncating to the minute keeps a 10:30 flight selected until 10:31: at 10:30:45 now
            // becomes 10:30:00, which equals the flight time. OffsetDateTime equality also needs
            // the same offset, while isAfter compares instants.
            var now = OffsetDateTime.now().withSecond(0).withNano(0)

            /* Find the next flight based on today's time */
            for (f in flightsUi) {
                // A null time never matches, so that row is passed over.
                if (arrival) {
                    /* Same minute */
                    if (f.arrivalDateTime == now) {
                        break
                    }
                    /* Next for the future */
                    else if (f.arrivalDateTime?.isAfter(now) == true) {
                        break
                    }
                } else {
                    /* Same minute */
                    if (f.departureDateTime == now) {
                        break
                    }
                    /* Next for the future */
                    else if (f.departureDateTime?.isAfter(now) == true) {
                        break
                    }
                }
                // Counts rows passed, so after a break it holds the matched row's index.
                nextFlightIndex++
            }
            /* No flight matched */
            if (nextFlightIndex >= flightsUi.size) nextFlightIndex = -1
        }
        /* If no next flight found from today, we get the last one */
        val lastIndex = flightsUi.lastIndex
        // Example: three flights, all in the past, leave the counter at 3, which becomes -1, so
        // index is lastIndex 2. An empty list also gives -1 and lastIndex -1, so index is -1.
        val index = if (nextFlightIndex < 0) lastIndex else nextFlightIndex
        FlightResultsModel(flightsUi, index).apply {
            // pendingQuery is set on the caller's dispatcher before results are published on main.
            viewModel.pendingQuery = this
            withContext(MainDispatcher) {
                PublishFilterResultLambda(viewModel, this@apply)
            }
        }

    }
}
