/*
 * Gathers destination and search history from the flight data source into one list for the collect
 * runner.
 */
package app.repository

import app.flight.FlightHistoryLocalSource
import app.sorting.SelectableComparator

class CollectLambda(
    private val owner: FlightRepositoryImpl,
) : suspend () -> Any {
    // Merges both histories, sorts them and keeps at most the first four entries.
    override suspend fun invoke(): Any {
        val list = ArrayList<Any?>()
        val history = owner.flightDataSource as FlightHistoryLocalSource
        val destinationHistory = history.destinationHistory
        if (destinationHistory != null) {
            list.addAll(destinationHistory)
        }
        val searchHistory = history.searchHistory
        if (searchHistory != null) {
            list.addAll(searchHistory)
        }
        // Sorting is skipped for zero or one entry, where order cannot change.
        if (list.size > 1) {
            list.sortWith(SelectableComparator(6))
        }
        // With six entries this yields indices 0 to 3; with two, both entries.
        return list.subList(0, minOf(4, list.size))
    }
}
