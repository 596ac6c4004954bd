/*
 * Writes a list's size into the loader's booking-orders LiveData; for example, three roadmaps
 * publish 3.
 */
package app.flow2

import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class LoadCountLambda(
    private val loader: SummaryViewModel
) {
    suspend operator fun invoke(roadmaps: List<*>) {
        // LiveData.setValue throws off the main thread, so switching here lets callers run on any
        // dispatcher.
        withContext(Dispatchers.Main) {
            // Publishes the number of received roadmaps
            (loader.bookingCurrentOrdersState.value as MutableLiveData<Int>).setValue( roadmaps.size )
        }
    }
}
