/*
 * Finds the id of the roadmap whose flight matches flightId, stores it on the
 * FlightDetailsViewModel, and then reports on the main thread whether one was found. The
 * cache-only roadmap flow is obtained on Dispatchers.IO and collected in the caller's context.
 */
package app.flight.detail

import app.mapper.DomainMapper
import app.auth.EmptyResult
import app.auth.ErrorSignal
import app.auth.FetchPolicy
import app.auth.Success
import app.repository.AuthorizedTransactionBlock
import app.repository.RoadmapRepository
import fr.pritadex.myairport.core.domain.model.roadmap.Roadmap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class LoadRoadmapCoroutine(private val viewModel: FlightDetailsViewModel, private val flightId: String) {

	suspend fun run() {
		withContext(Dispatchers.IO, AuthorizedTransactionBlock((viewModel.getRoadmapsUseCase.roadmapRepository as RoadmapRepository), FetchPolicy.CACHE)::invoke).collect({

			// An error result or an empty result gives null, and so does a Success list in which
			// no flight compositeKey equals flightId.
			var authResult = when (it) {
				is ErrorSignal -> null
				is Success     -> (it.data as List<Roadmap>).find { it.flight.compositeKey == flightId }?.id
				is EmptyResult -> null
			}
			viewModel.flightCompositeKey = authResult
			DomainMapper.withCoroutineContext(Dispatchers.Main, {

				// This is true only when a matching roadmap id was stored.
				viewModel.loadingLiveData.value = viewModel.flightCompositeKey != null
			})
		})
	}
}
