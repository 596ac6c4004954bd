/*
 * Routes search results into a FlightSearchViewModel according to a kind code. For destinations,
 * it stores the list and, if search text is waiting, rebuilds the suggestions on
 * Dispatchers.Default from matching history entries and destinations. It then publishes them on
 * the main thread. Finally, unless the loading state equals FlightError(null), it runs
 * FlightClearedNotifier on the main thread.
 */
package app.flight.detail

import androidx.lifecycle.viewModelScope
import app.auth.Result2
import app.auth.Success
import app.flightsearch.FlightSearchDestinationModel
import app.flightsearch.FlightSearchHistoryDestinationModel
import app.flightsearch.FlightSearchHistoryQueryModel
import app.flightsearch.FlightSearchQueryModel
import app.mapper.DomainMapper
import fr.pritadex.myairport.core.domain.model.flight.Destination
import fr.pritadex.myairport.core.domain.model.flight.HistorySearchDestination
import fr.pritadex.myairport.core.domain.model.flight.HistorySearchQuery
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector

internal class SearchStateCollector(private val searchViewModel: FlightSearchViewModel, private val kind: Int) : FlowCollector<Result2> {

	override suspend fun emit(value: Result2) = collectState(value)

	// kind 0 stores the airlines; any other kind stores the destinations and refreshes the suggestions
	suspend fun collectState(value: Result2)
	{
		// Kind 0 returns early for every result, so the final loading check never runs for
		// airlines, and results other than Success are dropped.
		if (kind.equals(0)) {
			if (value is Success) {
				searchViewModel.setAirlines(value.b as List<Airline>)
				return
			}
			return
		}
		if ((value is Success)) {
			searchViewModel.setDestinations(value.b as List<Destination>)
			// This text was saved while the destinations were missing; null means no search is
			// waiting.
			val n = searchViewModel.getSearchText()
			if (n != null) {

				DomainMapper.launchWithContext(searchViewModel.viewModelScope, searchViewModel.scopeHolder, {

					DomainMapper.withCoroutineContext(Dispatchers.Default, {
						if (!n.isBlank()) {
							run {
								val result = ArrayList<DiffAdapterItem>()
								searchViewModel.getHistorySearchItemsColl()?.let {

									for (item in it) {
										when (item) {
											is HistorySearchDestination -> {
												val destination = item.destination
												// The match is a case-insensitive substring test, so
												// the text "ly" matches the name "Lyon" and the code
												// "LYS".
												if (destination.name?.contains(n, true) == true || destination.iataCode.contains(n, true)) {
													result.add(FlightSearchHistoryDestinationModel(item.destination))
												}
											}
											is HistorySearchQuery -> {
												if (item.query.contains(n, true)) {
													result.add(FlightSearchHistoryQueryModel(item.query))
												}
											}
										}
									}
								}

								searchViewModel.getDestinations()?.let {
									// The destinations are present, so the waiting text is
									// cleared. If they were null, the text is kept for the next
									// result instead.
									searchViewModel.setSearchText(null)

									for (destination in it) {

										if (destination.name?.contains(n, true) == true || destination.iataCode.contains(n, true)) {
											result.add(FlightSearchDestinationModel(destination))
										}
									}
								} ?: run {

									searchViewModel.setSearchText(n)
								}
								// With no match at all, the raw text becomes the only suggestion,
								// so the list is never empty.
								if (result.isEmpty()) {
									result.add(FlightSearchQueryModel(n.toString()))
								}
								DomainMapper.withCoroutineContext(Dispatchers.Main, {
									searchViewModel.errorLive.value.value = result
								}

								)
							}
						} else {
							// Blank text shows the history instead of filtering.
							searchViewModel.showHistory()
						}
					}

					)
				})
			}
		}

		// This runs for every result that is not kind 0, including results other than Success.
		if (searchViewModel.getLoadingState().value.value != FlightError(null)) {
			DomainMapper.withCoroutineContext(Dispatchers.Main, FlightClearedNotifier(searchViewModel))
		}
	}
}
