package app.flight.detail

import kotlinx.coroutines.withContext
import android.text.Editable
import kotlinx.coroutines.Dispatchers

internal class DispatchSearchTextCoroutine(private val text: Editable, private val searchViewModel: FlightSearchViewModel) {

	suspend fun run() {
		// Builds the suggestions on the Default dispatcher, off the main thread.
		withContext(Dispatchers.Default, SearchSuggestionsLambda(text, searchViewModel))
	}
}
