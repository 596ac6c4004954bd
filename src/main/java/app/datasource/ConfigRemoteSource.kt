/*
 * Declares the flight data calls. The airline, destination, flight-detail and flight-search calls
 * are suspend functions. The two history getters, inherited from FlightHistoryLocalSource, are
 * plain functions that return mutable ArrayLists or null.
 */
package app.datasource

import app.auth.DataSource
import app.flight.FlightHistoryLocalSource
import fr.pritadex.myairport.core.domain.model.flight.Airline
import fr.pritadex.myairport.core.domain.model.flight.Destination
import fr.pritadex.myairport.core.domain.model.flight.Flight
import fr.pritadex.myairport.core.domain.model.flight.FlightDetails
import fr.pritadex.myairport.core.domain.model.flight.HistorySearchDestination
import fr.pritadex.myairport.core.domain.model.flight.HistorySearchQuery

/** Flights, airlines, destinations and the search history, from the cache or the backend. */
interface ConfigRemoteSource : FlightHistoryLocalSource {
    /**
     * Only getAirline, getAirlines and getDestinations take a DataSource. getFlightDetails,
     * searchAirlines and getFlights take none. searchAirlines takes its limit and offset as
     * nullable strings rather than numbers.
     */
    suspend fun getAirline(source: DataSource, iataCode: String): Airline?
    suspend fun getAirlines(source: DataSource): List<Airline>?
    suspend fun getDestinations(source: DataSource): List<Destination>?
    suspend fun getFlightDetails(flightCompositeKey: String): FlightDetails?
    override fun getDestinationHistory(): ArrayList<HistorySearchDestination>?
    override fun getSearchHistory(): ArrayList<HistorySearchQuery>?
    suspend fun searchAirlines(queryKey: String?, limit: String?, offset: String?): List<Airline>?
    suspend fun getFlights(isDeparture: Boolean, dateTime: Long, from: String, to: String): List<Flight>?
}
