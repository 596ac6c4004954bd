/*
 * Passes a result to processWithRetryDefault, with the view model's flights LiveData as its
 * target.
 */
package app.flight.detail

import app.auth.Result2
import app.mapper.DomainMapper.Companion.processWithRetryDefault

internal suspend fun ObserveFlightsLambda(
    flow: Result2<*>,
    feedViewModel: FlightDetailsViewModel,
) = flow.processWithRetryDefault(feedViewModel.getFlightsLiveData())
