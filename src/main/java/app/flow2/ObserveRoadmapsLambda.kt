package app.flow2

import androidx.lifecycle.MutableLiveData
import app.auth.Result2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ObserveRoadmapsLambda(
    private val loader: SummaryViewModel
) {
    suspend operator fun invoke(result: Result2<*>) {
        // Runs on Main because setValue rejects other threads.
        withContext(Dispatchers.Main) {
            // Resets the count
            (loader.bookingCurrentOrdersState.value as MutableLiveData<Int>).setValue(0)
        }
    }
}
