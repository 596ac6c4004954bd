/*
 * When invoked, writes the given item list into the view model's error value rather than the
 * banner value.
 */
package app.flight.detail

import kotlinx.coroutines.CoroutineScope

class PostItemsAltCoroutine(
    private val viewModel: FlightSearchViewModel,
    private val items:List<Any>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.errorLive.value = items

    }
}
