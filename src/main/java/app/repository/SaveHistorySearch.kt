/*
 * Records one search in the flight cache's history: a destination, or a free-text query when no
 * destination is given; if both are null, nothing is saved. Each branch loads at most the first
 * five cached entries. It then raises the count and timestamp of a matching entry, or puts a new
 * entry with count 1 at the front. Finally it saves the whole list as entities through the
 * matching cache DAO. One current time is taken before either branch and is used for every update
 * in that call.
 */
package app.repository

import flight.repository.FlightRepositoryImpl as FlightCacheDataSource
import app.mapper.DomainMapper.Companion.toDestinationEntity
import fr.pritadex.myairport.core.domain.model.flight.Destination
import fr.pritadex.myairport.core.domain.model.flight.HistorySearchDestination
import fr.pritadex.myairport.core.domain.model.flight.HistorySearchQuery
import fr.pritadex.myairport.framework.flight.datasource.cache.model.HistorySearchDestinationEntity
import fr.pritadex.myairport.framework.flight.datasource.cache.model.HistorySearchQueryEntity

internal class SaveHistorySearch(
    private val historySource: FlightRepositoryImpl,
    private val destination: Destination?,
    private val query: String?
) {

    suspend operator fun invoke() {
        val now = System.currentTimeMillis()
        (historySource.flightDataSource as FlightCacheDataSource).apply {
            if (destination != null) {
                val list = ArrayList<HistorySearchDestination>()
                val fromCache = getDestinationHistory()?.let {
                    val size = it.size
                    // Keeps at most five cached entries: a history of 8 keeps indexes 0 to 4, and
                    // a history of 3 keeps all 3. A null history leaves the list empty.
                    val toIndex = if (5 > size) {
                        size
                    } else {
                        5
                    }
                    it.subList(0, toIndex)
                }
                fromCache?.also { list.addAll(it) }

                val historySearchDestination =
                    list.firstOrNull { it.destination == destination }
                // A matching entry is updated in place and keeps its position, so only new entries
                // move to the front.
                if (historySearchDestination != null) {
                    historySearchDestination.count++
                    historySearchDestination.timeStamp = now
                } else {
                    val newHistory = HistorySearchDestination(destination, now, 1)
                    // The new entry is inserted at the front after the cap, so up to six entries
                    // can be saved, for example five cached entries plus this new one.
                    list.add(0, newHistory)
                }

                historySearchDestinationsCacheDao.save(ArrayList<HistorySearchDestinationEntity>(list.size).apply {
                    list.forEach {
                        add(
                            HistorySearchDestinationEntity(
                                toDestinationEntity(it.destination),
                                it.timeStamp,
                                it.count
                            )
                        )
                    }
                })
            } else if (query != null) {
                var list = ArrayList<HistorySearchQuery>()
                // Applies the same five-entry cap as the destination branch, here to the query
                // history.
                val fromCache = getSearchHistory()?.let {
                    val size = it.size
                    val toIndex = if (5 > size) {
                        size
                    } else {
                        5
                    }
                    it.subList(0, toIndex)
                }
                fromCache?.also { list.addAll(it) }

                val historySearchQuery =
                    list.firstOrNull { it.query == query }
                if (historySearchQuery != null) {
                    historySearchQuery.count++
                    historySearchQuery.timeStamp = now
                } else {
                    val newHistory = HistorySearchQuery(query, now, 1)
                    list.add(0, newHistory)
                }

                historySearchQueriesCacheDao.save(ArrayList<HistorySearchQueryEntity>(list.size).apply {
                    list.forEach {
                        add(
                            HistorySearchQueryEntity(
                                it.query,
                                it.timeStamp,
                                it.count
                            )
                        )
                    }
                })
            }
        }
    }
}
