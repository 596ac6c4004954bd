/*
 * Stores the given airline as the holder's search result, then always sets the airline LiveData to
 * a ClearErrorEvent carrying null.
 */
package app.flight.detail

import displaymode.ClearErrorEvent
import fr.pritadex.myairport.app_flight.model.AirlineModel
import kotlinx.coroutines.CoroutineScope

class SelectAirlineCoroutine(
    private val holder: AirlineViewModel,
    private val airline: AirlineModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {

        // The comparison uses equals, so an equal airline leaves the stored value untouched.
        if (holder.airlineSearchResultLiveData.value != airline) {
            holder.airlineSearchResultLiveData.value = airline
        }
        holder.getAirlineLiveData().value = ClearErrorEvent(null)
    }
}
