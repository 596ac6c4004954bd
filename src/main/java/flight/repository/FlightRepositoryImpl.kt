/*
 * Serves airline, destination, flight and search-history data by reading either cached entity
 * lists or a remote flight source and mapping the results into domain models. For airlines and
 * destinations, the DataSource argument picks the cache or the network branch. Flight details,
 * airline searches and flight lists always go to the network, and the two history reads only touch
 * the cache. Nothing here writes to a cache, and no call depends on an earlier one. A null from
 * either source comes back to the caller as null, not as an empty list.
 */
package flight.repository

import app.auth.DataSource
import app.cache.SecureCacheEntry
import app.flight.remote.FlightRemoteDataSource
import app.mapper.airlineFromEntity
import app.mapper.destinationFromEntity
import app.mapper.toAirline
import app.mapper.toDestination
import app.mapper.toFlight
import app.mapper.toFlightDetails
import fr.pritadex.myairport.core.domain.model.flight.FlightDetails
import app.util2.DateTimeUtils
import fr.pritadex.myairport.core.domain.model.flight.Airline
import fr.pritadex.myairport.core.domain.model.flight.Destination
import fr.pritadex.myairport.core.domain.model.flight.Flight
import fr.pritadex.myairport.core.domain.model.flight.HistorySearchDestination
import fr.pritadex.myairport.core.domain.model.flight.HistorySearchQuery
import fr.pritadex.myairport.framework.flight.datasource.cache.model.AirlineEntity
import fr.pritadex.myairport.framework.flight.datasource.cache.model.DestinationEntity
import fr.pritadex.myairport.framework.flight.datasource.cache.model.HistorySearchDestinationEntity
import fr.pritadex.myairport.framework.flight.datasource.cache.model.HistorySearchQueryEntity
import app.datasource.ConfigRemoteSource

/**
 * Each SecureCacheEntry holds a whole list, so every cache lookup below reads the full list with
 * get() and then filters or maps it in memory.
 */
class FlightRepositoryImpl(
    val destinationsCacheDao: SecureCacheEntry<List<DestinationEntity>>,
    val historySearchDestinationsCacheDao: SecureCacheEntry<List<HistorySearchDestinationEntity>>,
    val historySearchQueriesCacheDao: SecureCacheEntry<List<HistorySearchQueryEntity>>,
    private val companiesCacheDao: SecureCacheEntry<List<AirlineEntity>>,
    private val networkDao: FlightRemoteDataSource
) : ConfigRemoteSource {

    override suspend fun getAirline(source: DataSource, iataCode: String): Airline? {
        return when (source) {
            DataSource.CACHE -> {
                // A null cached list and a list with no matching code both give null. If two
                // entities share a code, find returns the first one in list order.
                companiesCacheDao.get().takeIf { it != null }.let {
                    it?.find { airlineEntity ->
                        airlineEntity.iataCode == iataCode
                    }?.airlineFromEntity()
                }
            }
            DataSource.NETWORK -> {
                networkDao.getAirline(iataCode)?.let { it.toAirline() }
            }
        }
    }

    override suspend fun getAirlines(source: DataSource): List<Airline>? {
        return when (source) {
            DataSource.CACHE -> {
                companiesCacheDao.get()?.map { it.airlineFromEntity() }
            }
            DataSource.NETWORK -> {
                // All three search parameters are null here, so what the full list holds depends
                // on how the remote source handles an unfiltered search.
                networkDao.searchAirlines(null, null, null)?.map { it.toAirline() }
            }
        }
    }

    override suspend fun getDestinations(source: DataSource): List<Destination>? {
        return when (source) {
            DataSource.CACHE -> {
                destinationsCacheDao.get()?.map { it.destinationFromEntity() }
            }
            DataSource.NETWORK -> {
                networkDao.getDestinations()?.map { it.toDestination() }
            }
        }
    }

    override suspend fun getFlightDetails(flightCompositeKey: String): FlightDetails? {
        // The composite key goes to the network unchanged, and a null response gives null details.
        return networkDao.getFlight(flightCompositeKey)?.let { it.toFlightDetails() }
    }

    /**
     * Get destination search history.
     */
    override fun getDestinationHistory(): ArrayList<HistorySearchDestination>? {
        // A missing cache entry gives null, while an empty cached list gives an empty ArrayList,
        // so callers can tell "never stored" apart from "no history".
        return when (val history = historySearchDestinationsCacheDao.get()) {
            null -> {
                null
            }
            else -> {
                // The list is sized to the cached list and keeps its order. For example, three
                // cached entries give three HistorySearchDestination items in the same order.
                ArrayList<HistorySearchDestination>(history.size).apply {
                    history.forEach {
                        // Inside with(it), the name this means the cached entity, so this@apply is
                        // needed to reach the list being filled.
                        with(it) {
                            this@apply.add(
                                HistorySearchDestination(
                                    destination = this.destination.destinationFromEntity(),
                                    timeStamp = this.timeStamp,
                                    count = this.count
                                )
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Get flight search history.
     */
    override fun getSearchHistory(): ArrayList<HistorySearchQuery>? {
        return when (val history = historySearchQueriesCacheDao.get()) {
            null -> null
            else -> {
                // The query, timestamp and count are copied as they are. Unlike the destination
                // history, nothing is mapped here.
                ArrayList<HistorySearchQuery>(history.size).apply {
                    history.forEach {
                        with(it) {
                            this@apply.add(
                                HistorySearchQuery(
                                    query = it.query, timeStamp = it.timeStamp, count = it.count
                                )
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Search airlines.
     * @return The result of airlines search.
     */
    override suspend fun searchAirlines(
        queryKey: String?,
        limit: String?,
        offset: String?
    ): List<Airline>? {
        // Limit and offset are passed through as strings, and the list keeps the order the remote
        // source returns.
        return networkDao.searchAirlines(queryKey, limit, offset)?.let { airlines ->
            ArrayList<Airline>(airlines.size).apply {
                airlines.forEach {
                    this.add(it.toAirline())
                }
            }
        }
    }

    override suspend fun getFlights(
        isDeparture: Boolean,
        dateTime: Long,
        from: String,
        to: String
    ): List<Flight>? {
        // Flights are built field by field here rather than through a mapper function. Only the
        // two date-time strings are converted.
        return networkDao.searchFlights(isDeparture, dateTime, from, to)?.let { flightsJson ->
            ArrayList<Flight>(flightsJson.size).apply {
                flightsJson.forEach {
                    this.add(
                        Flight(
                            compositeKey = it.compositeKey,
                            flightName = it.flightName,
                            departureIataCode = it.departureIataCode,
                            arrivalIataCode = it.arrivalIataCode,
                            departureAirportName = it.departureAirportName,
                            arrivalAirportName = it.arrivalAirportName,
                            statusLabel = it.statusLabel,
                            airlineName = it.airlineName,
                            terminalLongName = it.terminalLongName,
                            departureDateTime = it.departureDateTime?.let { DateTimeUtils.parseIsoDateTime(it) },
                            arrivalDateTime = it.arrivalDateTime?.let { DateTimeUtils.parseIsoDateTime(it) },
                            isDepartureTimeAvailable = it.isDepartureTimeAvailable,
                            isArrivalTimeAvailable = it.isArrivalTimeAvailable,
                            statusName = it.statusName
                        )
                    )
                }
            }
        }
    }
}
