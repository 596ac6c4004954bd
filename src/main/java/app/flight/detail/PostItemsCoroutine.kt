/*
 * When invoked, writes the captured item list into the view model's banner value, replacing
 * whatever it held.
 */
package app.flight.detail

import kotlinx.coroutines.CoroutineScope

class PostItemsCoroutine(
    private val viewModel: FlightSearchViewModel,
    private val items:List<Any>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
            viewModel.bannerLive.value = items
    }
}
