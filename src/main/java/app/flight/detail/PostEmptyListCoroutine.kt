/*
 * When invoked, sets the view model's banner value to a new empty list, clearing any earlier
 * items.
 */
package app.flight.detail

import kotlinx.coroutines.CoroutineScope

class PostEmptyListCoroutine(
    private val viewModel: FlightSearchViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
            viewModel.bannerLive.value = listOf()
    }
}
