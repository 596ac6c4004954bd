package app.flight.detail

import android.text.Editable
import app.mapper.DomainMapper
import kotlinx.coroutines.Dispatchers

internal class DispatchSearchTextCoroutine(private val text: Editable, private val searchViewModel: FlightSearchViewModel) {

	suspend fun run() {
		// Builds the suggestions on the Default dispatcher, off the main thread.
		DomainMapper.withCoroutineContext(Dispatchers.Default, SearchSuggestionsLambda(text, searchViewModel))
	}
}
