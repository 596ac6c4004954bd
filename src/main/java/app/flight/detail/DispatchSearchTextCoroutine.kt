/*
 * Runs the view model's destination filter on Dispatchers.Default, using a String snapshot of the
 * edited text.
 */
package app.flight.detail

import android.text.Editable
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers

internal class DispatchSearchTextCoroutine(private val text: Editable, private val searchViewModel: FlightSearchViewModel) {

	suspend fun run() {
		withContext(Dispatchers.Default) { searchViewModel.filterDestinations(text.toString()) }
	}
}
