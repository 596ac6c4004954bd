/*
 * Builds the filter options from the pending query's flights and publishes them on the main
 * thread. One output is a flat list where each airport is followed by its terminals, the other a
 * set of airline entries. Airport names and terminal names are de-duplicated and sorted
 * alphabetically through TreeMap and TreeSet.
 */
package app.flight.detail

import app.flightsearch.FilterItem
import app.flightsearch.FlightResultsFilterAirlineModel
import app.flightsearch.FlightResultsFilterAirportModel
import app.flightsearch.FlightResultsFilterTerminalModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.TreeMap
import java.util.TreeSet

internal suspend fun BuildFilterOptionsLambda(viewModel: FlightSearchViewModel) {
    val flightList: MutableList<FilterItem> = mutableListOf()
    val airlineSortMap: MutableSet<FlightResultsFilterAirlineModel> = mutableSetOf()
    // Terminals grouped by airport name
    var tempMap: MutableMap<String, MutableSet<String>> = mutableMapOf()
    viewModel.pendingQuery?.flights?.let {
        for (result in it) {
            // The airport choice matches ApplyFilterLambda: the arrival airport for arrivals, the
            // departure airport otherwise. Flights with no airport name or no terminal are
            // skipped, so an airport is listed only if at least one of its flights has a terminal.
            val name = if (result.isArrival == true) result.arrivalAirportName else result.departureAirportName
            if (name != null) {
                result.terminalLongName?.let { terminal ->
                    tempMap[name]?.add(terminal) ?: run { tempMap[name] = setOf(terminal).toMutableSet() }
                }
            }
        }
    }
    // Sort airports and their terminals alphabetically
    tempMap = TreeMap(tempMap)
    for (s in tempMap.keys) {
        val localSet = tempMap[s]?.let { TreeSet<String>(it) } ?: mutableSetOf()
        tempMap[s] = localSet
    }
    // Example: the map B→{T2, T1}, A→{T1} produces the list A, T1, B, T1, T2.
    for (s in tempMap.keys) {
        flightList.add(FlightResultsFilterAirportModel(s))
        tempMap[s]?.forEach { it1 -> flightList.add(FlightResultsFilterTerminalModel(it1)) }
    }

    // Flights with a null airlineName are dropped. Sorting happens later, in
    // PublishFilterOptionsLambda.
    viewModel.pendingQuery?.flights?.let {
        for (result in it.mapNotNull { it1 -> it1.airlineName }) {
            airlineSortMap.add(FlightResultsFilterAirlineModel(result))
        }
    }

    withContext(Dispatchers.Main) { PublishFilterOptionsLambda(viewModel, flightList, airlineSortMap) }
}
