/*
 * Hands an airline result to processWithRetryDefault, with the search view model's airlinesState
 * as the target.
 */
package app.flight.detail

import app.auth.Result2
import app.mapper.DomainMapper.Companion.processWithRetryDefault

class CollectAirlineToLiveData(
    private var viewModel: FlightSearchViewModel

) {
    suspend fun invoke(it: Result2<*>) {
        it.processWithRetryDefault(viewModel.airlinesState)
    }
}
